/*
 * Stand-in for the native engine library Client: the native methods of MainActivity. Registering
 * this shadow also makes System.loadLibrary("Client") a no-op under Robolectric.
 */
package com.game.client;

import android.content.res.AssetManager;

import com.core.Platform;
import com.game.MainActivity;
import com.norteria.fx.core.YWSDK;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

@Implements(MainActivity.class)
public class ShadowMainActivity extends ShadowActivity {

    @Implementation
    protected void nativeSetMainActivity(MainActivity activity) {
        Client.log("nativeSetMainActivity", activity.getClass().getName());
    }

    @Implementation
    protected void nativeReleaseMainActivity() {
        Client.log("nativeReleaseMainActivity");
    }

    @Implementation
    protected void nativeSetAssetsManager(AssetManager assetManager) {
        Client.log("nativeSetAssetsManager", assetManager != null);
    }

    /**
     * On a device every launch starts a new process (onDestroy ends it). Robolectric keeps the
     * classes loaded from one test to the next, so what a new process starts without is cleared.
     */
    @Resetter
    public static void resetProcess() {
        ReflectionHelpers.setStaticField(MainActivity.class, "mActivity", null);
        ReflectionHelpers.setStaticField(Platform.class, "uuid", null);
        ReflectionHelpers.setStaticField(YWSDK.class, "INSTANCE", null);
    }
}
