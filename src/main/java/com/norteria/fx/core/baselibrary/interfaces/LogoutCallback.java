package com.norteria.fx.core.baselibrary.interfaces;

/**
 * @Description: 注销回调
 */
public interface LogoutCallback {
    /**
     * 退出登录
     */
    void logout();
}
