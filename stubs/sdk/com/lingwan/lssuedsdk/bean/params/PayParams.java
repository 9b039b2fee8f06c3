/*
 * Stand-in for the publisher SDK's bean of a payment order (the SDK can't be had here): the
 * setters the game calls, kept for the stand-in's log.
 */
package com.lingwan.lssuedsdk.bean.params;

public class PayParams extends Params {

    public void setProductId(String productId) {
        values.put("productId", productId);
    }

    public void setProductName(String productName) {
        values.put("productName", productName);
    }

    public void setProductDesc(String productDesc) {
        values.put("productDesc", productDesc);
    }

    public void setProductNumber(String productNumber) {
        values.put("productNumber", productNumber);
    }

    public void setAccessToken(String accessToken) {
        values.put("accessToken", accessToken);
    }

    public void setMoney(int money) {
        values.put("money", money);
    }

    public void setRate(int rate) {
        values.put("rate", rate);
    }

    public void setRoleID(String roleID) {
        values.put("roleID", roleID);
    }

    public void setRoleName(String roleName) {
        values.put("roleName", roleName);
    }

    public void setRoleLevel(String roleLevel) {
        values.put("roleLevel", roleLevel);
    }

    public void setRoleVipLevel(String roleVipLevel) {
        values.put("roleVipLevel", roleVipLevel);
    }

    public void setServerID(String serverID) {
        values.put("serverID", serverID);
    }

    public void setServerName(String serverName) {
        values.put("serverName", serverName);
    }

    public void setNotifyUrl(String notifyUrl) {
        values.put("notifyUrl", notifyUrl);
    }

    public void setExtension(String extension) {
        values.put("extension", extension);
    }

    public void setGorder(String gorder) {
        values.put("gorder", gorder);
    }
}
