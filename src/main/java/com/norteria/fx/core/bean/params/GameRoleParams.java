/*
 * Mutable holder for one role report: role and server fields, each with a plain getter and setter.
 * It applies no validation and no defaults beyond Java's own, which are null for Strings and 0 for
 * numbers. The Keep annotation protects the class from being removed or renamed by code shrinking.
 */
package com.norteria.fx.core.bean.params;

import android.support.annotation.Keep;

/**
 * description:角色信息提交的参数信息
  */
@Keep//防止混淆该类
public class GameRoleParams {

    private String power;//战力
    /**
     * Login time is a String, while role creation and upgrade times are longs, so callers must
     * supply each kind in a different form.
     */
    private String login_time;//登录时间
    /**
     * A bare int; nothing here checks that it holds one of the LogType codes 1 to 6.
     */
    private int reportType;//上报类型
    private String roleId;//角色ID
    private String roleName;//角色名
    /**
     * Level and VIP level are Strings, not numbers, so comparing or ordering them needs parsing by
     * the caller.
     */
    private String roleLevel;//角色等级
    private long roleCreateTime;//角色创建时间
    private String roleVipLevel;//vip等级
    private long roleUpLevelTime;//玩家升级时间
    private String roleUnionName;//工会名称
    /**
     * A binary float, so a value such as 0.1 is not stored exactly.
     */
    private float roleBalance;//角色余额
    private String serverId;//服务器ID
    private String serverName;//服务器名称
    private String extraInfo;//其它信息
    /**
     * Spelled serveCreatedAt, and its accessors share that spelling, so any code or name-based
     * mapping must use it as is.
     */
    private String serveCreatedAt;//服务器创建时间
 
    public String getPower() {
        return power;
    }

    public void setPower(String power) {
        this.power = power;
    }

    public String getLogin_time() {
        return login_time;
    }

    public void setLogin_time(String login_time) {
        this.login_time = login_time;
    }

    public int getReportType() {
        return reportType;
    }

    public void setReportType(int reportType) {
        this.reportType = reportType;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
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

    public long getRoleCreateTime() {
        return roleCreateTime;
    }

    public void setRoleCreateTime(long roleCreateTime) {
        this.roleCreateTime = roleCreateTime;
    }

    public String getRoleVipLevel() {
        return roleVipLevel;
    }

    public void setRoleVipLevel(String roleVipLevel) {
        this.roleVipLevel = roleVipLevel;
    }

    public long getRoleUpLevelTime() {
        return roleUpLevelTime;
    }

    public void setRoleUpLevelTime(long roleUpLevelTime) {
        this.roleUpLevelTime = roleUpLevelTime;
    }

    public String getRoleUnionName() {
        return roleUnionName;
    }

    public void setRoleUnionName(String roleUnionName) {
        this.roleUnionName = roleUnionName;
    }

    public float getRoleBalance() {
        return roleBalance;
    }

    /**
     * Accepts any float, including negative values and NaN, with no check.
     */
    public void setRoleBalance(float roleBalance) {
        this.roleBalance = roleBalance;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public String getServeCreatedAt() {
        return serveCreatedAt;
    }

    /**
     * Like every setter here, this stores the value exactly as given, with no trimming and no null
     * check.
     */
    public void setServeCreatedAt(String serveCreatedAt) {
        this.serveCreatedAt = serveCreatedAt;
    }
}
