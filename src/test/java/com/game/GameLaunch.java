/*
 * Starts the game the way Android does and shows what the engine receives. Robolectric plays the
 * host: it creates GameApplication, then MainActivity. This class plays the GL surface's part by
 * calling the renderer's onSurfaceChanged as the GL thread would, then sends the engine's
 * OpenLogin request. Every call that reached the engine stand-in is printed.
 * Run: mvn -B test -Dtest=GameLaunch
 */
package com.game;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.ViewGroup;

import com.core.RenderView;
import com.game.client.Client;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land-xhdpi")
public class GameLaunch {

    @Test
    public void launch() throws Exception {
        // A device in landscape at 1280 x 720 pixels, with a clock and an ANDROID_ID.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "5f3a9c2e71b04d68");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup gameLayout = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        RenderView renderView = (RenderView) gameLayout.getChildAt(0);

        renderView.onSurfaceChanged(null, 1280, 720);
        settle(renderView);
        activity.jniPlatformMessage("{\"key\":\"OpenLogin\"}");
        settle(renderView);

        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(Client.TAG)) {
            System.out.println("engine <- " + item.msg);
        }
    }

    /** Lets the main thread's queued work run, then waits until the GL thread has run its events. */
    private static void settle(RenderView renderView) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        CountDownLatch done = new CountDownLatch(1);
        renderView.queueEvent(done::countDown);
        done.await(10, TimeUnit.SECONDS);
    }
}
