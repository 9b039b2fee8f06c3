/*
 * Mutable holder for one payment order: product, amount, role and server fields, each with a
 * plain getter and setter, copied field by field into the core's PayParams by YWSDK.pay.
 */
package com.norteria.fx.core.bean.params;

import android.support.annotation.Keep;

/**
 * description:支付参数信息
 */
@Keep//防止混淆该类
public class PayParams {

    /**
     * Setters store values without checks and nothing here fills defaults, so any field the caller
     * skips stays null or 0 when the order is copied on.
     */
    private String productId;//产品ID
    private String productName;//产品名称
    private String productDesc;//产品描述
    /**
     * A String, not a number; ChannelTest expects productNumber=1 in the pay call although the
     * game's order JSON carries no count.
     */
    private String productNumber;//购买数量
    /**
     * The OpenPay path in ChannelTest leaves this unset and expects accessToken=null in the pay
     * call.
     */
    private String accessToken;//用户token
    /**
     * An int, so a whole amount only; ChannelTest expects money=6 from an order whose money is
     * "6", while an order with "6.0" reaches no pay call at all.
     */
    private int money;//金额
    /**
     * ChannelTest expects rate=10 although the order JSON has no rate key.
     */
    private int rate;//汇率
    /**
     * ChannelTest fills roleID, roleLevel and roleVipLevel from the order keys roleId, level and
     * vipLevel.
     */
    private String roleID;//角色ID
    private String roleName;//角色名
    private String roleLevel;//角色等级
    private String roleVipLevel;//vip等级
    private String serverID;//服务器ID
    private String serverName;//服务器名称
    private String notifyUrl;//支付回调地址
    /**
     * Carried as a single string; in ChannelTest it holds a small JSON object with the game key
     * and the money copied from the order.
     */
    private String extension;//透传参数
    /**
     * ChannelTest fills this from the order's orderID key, while the order's userID has no field
     * in this class.
     */
    private String gorder;//游戏订单号

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public String getProductNumber() {
        return productNumber;
    }

    public void setProductNumber(String productNumber) {
        this.productNumber = productNumber;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public int getMoney() {
        return money;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public int getRate() {
        return rate;
    }

    public void setRate(int rate) {
        this.rate = rate;
    }

    public String getRoleID() {
        return roleID;
    }

    public void setRoleID(String roleID) {
        this.roleID = roleID;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getRoleVipLevel() {
        return roleVipLevel;
    }

    public void setRoleVipLevel(String roleVipLevel) {
        this.roleVipLevel = roleVipLevel;
    }

    public String getServerID() {
        return serverID;
    }

    public void setServerID(String serverID) {
        this.serverID = serverID;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public String getGorder() {
        return gorder;
    }

    public void setGorder(String gorder) {
        this.gorder = gorder;
    }
}
