/*
 * Acts as the game-facing singleton front for an inherited SDK core. It forwards initialisation,
 * login, account, payment, role reporting, VIP and real-name requests to the base class, and
 * Activity lifecycle events as well. Game-side parameter beans are copied field by field into the
 * core's own beans. Game-side CallBackListener objects are wrapped in LWCallBackListener adapters
 * that pass onSuccess and onFailure straight through. The only state held here besides the
 * singleton is the logged-in userID: initUserInfo sets it, logout clears it, and switchAccount
 * refuses to run while it is null. Most entry points log and return early on a null Activity or
 * listener, so in that case the caller's callback never fires.
 */
package com.norteria.fx.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.util.Log;
import android.widget.Toast;

import com.lingwan.baselibrary.interfaces.LWCallBackListener;
import com.lingwan.baselibrary.interfaces.LWLogoutCallback;
import com.lingwan.lssuedsdk.FXSDKCore;
import com.lingwan.lssuedsdk.bean.info.Orientation;
import com.norteria.fx.core.baselibrary.interfaces.CallBackListener;
import com.norteria.fx.core.baselibrary.interfaces.LifeCycleInterface;
import com.norteria.fx.core.baselibrary.interfaces.LogoutCallback;
import com.norteria.fx.core.bean.params.GameRoleParams;
import com.norteria.fx.core.bean.params.IngotsParams;
import com.norteria.fx.core.bean.params.PayParams;

import java.util.HashMap;

/**
 * SDK主要功能类，只能提供给开发平台以在游戏中嵌入代码。
 *
 */
@Keep
public class YWSDK extends FXSDKCore implements LifeCycleInterface {

    /**
     * Log tag shared by every null-argument message and lifecycle trace in this class.
     */
    private final String TAG = "YWFXSDK";

    private static final long TIME_INTERVAL = 1000L;

    private long mLastClickTime = 0L;

    /**
     * volatile makes a fully constructed instance visible to other threads once the double-checked
     * lock in getInstance publishes it.
     */
    private static volatile YWSDK INSTANCE;

    /**
     * Lazily creates the single shared YWSDK; every call after the first returns the same object.
     */
    public static YWSDK getInstance() {
        // The first check skips the lock once the instance exists, so later calls cost only one
        // volatile read.
        if (INSTANCE == null) {
            synchronized (YWSDK.class) {
                // The second check inside the lock stops two threads that both saw null from each
                // creating an instance; only the first to enter builds it.
                if (INSTANCE == null) {
                    INSTANCE = new YWSDK();
                }
            }
        }
        return INSTANCE;
    }

    @Override
    public void startSplashFragment(Activity activity, boolean displayAd) {
        // With no Activity the splash is skipped entirely and only a debug log records it.
        if (activity == null) {
            Log.d(TAG, "activity is null");
            return;
        }
        super.startSplashFragment(activity, displayAd);
    }

    @Override
    public void initApplication(Application application) {
        // A null Application makes the base initialisation do nothing at all, so anything that
        // depends on it stays uninitialised.
        if (application == null) {
            Log.d(TAG, "application is null");
            return;
        }
        super.initApplication(application);
    }

    /**
     * 初始时调用
     *
     * @param activity
     * @param initCallBackListener
     */
    public void init(final Activity activity,
                     boolean displayAd,
                     final CallBackListener initCallBackListener) {
        // Both arguments are required; if either is null nothing is initialised and no success or
        // failure callback is ever delivered, so callers must not wait on one.
        if (activity == null || initCallBackListener == null) {
            Log.d(TAG, "activity or initCallBackListener is null");
            return;
        }
        // The adapter converts the core's LWCallBackListener results into calls on the game's
        // CallBackListener without changing the code or message.
        super.init(activity, displayAd, new LWCallBackListener() {
            @Override
            public void onSuccess(Object o) {
                initCallBackListener.onSuccess(o);
            }

            @Override
            public void onFailure(int i, String s) {
                initCallBackListener.onFailure(i, s);
            }
        });
    }

