/*
 * Checks the game activity's path from Android to the native engine through a launched host whose
 * engine() lists native calls as "name(args)" and whose messages() lists "Key=value" messages.
 * Covers the single-instance rule, surface-driven init and resize, the device and channel facts
 * sent at init, battery and brightness updates, the soft-keyboard bar, touch translation,
 * lifecycle and keys, teardown with System.exit caught, and a few helper classes. Most checks skip
 * the three engine calls that launch makes.
 */
package com.game;

import static com.game.GameHost.engine;
import static com.game.GameHost.messages;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.FrameLayout;

import com.core.AdapterView;
import com.core.FrameLayoutChangeListener;
import com.core.GameTextEdit;
import com.core.Platform;
import com.norteria.fx.core.baselibrary.utils.LogUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class EngineTest {

    @Test
    public void gameScreenStartsTheEngineAndSecondInstanceFinishes() {
        GameHost host = GameHost.launch();
        // Launch makes exactly these three engine calls, with resume before any surface exists.
        assertEquals(Arrays.asList("nativeSetMainActivity(com.game.MainActivity)", "nativeSetAssetsManager(true)", "nativeResume()"), engine());
        // The layout's second child is the keyboard bar, hidden until the engine opens the
        // keyboard; its second child is the done button.
        ViewGroup bar = (ViewGroup) host.layout.getChildAt(1);
        assertEquals(View.GONE, bar.getVisibility());
        assertEquals("完成", ((Button) bar.getChildAt(1)).getText().toString());

        // A second MainActivity finishes in onCreate without registering itself with the engine.
        ActivityController<MainActivity> second = Robolectric.buildActivity(MainActivity.class).create();
        assertTrue(second.get().isFinishing());
        assertEquals(1, engine().stream().filter(c -> c.startsWith("nativeSetMainActivity")).count());
        // its destroy leaves the first instance's engine and process alone
        assertEquals(null, exitOf(second::destroy));
        assertFalse(engine().contains("nativeReleaseMainActivity()"));
    }

    @Test
    public void firstLandscapeSizeInitsOnceThenSizesResizeAndDrawsFollowInit() throws Exception {
        GameHost host = GameHost.launch();
        // A frame drawn before init reaches no engine call, and a portrait size is ignored.
        host.renderView.onDrawFrame(null);
        host.surface(720, 1280);
        // The first landscape size calls nativeInit; the same size again calls nativeResize; a
        // frame after init calls nativeActivite.
        host.surface(1280, 720);
        host.surface(1280, 720);
        host.renderView.onDrawFrame(null);

        // Working directory passed to nativeInit: the app's files directory plus "/jule".
        String work = host.activity.getFilesDir().getPath() + "/jule";
        assertEquals(Arrays.asList("nativeInit(1280, 720, 1.0, zhCN_Android, false, sgdts, " + work + ", , false)",
                "nativeResize(1280, 720, 1.0)", "nativeActivite()"),
                engine().stream().skip(3).filter(c -> !c.startsWith("nativeGameMessage")).toList());
        // Init also sends the local service address and a StartTime in seconds, checked against
        // the clock within 60 seconds.
        assertTrue(messages().contains("ServiceURL=http://127.0.0.1:8080/"));
        long startTime = Long.parseLong(value("StartTime"));
        assertTrue(Math.abs(System.currentTimeMillis() / 1000 - startTime) < 60);

        // a new view option replaces the renderer: the new frame is the one the surface reaches
        host.layout.viewOption(1280, 720, "enUS_Android");
        host.surface(1280, 720);
        // The second nativeInit carries the new language while the size and other arguments stay
        // the same.
        assertEquals("nativeInit(1280, 720, 1.0, enUS_Android, false, sgdts, " + work + ", , false)",
                engine().stream().filter(c -> c.startsWith("nativeInit")).toList().get(1));
    }

    @Test
    public void initSendsDeviceFactsAndChannelFacts() throws Exception {
        GameHost host = GameHost.launch();
        host.surface(1280, 720);

        // Keys in order; StartTime and ScreenBright each appear twice.
        List<String> keys = messages().stream().map(m -> m.substring(0, m.indexOf('='))).toList();
        assertEquals(Arrays.asList("ServiceURL", "StartTime", "VersionName", "VersionCode", "PackageName", "DeviceID",
                "DeviceName", "OSVersion", "Orientation", "NetState", "IsEmulator", "LocalServer", "StartTime",
                "ScreenBright", "ScreenBright", "CpuType", "CpuCoreNum", "Memory", "ScreenHeight", "ScreenWidth",
                "Density", "TelecomOper", "LoginVerify", "ChannelName", "GMMode"), keys);
        // The system brightness, 125 here, is sent divided by 255, and the operator text "无sim卡"
        // is sent when no SIM operator is set.
        assertTrue(messages().containsAll(Arrays.asList("VersionName=1.0", "VersionCode=1", "PackageName=com.game",
                "Orientation=LandscapeRight", "NetState=Cellular", "IsEmulator=false", "ScreenBright=" + 125 / 255.0,
                "ScreenHeight=720", "ScreenWidth=1280", "Density=320", "TelecomOper=无sim卡",
                "LoginVerify=true", "ChannelName=NorteRia", "GMMode=false")));
        // DeviceID is the name-based UUID of the Android id's UTF-8 bytes, and the same value is
        // stored under device_id in the device_id.xml preferences.
        String id = UUID.nameUUIDFromBytes(GameHost.ANDROID_ID.getBytes(StandardCharsets.UTF_8)).toString();
        assertEquals(id, value("DeviceID"));
        assertEquals(id, host.activity.getSharedPreferences("device_id.xml", 0).getString("device_id", null));
    }

    @Test
    public void deviceIdFallsBackToRandomForTheKnownBadAndroidIdAndIsKept() {
        GameHost host = GameHost.launch();
        // For this Android id the device id is not derived from it, so a random one is expected.
        Settings.Secure.putString(host.activity.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        String id = host.activity.mPlatform.getDeviceID();
        assertNotEquals(UUID.nameUUIDFromBytes("9774d56d682e549c".getBytes(StandardCharsets.UTF_8)).toString(), id);
        // a new process reads it back from the preferences
        ReflectionHelpers.setStaticField(Platform.class, "uuid", null);
        // The same id comes back, so it was stored rather than drawn anew on each call.
        assertEquals(id, host.activity.mPlatform.getDeviceID());
    }

    @Test
    public void emulatorAndOperatorRules() throws Exception {
        // An emulator product name gives IsEmulator=true; operator 46001 gives 中国联通 and the line
        // number is sent as Tel.
        ShadowBuild.setProduct("sdk_gphone64");
        TelephonyManager tm = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setSimOperator("46001");
        shadowOf(tm).setNetworkOperator("46001");
        shadowOf(tm).setLine1Number("13800000000");
        GameHost host = GameHost.launch();
        host.surface(1280, 720);
        assertTrue(messages().containsAll(Arrays.asList("IsEmulator=true", "TelecomOper=中国联通", "Tel=13800000000")));

        Platform platform = host.activity.mPlatform;
        // The operator name follows the network operator code while a SIM operator is set: 46000
        // and 46007 give 中国移动, 46005 中国电信, 46009 中国联通, and an unlisted code is returned as is.
        String[][] operators = {{"46000", "中国移动"}, {"46007", "中国移动"}, {"46005", "中国电信"}, {"46009", "中国联通"}, {"31026", "31026"}};
        for (String[] operator : operators) {
            shadowOf(tm).setNetworkOperator(operator[0]);
            assertEquals(operator[1], platform.getSubscriptionOperatorType(host.activity));
        }
        // An empty SIM operator gives "无sim卡" whatever the network operator, and getTel then
        // returns null although the line number is still set.
        shadowOf(tm).setSimOperator("");
        assertEquals("无sim卡", platform.getSubscriptionOperatorType(host.activity));
        assertEquals(null, platform.getTel(host.activity));
    }

    @Test
    public void batteryAndBrightnessStreamAfterInitOnChangesOnly() throws Exception {
        GameHost host = GameHost.launch();
        // A battery broadcast before init sends nothing.
        battery(host, 50, 100);
        assertFalse(messages().stream().anyMatch(m -> m.startsWith("Battery")));

        host.surface(1280, 720);
        // 57 of 100 sends 0.57; the same level again sends nothing; level 30 with scale 0 sends
        // 0.3, as if divided by 100.
        battery(host, 57, 100);
        battery(host, 57, 100);
        battery(host, 30, 0);
        Settings.System.putInt(host.activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 204);
        // 60 of 200 is 0.3, equal to the last value, so no Battery message; the same broadcast
        // sends ScreenBright=0.8 for brightness 204 (204/255), and repeating it sends nothing.
        battery(host, 60, 200);
        battery(host, 60, 200);

        List<String> all = messages();
        // Only the messages after GMMode=false, the last init message, are the streamed updates.
        List<String> stream = all.subList(all.indexOf("GMMode=false") + 1, all.size());
        assertEquals(Arrays.asList("Battery=0.57", "Battery=0.3", "ScreenBright=0.8"), stream);
    }

    private static void battery(GameHost host, int level, int scale) {
        // Posts a battery broadcast and settles the host so the receiver has run before the next
        // step.
        host.activity.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", level).putExtra("scale", scale));
        host.settle();
    }

    @Test
    public void softKeyboardShowsTheBarAndDoneSubmitsTheText() {
        GameHost host = GameHost.launch();
        ViewGroup bar = (ViewGroup) host.layout.getChildAt(1);
        GameTextEdit edit = (GameTextEdit) bar.getChildAt(0);
        // Opening with text "abc", caret 10 and type 2 shows the bar, clamps the caret to the text
        // end at 3, and selects number input.
        host.activity.jniOpenSoftKeyboard("abc", 10, 10, 2);
        host.settle();
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals("abc", edit.getText().toString());
        assertEquals(3, edit.getSelectionStart());
        assertEquals(InputType.TYPE_CLASS_NUMBER, edit.getInputType());

        // Done sends a fixed key sequence, then the text with its UTF-8 byte count: "héllo" has 5
        // characters but é takes two bytes, giving 6; then focus is released and the bar hides.
        edit.setText("héllo");
        bar.getChildAt(1).performClick();
        host.settle();
        assertEquals(Arrays.asList("nativeKey(17, 0)", "nativeKey(65, 0)", "nativeKey(65, 1)", "nativeKey(17, 1)",
                "nativeKey(8, 0)", "nativeKey(8, 1)", "nativeChar(héllo, 6)", "nativeKillFocus(true)"),
                engine().subList(3, engine().size()));
        assertEquals(View.GONE, bar.getVisibility());
    }

    @Test
    public void imeDoneAndBackSubmitAndInputTypesAndCaretFollowTheSwitch() {
        GameHost host = GameHost.launch();
        ViewGroup bar = (ViewGroup) host.layout.getChildAt(1);
        GameTextEdit edit = (GameTextEdit) bar.getChildAt(0);
        // Type 3 is a password field with hidden characters; 0, 1 and an unlisted 9 give plain
        // text; the caret stays at 1 each time.
        int[][] types = {{0, InputType.TYPE_CLASS_TEXT}, {1, InputType.TYPE_CLASS_TEXT},
                {3, InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD},
                {9, InputType.TYPE_CLASS_TEXT}};
        for (int[] type : types) {
            host.activity.jniOpenSoftKeyboard("abc", 10, 1, type[0]);
            assertEquals(type[1], edit.getInputType());
            assertEquals(type[0] == 3,
                    edit.getTransformationMethod() instanceof PasswordTransformationMethod);
            assertEquals(1, edit.getSelectionStart());
        }

        // The IME done action and a back key each submit the text once, so "abc" with its 3 bytes
        // arrives twice.
        edit.onEditorAction(EditorInfo.IME_ACTION_DONE);
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        host.settle();
        assertEquals(2, engine().stream().filter(c -> c.equals("nativeChar(abc, 3)")).count());

        // Closing hides the bar; after reopening, focus returning to the render view hides it as
        // well.
        host.activity.jniCloseSoftKeyboard();
        assertEquals(View.GONE, bar.getVisibility());
        host.activity.jniOpenSoftKeyboard("abc", 10, 1, 0);
        host.renderView.clearFocus();
        edit.requestFocus();
        host.renderView.requestFocus();
        assertEquals(View.GONE, bar.getVisibility());
    }

    @Test
    public void touchesReachTheEngineWithTypesAndPointerIds() {
        GameHost host = GameHost.launch();
        // The pointer's id, not its index, is passed, with type 0 for down, 2 for move and 1 for
        // up or cancel.
        host.renderView.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 1));
        // Pointer down and pointer up report only the pointer at the action index (id 7); move and
        // cancel report every pointer.
        host.renderView.onTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2));
        host.renderView.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 2));
        host.renderView.onTouchEvent(touch(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2));
        host.renderView.onTouchEvent(touch(MotionEvent.ACTION_UP, 1));
        host.renderView.onTouchEvent(touch(MotionEvent.ACTION_CANCEL, 2));
        host.settle();
        assertEquals(Arrays.asList("nativeTouch(0, 5, 100, 200)", "nativeTouch(0, 7, 300, 400)",
                "nativeTouch(2, 5, 100, 200)", "nativeTouch(2, 7, 300, 400)", "nativeTouch(1, 7, 300, 400)",
                "nativeTouch(1, 5, 100, 200)", "nativeTouch(1, 5, 100, 200)", "nativeTouch(1, 7, 300, 400)"),
                engine().subList(3, engine().size()));
    }

    /** Pointers with ids 5 and 7 at (100, 200) and (300, 400). */
    private static MotionEvent touch(int action, int pointers) {
        // Pointer i gets id 5 + 2i at (100 + 200i, 200 + 200i), so the second is id 7 at (300,
        // 400).
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[pointers];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[pointers];
        for (int i = 0; i < pointers; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = 5 + 2 * i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = 100 + 200 * i;
            coords[i].y = 200 + 200 * i;
        }
        return MotionEvent.obtain(0, 0, action, pointers, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void lifecycleReachesEngineAndSdkAndKeysAreHandled() {
        GameHost host = GameHost.launch();
        // Pausing and stopping give a single nativeStop and restarting and resuming a single
        // nativeResume, while the core sees each lifecycle step in order.
        host.controller.pause().stop().restart().resume();
        host.settle();
        assertEquals(Arrays.asList("nativeStop()", "nativeResume()"), engine().subList(3, 5));
        List<String> sdk = GameHost.sdk();
        assertTrue(String.join("|", sdk).contains("onPause []|onStop []|onRestart []|onStart []|onResume []"));

        AudioManager audio = (AudioManager) host.activity.getSystemService(Context.AUDIO_SERVICE);
        // Volume keys step the music stream by one: 5 up to 6, then down twice to 4.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        assertTrue(host.activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, null));
        assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertTrue(host.activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, null));
        assertTrue(host.activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, null));
        assertEquals(4, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        // Menu and delete keys are consumed without finishing the activity.
        assertTrue(host.activity.onKeyDown(KeyEvent.KEYCODE_MENU, null));
        assertTrue(host.activity.onKeyDown(KeyEvent.KEYCODE_DEL, null));
        assertFalse(host.activity.isFinishing());
    }

    @Test
    public void destroyReleasesTheEngineAndEndsTheProcess() {
        GameHost host = GameHost.launch();
        host.surface(1280, 720);
        // After init three receivers are registered; destroy ends the process with status 0,
        // releases the engine, tells the core and unregisters all of them.
        assertEquals(3, shadowOf(host.activity.getApplication()).getRegisteredReceivers().size());
        assertEquals("exit 0", exitOf(() -> host.controller.pause().stop().destroy()));
        host.settle();
        assertTrue(engine().containsAll(Arrays.asList("nativeReleaseMainActivity()", "nativeExit()")));
        assertTrue(GameHost.sdk().contains("onDestroy []"));
        assertTrue(shadowOf(host.activity.getApplication()).getRegisteredReceivers().isEmpty());

        // closed before the engine's init: the battery receiver was never registered
        GameHost early = GameHost.launch();
        assertEquals(2, shadowOf(early.activity.getApplication()).getRegisteredReceivers().size());
        // Destroy still ends the process and leaves no receiver registered.
        assertEquals("exit 0", exitOf(() -> early.controller.pause().stop().destroy()));
        assertTrue(shadowOf(early.activity.getApplication()).getRegisteredReceivers().isEmpty());
    }

    /** Runs the step with System.exit caught: "exit 0" when it ended the process, else null. */
    private static String exitOf(Runnable step) {
        // A security manager that allows everything but exit turns System.exit into a
        // SecurityException carrying "exit " and the status, so the step stops there instead of
        // ending the JVM.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(java.security.Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            step.run();
            return null;
        } catch (SecurityException e) {
            return e.getMessage();
        } finally {
            // Removed in finally so later code can exit normally and no check outlives the step.
            System.setSecurityManager(null);
        }
    }

    @Test
    public void helpersFollowTheVisibleFrameLogKeyboardAndSwitchLogging() {
        GameHost host = GameHost.launch();
        FrameLayout view = new FrameLayout(host.activity);
        host.layout.addView(view, new FrameLayout.LayoutParams(100, 100));
        // On a global layout the helper sets the view's height to the visible frame height; the
        // second pass, with the frame unchanged, leaves a hand-set 50 alone, so an unchanged
        // visible height is not reapplied.
        AdapterView.assistActivity(view);
        view.getViewTreeObserver().dispatchOnGlobalLayout();
        android.graphics.Rect frame = new android.graphics.Rect();
        view.getWindowVisibleDisplayFrame(frame);
        assertEquals(frame.height(), view.getLayoutParams().height);
        view.getLayoutParams().height = 50;
        view.getViewTreeObserver().dispatchOnGlobalLayout();
        assertEquals(50, view.getLayoutParams().height);

        // Arguments are new and old bounds; a bottom falling from 1920 to 1100 logs the keyboard
        // opening and the reverse logs it closing, while a fall of 420 or a change from an old
        // bottom of 0 logs nothing.
        FrameLayoutChangeListener listener = new FrameLayoutChangeListener(1920);
        listener.onLayoutChange(view, 0, 0, 0, 1100, 0, 0, 0, 1920);
        listener.onLayoutChange(view, 0, 0, 0, 1920, 0, 0, 0, 1100);
        listener.onLayoutChange(view, 0, 0, 0, 1500, 0, 0, 0, 1920);
        listener.onLayoutChange(view, 0, 0, 0, 1100, 0, 0, 0, 0);
        assertEquals(Arrays.asList("监听到软键盘弹起...", "监听到软件盘关闭..."), GameHost.logs("jule_input"));

        // Two-argument calls log "tag >>>>>> value" under the YWSDK tag, a null message logs
        // "null", and with debug mode off d and w log nothing.
        LogUtils.i("Pay", 5);
        LogUtils.e(null);
        LogUtils.setDebugLogModel(false);
        try {
            LogUtils.d("hidden");
            LogUtils.w("Pay", "hidden");
        } finally {
            // Debug mode is set on the class, so it is restored in finally for the tests that
            // follow.
            LogUtils.setDebugLogModel(true);
        }
        List<ShadowLog.LogItem> items = ShadowLog.getLogsForTag("YWSDK");
        assertEquals(2, items.size());
        assertEquals("Pay >>>>>> 5", items.get(0).msg);
        assertEquals(Log.INFO, items.get(0).type);
        assertEquals("null", items.get(1).msg);
    }

    /**
     * Returns the first message with the key, so for StartTime, sent twice, the first value wins;
     * null when none matches.
     */
    private static String value(String key) throws Exception {
        for (String message : messages()) {
            if (message.startsWith(key + "=")) {
                return message.substring(key.length() + 1);
            }
        }
        return null;
    }
}
