/*
 * Stand-in for the publisher SDK's core, a sign-in, real-name and billing service that can't be
 * had here. It has no server and no screens: it keeps the listeners it is given and answers them at
 * once on the calling thread. Init succeeds. Login signs in a local account and gives the account
 * listener its fields, with a fresh authorize_code each time; the account is not bound to an ID
 * card until a real-name flow has run, which binds it as an adult's. Logout answers the logout
 * callback, switching accounts signs in again, and pay always answers unpaid. Every call is logged
 * under the tag FXSDKCore with its values.
 */
package com.lingwan.lssuedsdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;

import com.lingwan.baselibrary.interfaces.LWCallBackListener;
import com.lingwan.baselibrary.interfaces.LWLogoutCallback;
import com.lingwan.lssuedsdk.bean.info.Orientation;
import com.lingwan.lssuedsdk.bean.params.GameRoleParams;
import com.lingwan.lssuedsdk.bean.params.IngotsParams;
import com.lingwan.lssuedsdk.bean.params.PayParams;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;
import java.util.HashMap;
import java.util.UUID;

public abstract class FXSDKCore {

    private static final String TAG = "FXSDKCore";
    private static final int PAY_FAILURE = 113;

    private LWCallBackListener accountListener = null;
    private LWCallBackListener realNameListener = null;
    private LWLogoutCallback logoutCallback = null;
    private boolean signedIn = false;
    private boolean boundIdCard = false;

    public abstract String host();

    public abstract String TOKEN();

    public abstract String DEMO_NOTIFY();

    protected String toUrl(String path) {
        return host() + path;
    }

    private static void log(String call, Object... values) {
        Log.d(TAG, call + " " + Arrays.deepToString(values));
    }

    public void initApplicationAttach(Context base, Application application) {
        log("initApplicationAttach", application.getClass().getName());
    }

    public void initApplication(Application application) {
        log("initApplication", application.getClass().getName());
    }

    public void startSplashFragment(Activity activity, boolean displayAd) {
        log("startSplashFragment", displayAd);
    }

    public void init(Activity activity, LWCallBackListener initCallBackListener) {
        init(activity, false, null, initCallBackListener);
    }

    public void init(Activity activity, boolean displayAd, LWCallBackListener initCallBackListener) {
        init(activity, displayAd, null, initCallBackListener);
    }

    public void init(Activity activity, Orientation orientation, LWCallBackListener initCallBackListener) {
        init(activity, false, orientation, initCallBackListener);
    }

    public void init(Activity activity, boolean displayAd, Orientation orientation, LWCallBackListener initCallBackListener) {
        log("init", displayAd, orientation);
        initCallBackListener.onSuccess("init");
    }

    public void setAccountCallBackLister(Activity activity, LWCallBackListener accountCallBackLister) {
        accountListener = accountCallBackLister;
    }

    public void setLogoutCallback(LWLogoutCallback lwLogoutCallback) {
        logoutCallback = lwLogoutCallback;
    }

    public void login(Activity activity, HashMap<String, Object> data) {
        log("login", TOKEN(), data);
        signIn(activity);
    }

    private void signIn(Activity activity) {
        signedIn = true;
        try {
            JSONObject account = new JSONObject();
            account.put("is_bind_ID_card", boundIdCard ? "1" : "0");
            account.put("is_adult", boundIdCard ? "1" : "0");
            // A new random code on each signIn, so two logins never give the same authorize_code.
            account.put("authorize_code", UUID.randomUUID().toString());
            account.put("xx_game_id", activity.getPackageName());
            account.put("channel", "local");
            account.put("ext_info", "");
            account.put("xx_game_secret", "");
            account.put("device_id", Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID));
            if (accountListener != null) {
                accountListener.onSuccess(account.toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void switchAccount(Activity activity) {
        log("switchAccount");
        signIn(activity);
    }

    public void switchRoles(Activity activity) {
        log("switchRoles");
    }

    public void logout(Activity activity) {
        log("logout");
        signedIn = false;
        if (logoutCallback != null) {
            logoutCallback.logout();
        }
    }

    public void initUserInfo(Activity activity, String productID, String userID, String accessToken) {
        log("initUserInfo", productID, userID, accessToken);
    }

    public void setRealNameCallbackListener(Activity activity, LWCallBackListener callBackLister) {
        realNameListener = callBackLister;
        // Setting the listener after a sign-in runs the real-name flow at once. From then on,
        // every later signIn reports the account as bound and adult, until a new launch clears the
        // SDK instance.
        if (signedIn && !boundIdCard) {
            realName(callBackLister);
        }
    }

    public void showTrigAntiIndulgence(Activity activity, int type, LWCallBackListener realNameCallback) {
        log("showTrigAntiIndulgence", type);
        realName(realNameCallback);
    }

    /**
     * The real-name form, filled in at once: the account is bound to an adult's ID card.
     */
    private void realName(LWCallBackListener listener) {
        boundIdCard = true;
        listener.onSuccess("{\"is_adult\":\"1\"}");
    }

    public void pay(Activity activity, PayParams p, LWCallBackListener payCallBackListener) {
        log("pay", DEMO_NOTIFY(), p);
        payCallBackListener.onFailure(PAY_FAILURE, "unpaid");
    }

    public void ingotConsumption(IngotsParams params) {
        log("ingotConsumption", params);
    }

    public void submitRoleInfo(Activity activity, GameRoleParams p) {
        log("submitRoleInfo", p);
    }

    public void extendFunction(Activity activity, int functionCode, Object function, LWCallBackListener callBackListener) {
        log("extendFunction", functionCode, function);
        // Every extendFunction call fails, and the failure carries the requested function code as
        // its error code.
        callBackListener.onFailure(functionCode, "unsupported function");
    }

    /**
     * The local accounts have no VIP level.
     */
    public void isVip(String uid, LWCallBackListener<Boolean> callBackListener) {
        log("isVip", uid);
        callBackListener.onSuccess(Boolean.FALSE);
    }

    public void showVipWindow(Context context) {
        log("showVipWindow");
    }

    public void showFloatView(Activity activity) {
        log("showFloatView");
    }

    public void dismissFloatView(Activity activity) {
        log("dismissFloatView");
    }

    public void onBackGameEntranceBefore() {
        log("onBackGameEntranceBefore");
    }

    public void exit(Activity activity) {
        log("exit");
        // exit finishes the activity, so a test calling it ends the activity's life.
        activity.finish();
    }

    public void onCreate(Activity activity, Bundle savedInstanceState) {
        log("onCreate");
    }

    public void onStart(Activity activity) {
        log("onStart");
    }

    public void onResume(Activity activity) {
        log("onResume");
    }

    public void onPause(Activity activity) {
        log("onPause");
    }

    public void onStop(Activity activity) {
        log("onStop");
    }

    public void onRestart(Activity activity) {
        log("onRestart");
    }

    public void onDestroy(Activity activity) {
        log("onDestroy");
    }

    public void onNewIntent(Activity activity, Intent intent) {
        log("onNewIntent", intent);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        log("onActivityResult", requestCode, resultCode, data);
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        log("onRequestPermissionsResult", requestCode, permissions, grantResults);
    }

    public void onSaveInstanceState(Activity activity, Bundle outState) {
        log("onSaveInstanceState");
    }

    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
        log("onConfigurationChanged", newConfig);
    }

    public void onWindowFocusChanged(Activity activity, boolean hasFocus) {
        log("onWindowFocusChanged", hasFocus);
    }

    public void onBackPressed(Activity activity) {
        log("onBackPressed");
    }
}