    /**
     * 注册回调
     *
     * @param activity
     * @param callBackLister
     */
    public void setAccountCallBackLister(final Activity activity,
                                         final CallBackListener callBackLister) {
        // Registration is dropped silently (log only) when either argument is null, so no account
        // events will reach the game.
        if (activity == null || callBackLister == null) {
            Log.d(TAG, "activity or callBackLister is null");
            return;
        }
        // The wrapped listener stays registered in the base class, so later account events arrive
        // through this adapter.
        super.setAccountCallBackLister(activity, new LWCallBackListener() {
            @Override
            public void onSuccess(Object o) {
                callBackLister.onSuccess(o);
            }

            @Override
            public void onFailure(int i, String s) {
                callBackLister.onFailure(i, s);
            }
        });
    }


    /**
     * Passes straight to the base class with no null check on the Activity.
     */
    public void switchRoles(final Activity activity) {
        super.switchRoles(activity);
    }

    /**
     * 执行登录操作
     *
     * @param activity
     */
    public void login(Activity activity, HashMap<String, Object> data) {
        // The data map is forwarded unchanged and may be null; only the Activity is checked here.
        if (activity == null) {
            Log.d(TAG, " activity is null");
            return;
        }
        super.login(activity, data);
    }

    /**
     * 退出登录回调
     *
     * @param logoutCallback
     */
    public void setLogoutCallback(final LogoutCallback logoutCallback) {
        // logoutCallback is captured in the adapter and only invoked when the base class later
        // reports a logout, not at registration time.
        super.setLogoutCallback(new LWLogoutCallback() {
            @Override
            public void logout() {
                logoutCallback.logout();
            }
        });
    }

    /**
     * 切换账号，未登录时只提示先登录
     *
     * @param activity
     */
    public void switchAccount(final Activity activity) {

        // Validates the Activity first because the Toast below needs it as its Context.
        if (activity == null) {
            Log.d(TAG, " activity is null");
            return;
        }

        // userID is non-null only between initUserInfo and logout; before login, the user sees a
        // short toast and the switch is not started.
        if (userID == null) {
            Toast.makeText(activity, "请先登录", Toast.LENGTH_SHORT).show();
            return;
        }

        // The floating view is removed before the account switch begins, so it is not left on
        // screen during the switch.
        super.dismissFloatView(activity);

        // userID is not cleared here; it keeps the old value until initUserInfo is called again or
        // logout runs.
        super.switchAccount(activity);
    }


    /**
     * 执行退出操作
     *
     * @param activity
     */
    public void logout(Activity activity) {
        if (activity == null) {
            Log.d(TAG, " activity is null");
            return;
        }
        // Cleared before the base logout so that a switchAccount call during or after logout sees
        // no logged-in user.
        userID = null;
        super.logout(activity);
    }

    /**
     * Logged-in user id used only as the logged-in flag that switchAccount tests; null means not
     * logged in.
     */
    private String userID;

    /**
     * 保存用户信息
     *
     * @param activity
     * @param productID
     * @param userID
     * @param accessToken
     */
    public void initUserInfo(Activity activity, String productID, String userID, String accessToken) {
        // Stored locally before delegating, so switchAccount sees the user as logged in even if
        // the base call does not finish.
        this.userID = userID;
        super.initUserInfo(activity, productID, userID, accessToken);
    }


    /**
     * 支付
     *
     * @param activity
     * @param p
     * @param payCallBackListener
     */
    public void pay(Activity activity, PayParams p, final CallBackListener payCallBackListener) {
        // Builds the core's PayParams from the game's PayParams one field at a time; p must be
        // non-null, because there is no check before the getters run.
        com.lingwan.lssuedsdk.bean.params.PayParams params = new com.lingwan.lssuedsdk.bean.params.PayParams();
        params.setProductId(p.getProductId());
        params.setProductName(p.getProductName());
        params.setProductDesc(p.getProductDesc());
        params.setProductNumber(p.getProductNumber());
        params.setAccessToken(p.getAccessToken());
        params.setMoney(p.getMoney());
        params.setRate(p.getRate());
        params.setRoleID(p.getRoleID());
        params.setRoleName(p.getRoleName());
        params.setRoleLevel(p.getRoleLevel());
        params.setRoleVipLevel(p.getRoleVipLevel());
        params.setServerID(p.getServerID());
        params.setServerName(p.getServerName());
        params.setNotifyUrl(p.getNotifyUrl());
        params.setExtension(p.getExtension());
        params.setGorder(p.getGorder());
        // Calls the base pay directly with an adapter, so payment results return to the game's
        // payCallBackListener with the same code and message.
        super.pay(activity, params, new LWCallBackListener() {
            @Override
            public void onSuccess(Object o) {
                payCallBackListener.onSuccess(o);
            }

            @Override
            public void onFailure(int i, String s) {
                payCallBackListener.onFailure(i, s);
            }
        });
    }

