/*
 * Plays the host's part for the start and the tests: launches the game as Android does, plays the
 * GL surface, and reads what the engine and the SDK stand-ins received.
 */
package com.game;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.ViewGroup;

import com.core.GameLayout;
import com.core.Platform;
import com.core.RenderView;
import com.game.client.Client;
import com.norteria.fx.core.YWSDK;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class GameHost {
    public static final String ANDROID_ID = "5f3a9c2e71b04d68";

    public final ActivityController<MainActivity> controller;
    public final MainActivity activity;
    public final GameLayout layout;
    public final RenderView renderView;

    private GameHost(ActivityController<MainActivity> controller) {
        this.controller = controller;
        activity = controller.get();
        layout = (GameLayout) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        renderView = (RenderView) layout.getChildAt(0);
    }

    /**
     * A device with a clock and an ANDROID_ID starts the game's activity in a new process: on a
     * device onDestroy ends the process, while Robolectric keeps the classes loaded from one test to
     * the next, so what a new process starts without is cleared.
     */
    public static GameHost launch() {
        ReflectionHelpers.setStaticField(MainActivity.class, "mActivity", null);
        ReflectionHelpers.setStaticField(Platform.class, "uuid", null);
        ReflectionHelpers.setStaticField(YWSDK.class, "INSTANCE", null);
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, ANDROID_ID);
        return new GameHost(Robolectric.buildActivity(MainActivity.class).setup());
    }

    /** The GL thread's part: the surface now has this size. */
    public void surface(int width, int height) {
        renderView.onSurfaceChanged(null, width, height);
        settle();
    }

    /** The engine's request {"key":key,"value":value}, as jniPlatformMessage receives it. */
    public String send(String key, String value) throws JSONException {
        String answer = activity.jniPlatformMessage(new JSONObject().put("key", key).put("value", value).toString());
        settle();
        return answer;
    }

    /** Lets the main thread's queued work run, then waits until the GL thread has run its events. */
    public void settle() {
        shadowOf(Looper.getMainLooper()).idle();
        CountDownLatch done = new CountDownLatch(1);
        renderView.queueEvent(done::countDown);
        try {
            done.await(10, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** Every native call the engine received, in order. */
    public static List<String> engine() {
        return logs(Client.TAG);
    }

    /** The engine's game messages as key=value, in order. */
    public static List<String> messages() throws JSONException {
        List<String> messages = new ArrayList<>();
        for (String call : engine()) {
            if (call.startsWith("nativeGameMessage(")) {
                JSONObject json = new JSONObject(call.substring(18, call.length() - 1));
                String key = json.keys().next();
                messages.add(key + "=" + json.getString(key));
            }
        }
        return messages;
    }

    /** Every call the SDK stand-in logged, in order. */
    public static List<String> sdk() {
        return logs("FXSDKCore");
    }

    static List<String> logs(String tag) {
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            lines.add(item.msg);
        }
        return lines;
    }
}
