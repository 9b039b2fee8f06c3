/*
 * Starts CrashReport crash reporting before the YWFXSDKApplication setup runs in super.onCreate.
 */
package com.game;

import com.tencent.bugly.crashreport.CrashReport;
import com.norteria.fx.core.application.YWFXSDKApplication;

public class GameApplication extends YWFXSDKApplication{
    @Override
    public void onCreate() {
        CrashReport.initCrashReport(getApplicationContext());
        super.onCreate();
    }
}