    /**
     * 上报元宝等游戏货币的消耗
     *
     * @param p
     */
    public void ingotConsumption(IngotsParams p) {

        // Copies every consumption field, including trade and remaining counts, into the core's
        // IngotsParams with the same field names before reporting.
        com.lingwan.lssuedsdk.bean.params.IngotsParams params = new com.lingwan.lssuedsdk.bean.params.IngotsParams();
        params.setRole_id(p.getRole_id());
        params.setRole_name(p.getRole_name());
        params.setServer_id(p.getServer_id());
        params.setServer_name(p.getServer_name());
        params.setType(p.getType());
        params.setTrade_count(p.getTrade_count());
        params.setRemain_count(p.getRemain_count());
        params.setItem_name(p.getItem_name());
        params.setItem_count(p.getItem_count());
        params.setTrade_desc(p.getTrade_desc());
        params.setTrade_time(p.getTrade_time());
        // Reported without an Activity and without a callback, so the game gets no confirmation of
        // this report.
        super.ingotConsumption(params);
    }

    /**
     * 返回游戏入口前调用
     */
    public void onBackGameEntranceBefore() {
        super.onBackGameEntranceBefore();
    }

    /**
     * 退出
     *
     * @param activity
     */
    public void exit(Activity activity) {
        super.exit(activity);
    }


    /**
     * 角色数据
     *
     * @param activity
     * @param p
     */
    public void submitRoleInfo(Activity activity, GameRoleParams p) {
        // Copies the game's role report into the core's GameRoleParams, with the report type
        // deciding what kind of role event the base class records.
        com.lingwan.lssuedsdk.bean.params.GameRoleParams params = new com.lingwan.lssuedsdk.bean.params.GameRoleParams();
        params.setReportType(p.getReportType());
        params.setRoleId(p.getRoleId());
        params.setRoleName(p.getRoleName());
        params.setRoleLevel(p.getRoleLevel());
        params.setRoleCreateTime(p.getRoleCreateTime());
        params.setRoleVipLevel(p.getRoleVipLevel());
        params.setRoleUpLevelTime(p.getRoleUpLevelTime());
        params.setRoleUnionName(p.getRoleUnionName());
        params.setRoleBalance(p.getRoleBalance());
        params.setPower(p.getPower());
        params.setLogin_time(p.getLogin_time());
        params.setServerId(p.getServerId());
        params.setServerName(p.getServerName());
        params.setExtraInfo(p.getExtraInfo());
        // The server creation time is read from getServeCreatedAt and stored through
        // setServerCreatedTime.
        params.setServerCreatedTime(p.getServeCreatedAt());
        // Like the other reports, there is no result callback; only the Activity and the filled
        // bean are passed on.
        super.submitRoleInfo(activity, params);
    }


    /**
     * 显示悬浮框
     *
     * @param activity
     */

    public void showFloatView(Activity activity) {
        super.showFloatView(activity);
    }

    /**
     * 移除悬浮框
     *
     * @param activity
     */
    public void dismissFloatView(Activity activity) {
        super.dismissFloatView(activity);
    }

    /**
     * 扩展接口
     *
     * @param activity     Activity
     * @param functionCode 功能码
     * @param function     参数
     */
    public void extendFunction(final Activity activity, int functionCode, Object function, final CallBackListener callBackListener) {
        // functionCode and function are passed through untouched, so what they mean is decided
        // entirely by the base class; results return through the adapter.
        super.extendFunction(activity, functionCode, function, new LWCallBackListener() {
            @Override
            public void onSuccess(Object o) {
                callBackListener.onSuccess(o);
            }

            @Override
            public void onFailure(int i, String s) {
                callBackListener.onFailure(i, s);
            }
        });
    }

