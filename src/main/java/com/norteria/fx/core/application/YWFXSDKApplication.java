/*
 * Application base class of games that use the SDK: hands the attach and create steps of the
 * application to YWSDK.
 */
package com.norteria.fx.core.application;

import android.app.Application;
import android.content.Context;

import com.norteria.fx.core.YWSDK;

public class YWFXSDKApplication extends Application {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        YWSDK.getInstance().initApplicationAttach(base, this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        YWSDK.getInstance().initApplication(this);
    }
}
