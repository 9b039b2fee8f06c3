/*
 * Mirrors the Activity lifecycle and callback methods as one interface. Each method takes the
 * Activity as its first argument, so one implementer can be passed the events of whichever
 * Activity hosts it without subclassing that Activity.
 */
package com.norteria.fx.core.baselibrary.interfaces;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

/**
 * @Description: 生命周期接口
 */
public interface LifeCycleInterface {

    void onCreate(Activity activity, Bundle savedInstanceState);

    void onStart(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onStop(Activity activity);

    void onDestroy(Activity activity);

    void onSaveInstanceState(Activity activity, Bundle saveInstanceState);

    void onRestart(Activity activity);

    void onNewIntent(Activity activity, Intent intent);

    /**
     * permissions and grantResults are parallel arrays, index for index, as in the Activity
     * callback of the same name.
     */
    void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void onConfigurationChanged(Activity activity, Configuration newConfig);

    void onBackPressed(Activity activity);

    void onWindowFocusChanged(Activity activity, boolean hasFocus);

}