    /**
     * 用户实名认证注册回调接口
     *
     * @param activity
     * @param callBackLister
     */
    public void setRealNameCallbackListener(final Activity activity,
                                            final CallBackListener callBackLister) {
        // As with account registration, a null argument means no real-name results will ever be
        // delivered.
        if (activity == null || callBackLister == null) {
            Log.d(TAG, "activity or callBackLister is null");
            return;
        }
        super.setRealNameCallbackListener(activity, new LWCallBackListener() {
            @Override
            public void onSuccess(Object o) {
                callBackLister.onSuccess(o);
            }

            @Override
            public void onFailure(int i, String s) {
                callBackLister.onFailure(i, s);
            }
        });
    }

    /**
     * 用户实名验证接口调用
     *
     * @param activity
     * @param type
     * @param realNameCallback
     */
    public void showTrigAntiIndulgence(Activity activity, int type, final CallBackListener realNameCallback) {
        // type is passed unchanged to the base class; the outcome arrives asynchronously through
        // realNameCallback.
        super.showTrigAntiIndulgence(activity, type, new LWCallBackListener() {
            @Override
            public void onSuccess(Object o) {
                realNameCallback.onSuccess(o);
            }

            @Override
            public void onFailure(int i, String s) {
                realNameCallback.onFailure(i, s);
            }
        });
    }

    /**
     * 获取用户vip信息
     *
     * @param uid
     * @param realNameCallback
     */
    public void isVip(String uid, final CallBackListener<Boolean> realNameCallback) {
        // The generic Boolean type is kept across the adapter, so onSuccess hands the game a
        // Boolean with no cast needed.
        super.isVip(uid, new LWCallBackListener<Boolean>() {
            @Override
            public void onSuccess(Boolean o) {
                realNameCallback.onSuccess(o);
            }

            @Override
            public void onFailure(int i, String s) {
                realNameCallback.onFailure(i, s);
            }
        });
    }

    /**
     * 主动调出vip界面
     *
     * @param context
     */
    public void showVipWindow(Context context) {
        super.showVipWindow(context);
    }




