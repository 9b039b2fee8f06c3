/*
 * Stand-in for the publisher SDK's bean of a role report (the SDK can't be had here): the
 * setters the game calls, kept for the stand-in's log.
 */
package com.lingwan.lssuedsdk.bean.params;

public class GameRoleParams extends Params {

    public void setReportType(int reportType) {
        values.put("reportType", reportType);
    }

    public void setRoleId(String roleId) {
        values.put("roleId", roleId);
    }

    public void setRoleName(String roleName) {
        values.put("roleName", roleName);
    }

    public void setRoleLevel(String roleLevel) {
        values.put("roleLevel", roleLevel);
    }

    public void setRoleCreateTime(long roleCreateTime) {
        values.put("roleCreateTime", roleCreateTime);
    }

    public void setRoleVipLevel(String roleVipLevel) {
        values.put("roleVipLevel", roleVipLevel);
    }

    public void setRoleUpLevelTime(long roleUpLevelTime) {
        values.put("roleUpLevelTime", roleUpLevelTime);
    }

    public void setRoleUnionName(String roleUnionName) {
        values.put("roleUnionName", roleUnionName);
    }

    public void setRoleBalance(float roleBalance) {
        values.put("roleBalance", roleBalance);
    }

    public void setPower(String power) {
        values.put("power", power);
    }

    public void setLogin_time(String login_time) {
        values.put("login_time", login_time);
    }

    public void setServerId(String serverId) {
        values.put("serverId", serverId);
    }

    public void setServerName(String serverName) {
        values.put("serverName", serverName);
    }

    public void setExtraInfo(String extraInfo) {
        values.put("extraInfo", extraInfo);
    }

    public void setServerCreatedTime(String serverCreatedTime) {
        values.put("serverCreatedTime", serverCreatedTime);
    }
}
