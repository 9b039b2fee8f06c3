/*
 * Stand-in for the native engine library Client: the native methods of MainActivity. Registering
 * this shadow also makes System.loadLibrary("Client") a no-op under Robolectric.
 */
package com.game.client;

import android.content.res.AssetManager;

import com.game.MainActivity;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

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
}