    /**
     * Each lifecycle override logs its own name under TAG and then delegates, so the host Activity
     * must forward every matching callback for the base class to track its state.
     */
    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        Log.d(TAG, "onCreate");
        super.onCreate(activity, savedInstanceState);
    }

    @Override
    public void onStart(Activity activity) {
        Log.d(TAG, "onStart");
        super.onStart(activity);
    }

    @Override
    public void onResume(Activity activity) {
        Log.d(TAG, "onResume");
        super.onResume(activity);
    }

    @Override
    public void onPause(Activity activity) {
        Log.d(TAG, "onPause");
        super.onPause(activity);
    }

    @Override
    public void onStop(Activity activity) {
        Log.d(TAG, "onStop");
        super.onStop(activity);
    }

    @Override
    public void onRestart(Activity activity) {
        Log.d(TAG, "onRestart");
        super.onRestart(activity);
    }

    @Override
    public void onDestroy(Activity activity) {
        Log.d(TAG, "onDestroy");
        super.onDestroy(activity);
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        Log.d(TAG, "onNewIntent");
        super.onNewIntent(activity, intent);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult");
        super.onActivityResult(activity, requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        Log.d(TAG, "onRequestPermissionsResult");
        super.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }

    @Override
    public void onSaveInstanceState(Activity activity, Bundle outState) {
        Log.d(TAG, "onSaveInstanceState");
        super.onSaveInstanceState(activity, outState);
    }

    @Override
    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
        Log.d(TAG, "onConfigurationChanged");
        super.onConfigurationChanged(activity, newConfig);
    }

    @Override
    public void onWindowFocusChanged(Activity activity, boolean hasFocus) {
        Log.d(TAG, "onWindowFocusChanged");
        super.onWindowFocusChanged(activity, hasFocus);
    }

    @Override
    public void onBackPressed(Activity activity) {
        Log.d(TAG, "onBackPressed");
        super.onBackPressed(activity);
    }

    /**
     * Forwards the Application attach step with both the base Context and the Application
     * unchanged.
     */
    @Override
    public void initApplicationAttach(Context base, Application application) {
        super.initApplicationAttach(base, application);
    }

    /**
     * This overload omits displayAd and does no null checks, unlike the displayAd overload above.
     */
    public void init(final Activity activity, final CallBackListener initCallBackListener) {
        super.init(activity, new LWCallBackListener() {
            @Override
            public void onSuccess(Object o) {
                initCallBackListener.onSuccess(o);
            }

            @Override
            public void onFailure(int i, String s) {
                initCallBackListener.onFailure(i, s);
            }
        });
    }

    /**
     * The Orientation value is handed to the base init unchanged; results still pass through the
     * same adapter.
     */
    public void init(final Activity activity, Orientation orientation, final CallBackListener initCallBackListener) {
        super.init(activity, orientation, new LWCallBackListener() {
            @Override
            public void onSuccess(Object o) {
                initCallBackListener.onSuccess(o);
            }

            @Override
            public void onFailure(int i, String s) {
                initCallBackListener.onFailure(i, s);
            }
        });
    }

    /**
     * This overload takes both the ad flag and the orientation, and relies on the base class for
     * argument checks.
     */
    public void init(final Activity activity, boolean displayAd, Orientation orientation, final CallBackListener initCallBackListener) {
        super.init(activity, displayAd, orientation, new LWCallBackListener() {
            @Override
            public void onSuccess(Object o) {
                initCallBackListener.onSuccess(o);
            }

            @Override
            public void onFailure(int i, String s) {
                initCallBackListener.onFailure(i, s);
            }
        });
    }

    /**
     * The public overrides from here on accept the core's own listener and bean types and pass
     * them straight through. Overload resolution chooses between them and the game-facing versions
     * by static argument type, for example LWCallBackListener versus CallBackListener.
     */
    @Override
    public void setAccountCallBackLister(Activity activity, LWCallBackListener accountCallBackLister) {
        super.setAccountCallBackLister(activity, accountCallBackLister);
    }

    @Override
    public void setLogoutCallback(LWLogoutCallback lwLogoutCallback) {
        super.setLogoutCallback(lwLogoutCallback);
    }

    /**
     * Passing a core PayParams selects this override instead of the copying version above, so no
     * field copying happens.
     */
    @Override
    public void pay(Activity activity, com.lingwan.lssuedsdk.bean.params.PayParams p, LWCallBackListener payCallBackListener) {
        super.pay(activity, p, payCallBackListener);
    }

    @Override
    public void ingotConsumption(com.lingwan.lssuedsdk.bean.params.IngotsParams params) {
        super.ingotConsumption(params);
    }

    @Override
    public void submitRoleInfo(Activity activity, com.lingwan.lssuedsdk.bean.params.GameRoleParams p) {
        super.submitRoleInfo(activity, p);
    }

    @Override
    public void extendFunction(Activity activity, int functionCode, Object function, LWCallBackListener callBackListener) {
        super.extendFunction(activity, functionCode, function, callBackListener);
    }

    @Override
    public void setRealNameCallbackListener(Activity activity, LWCallBackListener callBackLister) {
        super.setRealNameCallbackListener(activity, callBackLister);
    }

    @Override
    public void showTrigAntiIndulgence(Activity activity, int type, LWCallBackListener realNameCallback) {
        super.showTrigAntiIndulgence(activity, type, realNameCallback);
    }

    /**
     * Selected when the caller already holds an LWCallBackListener of Boolean, so no adapter is
     * created.
     */
    @Override
    public void isVip(String uid, LWCallBackListener<Boolean> realNameCallback) {
        super.isVip(uid, realNameCallback);
    }

    // 服务器地址

    @Override
    public String TOKEN() {
        // Returns the token endpoint by passing the relative path to the inherited toUrl.
        return toUrl("oauth/token");
    }

    @Override
    public String DEMO_NOTIFY() {
        return toUrl("pay/demoNotify");
    }

    /**
     * Supplies the base server address, with a trailing slash, that the inherited SDK core uses.
     */
    @Override
    public String host() {
        return "https://pub.sdk-host.example/";
    }
}
