/*
 * Generic result callback: the receiver gets either onSuccess with a typed payload or onFailure
 * with an int code and a message. The event codes run in groups of four (action, success, failure,
 * cancel) from 100 to 111, pay results take 112 to 114, and init failure stands apart at 99.
 */
package com.norteria.fx.core.baselibrary.interfaces;

/**
 * @Description: 回调监听
 */
public interface CallBackListener<T> {
    //登录
    int LOGIN = 100;
    //登录成功
    int LOGIN_SUCCESS = 101;
    //登录失败
    int LOGIN_FAILURE = 102;
    //登录取消
    int LOGIN_CANCEL = 103;

    //切换账号
    int SWITCH_ACCOUNT = 104;
    //切换账号成功
    int SWITCH_ACCOUNT_SUCCESS = 105;
    //切换账号失败
    int SWITCH_ACCOUNT_FAILURE = 106;
    //切换账号取消
    int SWITCH_ACCOUNT_CANCEL = 107;

    //退出登录
    int LOGOUT = 108;
    //退出登录成功
    int LOGOUT_SUCCESS = 109;
    //退出登录失败
    int LOGOUT_FAILURE = 110;
    //退出登录取消
    int LOGOUT_CANCEL = 111;

    int PAY_SUCCESS = 112;//支付成功
    int PAY_FAILURE = 113;//支付失败
    int PAY_CANCEL = 114;//支付取消

    //初始化失败
    int INIT_FAILURE = 99;

    /**
     * description:成功回调
     * @param data 请求返回的数据
     */
    void onSuccess(T data);


    /**
     * description:失败回调
     * @param code  错误码
     * @param message  错误信息
     */
    void onFailure(int code, String message);
}
