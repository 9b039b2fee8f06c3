package com.game;

import static com.game.GameHost.engine;
import static com.game.GameHost.messages;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;

import com.core.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class RequestsTest {

    /**
     * The exact permissions, in this order, that the first OpenMicrophone request must ask for.
     * The test later grants the same array so that the second request can pass.
     */
    private static final String[] MICROPHONE = {"android.permission.RECORD_AUDIO", "android.permission.MODIFY_AUDIO_SETTINGS",
            "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

    @Test
    public void microphoneAsksForPermissionsThenOpensAndCloses() throws Exception {
        GameHost host = GameHost.launch();
        // Nothing is granted yet, so the request answers "false". It also asks for the permissions
        // with request code 123 and sends the engine no message.
        assertEquals("false", host.send("OpenMicrophone", ""));
        ShadowActivity.PermissionsRequest request = shadowOf(host.activity).getLastRequestedPermission();
        assertEquals(123, request.requestCode);
        assertEquals(Arrays.asList(MICROPHONE), Arrays.asList(request.requestedPermissions));
        assertTrue(messages().isEmpty());

        shadowOf(host.activity.getApplication()).grantPermissions(MICROPHONE);
        AudioManager audio = (AudioManager) host.activity.getSystemService(Context.AUDIO_SERVICE);
        // Mute and speaker are switched on first. The later assertions then show that opening
        // turns both off and closing turns both back on.
        audio.setMicrophoneMute(true);
        audio.setSpeakerphoneOn(true);
        assertEquals("true", host.send("OpenMicrophone", ""));
        assertEquals(AudioManager.MODE_IN_COMMUNICATION, audio.getMode());
        assertFalse(audio.isMicrophoneMute());
        assertFalse(audio.isSpeakerphoneOn());
        assertEquals("true", host.send("CloseMicrophone", ""));
        assertTrue(audio.isMicrophoneMute());
        assertTrue(audio.isSpeakerphoneOn());
        // Each granted request sends one MicrophoneReady message: true on open, false on close.
        // The denied first request added nothing.
        assertEquals(Arrays.asList("MicrophoneReady=true", "MicrophoneReady=false"), messages());
    }

    @Test
    public void clipboardTakesTextFromBothCallsAndGivesItBack() throws Exception {
        GameHost host = GameHost.launch();
        // The clipboard is empty before any copy.
        assertEquals("", host.activity.ClipboardText());
        host.send("CopyText", "邀请码 42");
        assertEquals("邀请码 42", host.activity.ClipboardText());
        // The engine request and the direct Java call write the same clipboard that ClipboardText
        // reads.
        host.activity.CopyText("second");
        assertEquals("second", host.activity.ClipboardText());
    }

    @Test
    public void screenBrightnessSetsTheWindowAndIgnoresBadValues() throws Exception {
        GameHost host = GameHost.launch();
        host.send("SetScreenBright", "0.3");
        // A delta of 0 means the stored value must equal the float nearest 0.3 exactly.
        assertEquals(0.3f, host.activity.getWindow().getAttributes().screenBrightness, 0f);
        // An unparsable value leaves the brightness set by the previous request.
        host.send("SetScreenBright", "bright");
        assertEquals(0.3f, host.activity.getWindow().getAttributes().screenBrightness, 0f);
    }

    @Test
    public void maxFpsCapsTheDrawRateAndIgnoresBadValues() throws Exception {
        GameHost host = GameHost.launch();
        // The surface is sized before any frame is drawn, as the GL thread would do.
        host.surface(1280, 720);
        host.send("MaxFPS", "30");
        // Neither "abc" nor "0" may change the 30 cap. If either one lifted it, the seven frames
        // could finish in under the bound checked below.
        host.send("MaxFPS", "abc");
        host.send("MaxFPS", "0");
        // Seven frames have six intervals between them: 6 × 1,000,000,000 / 30 = 200,000,000 ns,
        // which is 0.2 s.
        long start = System.nanoTime();
        for (int i = 0; i < 7; i++) {
            host.renderView.onDrawFrame(null);
        }
        // seven frames at 30 a second take at least six frame intervals
        assertTrue(System.nanoTime() - start >= 6 * 1000000000L / 30);
        // engine() holds every call since launch, so a count of exactly 7 means one nativeActivite
        // per drawn frame and none from launch or the resize.
        assertEquals(7, engine().stream().filter(call -> call.equals("nativeActivite()")).count());
    }

    @Test
    public void hardwareInfoSendsTheWholeFileOrNothing() throws Exception {
        GameHost host = GameHost.launch();
        File info = File.createTempFile("cpuinfo", ".txt");
        Files.writeString(info.toPath(), "processor : 0\nHardware : test");
        host.send("CpuInfo", info.getPath());
        host.send("MemInfo", info.getPath() + ".missing");
        // Only the readable file produces a message. Its text comes back with a newline after each
        // line, even the last one, which had none in the file. The missing MemInfo path sends
        // nothing.
        assertEquals(Arrays.asList("CpuInfo=processor : 0\nHardware : test\n"), messages());
    }

    @Test
    public void urlsOpenInTheBrowserAndInTheWebView() throws Exception {
        GameHost host = GameHost.launch();
        // The spaces around the URL are trimmed before it becomes the intent's data.
        host.send("OpenURL", " http://127.0.0.1:8080/news ");
        Intent view = shadowOf(host.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://127.0.0.1:8080/news", view.getDataString());

        host.send("OpenWebView", "http://127.0.0.1:8080/help");
        Intent web = shadowOf(host.activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        // Robolectric only records started activities, so the recorded intent is launched by hand
        // to see what the page loads.
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, web).setup().get();
        WebView webView = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("http://127.0.0.1:8080/help", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void badRequestsAreAnsweredTrueAndDoNothing() {
        GameHost host = GameHost.launch();
        // Clearing the log makes the count and the empty engine() list cover only the three calls
        // below.
        ShadowLog.clear();
        // Malformed JSON, a missing key and an unknown key are all answered "true".
        assertEquals("true", host.activity.jniPlatformMessage("{oops"));
        assertEquals("true", host.activity.jniPlatformMessage("{\"value\":\"1\"}"));
        assertEquals("true", host.activity.jniPlatformMessage("{\"key\":\"Teleport\",\"value\":\"1\"}"));
        host.settle();
        // Exactly two of the three calls log the invalid-param line.
        assertEquals(2, GameHost.logs("GamePlatform").stream().filter(line -> line.startsWith("jniPlatformMessage() Invalid param")).count());
        assertTrue(engine().isEmpty());
        assertNull(shadowOf(host.activity).getNextStartedActivity());
    }

    @Test
    public void deniedPermissionOpensTheVendorScreenOrTheAppDetails() {
        GameHost host = GameHost.launch();
        // Each brand paired with what should open: an explicit component's class name, or an
        // action followed by its data URI.
        String[][] brands = {{"Xiaomi", "com.miui.permcenter.permissions.PermissionsEditorActivity"},
                {"Meizu", "com.meizu.safe.security.SHOW_APPSEC"},
                {"HONOR", "com.huawei.permissionmanager.ui.MainActivity"},
                {"samsung", "android.settings.APPLICATION_DETAILS_SETTINGS package:com.game"}};
        for (String[] brand : brands) {
            // The brand is changed between results on the same activity, so whatever picks the
            // screen reads Build.BRAND at the moment the result arrives.
            ShadowBuild.setBrand(brand[0]);
            host.activity.onRequestPermissionsResult(123, new String[] {"android.permission.RECORD_AUDIO"},
                    new int[] {PackageManager.PERMISSION_DENIED});
            // getNextStartedActivity removes the intent it returns, so each brand sees only the
            // intent its own denial started.
            Intent intent = shadowOf(host.activity).getNextStartedActivity();
            // Reduces the intent to one string. For samsung this is the action, a space, then
            // "package:com.game".
            String opened = intent.getComponent() != null ? intent.getComponent().getClassName()
                    : intent.getAction() + (intent.getData() == null ? "" : " " + intent.getDataString());
            assertEquals(brand[1], opened);
        }
        host.activity.onRequestPermissionsResult(123, new String[] {"android.permission.RECORD_AUDIO"},
                new int[] {PackageManager.PERMISSION_GRANTED});
        // A granted result opens no settings screen.
        assertNull(shadowOf(host.activity).getNextStartedActivity());
    }

    @Test
    public void loadingDialogIsFullScreenAndCannotBeCancelled() {
        GameHost host = GameHost.launch();
        LoadingDialog dialog = new LoadingDialog(host.activity);
        dialog.show();
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown == dialog && dialog.isShowing());
        WindowManager.LayoutParams window = dialog.getWindow().getAttributes();
        // The window size matches the 1280 x 720 landscape screen these tests run on.
        assertEquals(1280, window.width);
        assertEquals(720, window.height);
        assertTrue((window.flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        ViewGroup content = dialog.findViewById(android.R.id.content);
        assertEquals(0xFF1B3A5C, ((ColorDrawable) content.getChildAt(0).getBackground()).getColor());

        assertFalse(shadowOf(dialog).isCancelable());
        assertFalse(shadowOf(dialog).isCancelableOnTouchOutside());
        // The dialog is not cancelable, so a back press leaves it showing.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
    }
}
