/*
 * Bridges Android device services to the game layer by turning device facts and events into
 * key/value calls on GameLayout.gameMessage. After registerReceiver, a broadcast from the renderer
 * fires GameSuccessReceiver. It sends a one-time batch of version, device, screen, memory, network
 * and carrier values, registers BatteryReceiver, and sets initSuccess. BatteryReceiver then
 * streams battery and brightness changes, gated by initSuccess and deduplicated through lastLevel
 * and lastBrightness. The public methods let the game change brightness, toggle the microphone,
 * copy text and read files, and unregisterReceiver releases both receivers.
 */
package com.core;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import com.game.AndroidAdapter;
import com.game.MainActivity;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.UnsupportedEncodingException;
import java.util.UUID;

public class Platform {

	private static final String TAG = "GamePlatfrom";
	private static final String PREFS_FILE = "device_id.xml";
	private static final String PREFS_DEVICE_ID = "device_id";
	/**
	 * Shared by all instances and computed once per process by getDeviceID; its persisted form
	 * lives in PREFS_FILE under PREFS_DEVICE_ID.
	 */
	private static UUID uuid;
	private GameLayout gameLayout = null;
	private MainActivity mainActivity = null;
	private GameSuccessReceiver gameSuccessReceiver = null;
	private BatteryReceiver mBatteryReceiver = null;
	/**
	 * Set after the first init broadcast is handled; BatteryReceiver ignores every intent until
	 * then.
	 */
	private boolean initSuccess = false;
	/**
	 * Set once the init broadcast has registered BatteryReceiver, so unregisterReceiver only
	 * releases a receiver that was registered.
	 */
	private boolean batteryRegistered = false;
	
	public Platform(MainActivity activity, GameLayout gameLayout) {
		this.mainActivity = activity;
		this.gameLayout = gameLayout;
		this.mBatteryReceiver = new BatteryReceiver();
		gameSuccessReceiver = new GameSuccessReceiver();
	}

	/**
	 * Handles the renderer's init-success broadcast. One outer try wraps the whole batch, so an
	 * exception stops the remaining messages but initSuccess is still set afterwards.
	 */
	private class GameSuccessReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			
			try {
				PackageInfo info = context.getPackageManager().getPackageInfo(
						context.getPackageName(), 0);

				gameLayout.gameMessage("VersionName", info.versionName);
				gameLayout.gameMessage("VersionCode",
						Integer.toString(info.versionCode));
				gameLayout.gameMessage("PackageName",
						mainActivity.getPackageName());
				gameLayout.gameMessage("DeviceID", getDeviceID());
				gameLayout.gameMessage("DeviceName", Build.MODEL);
				gameLayout.gameMessage("OSVersion", Build.VERSION.RELEASE);
				gameLayout.gameMessage("Orientation", "LandscapeRight");
				gameLayout.gameMessage("NetState", getNetState());
				gameLayout.gameMessage("IsEmulator", Boolean.toString(isAndroidEmulator()));
				
				gameLayout.gameMessage("LocalServer","false");
				
				// Seconds since the Unix epoch, not milliseconds.
				long startTime = System.currentTimeMillis()/1000;
				gameLayout.gameMessage("StartTime",Long.toString(startTime));
				// 注册广播
				mainActivity.registerReceiver(mBatteryReceiver, new IntentFilter(
						Intent.ACTION_BATTERY_CHANGED));
				batteryRegistered = true;
				
				// getScreenBrightness already sends ScreenBright when the reading differs from
				// lastBrightness, so the line below may send the same value a second time.
				gameLayout.gameMessage("ScreenBright", Double.toString(getScreenBrightness(context)));
				
				String cpuABI = "";
				try {
					cpuABI = Build.CPU_ABI;
				} catch (Exception e) {
					e.printStackTrace();
				}
				gameLayout.gameMessage("CpuType",cpuABI);
				gameLayout.gameMessage("CpuCoreNum","N/A");
				
				long totalMemorySize = 0;
				try {
					ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
					ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
					am.getMemoryInfo(mi);
					// Total RAM in bytes; stays 0 if the lookup throws.
					totalMemorySize = mi.totalMem;
				} catch(Exception e) {
					e.printStackTrace();
				}
				gameLayout.gameMessage("Memory",Long.toString(totalMemorySize));

				WindowManager wm = (WindowManager) context
						.getSystemService(Context.WINDOW_SERVICE);
				DisplayMetrics dm = new DisplayMetrics();

				// Real metrics include system decorations, so these sizes describe the full
				// physical display rather than the app window.
				wm.getDefaultDisplay().getRealMetrics(dm);

				gameLayout.gameMessage("ScreenHeight",
						Integer.toString(dm.heightPixels));
				gameLayout.gameMessage("ScreenWidth",
						Integer.toString(dm.widthPixels));
				gameLayout.gameMessage("Density", Integer.toString(dm.densityDpi));
				String oper = getSubscriptionOperatorType(context);
				gameLayout.gameMessage("TelecomOper",oper);
				String tel=getTel(context);
				// Tel is sent only when a SIM is present and a line number could be read.
				if (tel!=null){
					gameLayout.gameMessage("Tel",tel);
				}
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			initSuccess = true;
		}

	}

	// 电池信息
	private class BatteryReceiver extends BroadcastReceiver {
		/**
		 * Starts at 0, so the first battery report is skipped only when the level itself is 0.
		 */
		private int lastLevel = 0;

		@Override
		public void onReceive(Context context, Intent intent) {
			
			if (initSuccess == false)
				return;
			String action = intent.getAction();
			if (Intent.ACTION_BATTERY_CHANGED.equals(action)) {

				int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
				int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);

				// Only level changes are sent, as a fraction: level 57 of scale 100 gives 0.57. A
				// zero scale is skipped so the value stays finite.
				if (lastLevel != level && scale != 0) {
					gameLayout.gameMessage("Battery",Float.toString((float)(level * 1.0 / scale)));
					lastLevel = level;
				}

				// Brightness polling rides on battery broadcasts; the return value is unused
				// because the method sends its own message.
				getScreenBrightness(context);
			}
			
		}

	}
	
	/**
	 * Reads the system brightness (0 to 255, default 125 when unset) and sends it scaled to 0..1,
	 * so 125 gives 125/255 ≈ 0.49. When the reading equals lastBrightness nothing is sent and the
	 * ratio is still returned; 0.6 is returned only when the reading fails.
	 */
	private double getScreenBrightness(Context context){
		double nowBrightnessValue=0.6;
		int curBrightness = 0;
		try
		{
			ContentResolver cr = context.getContentResolver();
			curBrightness = Settings.System.getInt(cr, Settings.System.SCREEN_BRIGHTNESS, 125);
			nowBrightnessValue = curBrightness / 255.0;
			if (lastBrightness == curBrightness)
			{
				return nowBrightnessValue;
			}
			gameLayout.gameMessage("ScreenBright", Double.toString(nowBrightnessValue));
			lastBrightness = curBrightness;
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return nowBrightnessValue;
	}
	
	/**
	 * Last raw setting that was sent; it starts at 0, so a first reading of 0 is never reported.
	 */
	private int lastBrightness = 0;
	
	/**
	 * Window attributes must be changed on the UI thread, so parsing and applying are posted
	 * there, and a value that fails to parse is logged and ignored. The float affects only this
	 * window: 0..1 sets brightness and a negative value falls back to the system setting.
	 */
	public void setScreenBrightness(final String brightnessValue){
		mainActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				
				try {
					Window window = mainActivity.getWindow();
					WindowManager.LayoutParams lp = window.getAttributes();
					lp.screenBrightness = Float.parseFloat(brightnessValue);
					window.setAttributes(lp);
				} catch (Exception e) {
					e.printStackTrace();
				}
				
			}
			
		});
	}
	
	/**
	 * Reads the whole text file, keeping line breaks as \n, and sends it under key; the result
	 * goes out through gameMessage rather than as a return value. On a read error nothing is sent.
	 */
	public void getHardware(String key,String fileName) {

		try (FileReader fr = new FileReader(fileName);
				BufferedReader br = new BufferedReader(fr)) {
			StringBuffer stringBuffer = new StringBuffer();

			String line;
			while ((line = br.readLine()) != null) {
				stringBuffer.append(line + "\n");
			}

			if (gameLayout != null)
				gameLayout.gameMessage(key, stringBuffer.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns "false" only when AndroidAdapter.openMicrophonePermission reports false, and "true"
	 * on every other path. It puts audio in communication mode with the mic unmuted and the
	 * speaker off, then tells the game via MicrophoneReady.
	 */
	public String openMicrophone() {
		Log.d(TAG, "openMicrophone");

		String ret = "true";
		try {

			if (AndroidAdapter.openMicrophonePermission(mainActivity) == false)
				return "false";

			AudioManager audioManager = (AudioManager) mainActivity
			.getSystemService(Context.AUDIO_SERVICE);
			audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
			audioManager.setMicrophoneMute(false);

			Log.d(TAG, "audioManager.setMicrophoneMute(true);");
			
			audioManager.setSpeakerphoneOn(false);
			
			gameLayout.gameMessage("MicrophoneReady", "true");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * Mirrors openMicrophone: it stays in communication mode but mutes the mic, switches output to
	 * the speaker, and sends MicrophoneReady false.
	 */
	public void closeMicrophone() {
		Log.d(TAG, "closeMicrophone");

		try {
			AudioManager audioManager = (AudioManager) mainActivity
			.getSystemService(Context.AUDIO_SERVICE);
			audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
			audioManager.setMicrophoneMute(true);
			audioManager.setSpeakerphoneOn(true);

			gameLayout.gameMessage("MicrophoneReady", "false");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void copyText(String content) {
		Log.d(TAG, "copyTextToSys >>> " + content);
		try {
			// The android.text ClipboardManager is used, whose setText replaces the clipboard
			// contents with plain text.
			ClipboardManager cmb = (ClipboardManager) mainActivity
					.getSystemService(Context.CLIPBOARD_SERVICE);
			
			cmb.setText(content);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	 
	/**
	 * Double-checked locking on Platform.class lets concurrent first calls build the UUID only
	 * once. Sources are tried in order: the saved id, a name-based UUID from ANDROID_ID, one from
	 * the telephony device id, then a random UUID. The one chosen is saved, so later runs return
	 * the same value.
	 */
	public String getDeviceID() {

		if (uuid == null) {
			synchronized (Platform.class) {
				if (uuid == null) {
					final SharedPreferences prefs = mainActivity
							.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
					final String id = prefs.getString(PREFS_DEVICE_ID, null);
					if (id != null) {
						uuid = UUID.fromString(id);
					} else {
						final String androidId = Settings.Secure.getString(
								mainActivity.getContentResolver(),
								Settings.Secure.ANDROID_ID);

						try {
							// ANDROID_ID is used unless it is missing or equals this fixed value;
							// in that case the telephony id or a random UUID is used instead.
							if (androidId != null && !"9774d56d682e549c".equals(androidId)) {
								uuid = UUID.nameUUIDFromBytes(androidId
										.getBytes("utf8"));
							} else {
								final String deviceId = ((TelephonyManager) mainActivity
										.getSystemService(Context.TELEPHONY_SERVICE))
										.getDeviceId();
								uuid = deviceId != null ? UUID
										.nameUUIDFromBytes(deviceId
												.getBytes("utf8")) : UUID
										.randomUUID();
							}
						} catch (UnsupportedEncodingException e) {
							throw new RuntimeException(e);
						}

						// commit writes synchronously, so the id is stored before the method
						// returns.
						prefs.edit()
								.putString(PREFS_DEVICE_ID, uuid.toString())
								.commit();
					}
				}
			}
		}

		return uuid.toString();
	}

	/**
	 * Maps the active network to NULL, Wi-Fi or Cellular; any other connected type is also
	 * reported as Wi-Fi.
	 */
	private String getNetState() {
		ConnectivityManager conn = (ConnectivityManager) mainActivity
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = conn.getActiveNetworkInfo();
		if (info == null) {
			return "NULL";
		} else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
			return "Wi-Fi";
		} else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
			return "Cellular";
		} else {
			return "Wi-Fi";
		}
	}

	/**
	 * A SIM counts as present when getSimOperator returns a non-empty string.
	 */
	private boolean hasSim(Context context) {
		TelephonyManager telMgr = (TelephonyManager)(context.getSystemService(Context.TELEPHONY_SERVICE));
		String operator = telMgr.getSimOperator();
		if(TextUtils.isEmpty(operator)){
			return false;
		}else{
			return true;
		}
	}

	/**
	 * Without a SIM this returns a fixed no-SIM label. Otherwise it maps the listed network
	 * operator codes to display names and returns any other code unchanged. On an exception the
	 * last label set is kept.
	 */
	public String getSubscriptionOperatorType(Context context)
	{
		String opeType="无sim卡";
		if(!hasSim(context)){
			return opeType;
		}
		
		try {
			TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
			String operator = telephonyManager.getNetworkOperator();	
			if ("46001".equals(operator) || "46006".equals(operator) || "46009".equals(operator)) {
				opeType="中国联通";
			}
			else if ("46000".equals(operator) || "46002".equals(operator) || "46004".equals(operator) || "46007".equals(operator))  {
				opeType="中国移动";
			}
			else if ("46003".equals(operator) || "46005".equals(operator) || "46011".equals(operator)) {
				opeType="中国电信";
			}
			else {
				opeType = operator;
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return opeType;
	}
	
	/**
	 * Returns null when there is no SIM or when the line-number lookup throws.
	 */
	public String getTel(Context context){
		String result = null;
		if(!hasSim(context)){
			return null;
		}
		
		try{
			TelephonyManager telMgr = (TelephonyManager)(context.getSystemService(Context.TELEPHONY_SERVICE));
			result = telMgr.getLine1Number();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * GameSuccessReceiver only runs for init-success broadcasts sent after this registration.
	 */
	public void registerReceiver() {
		mainActivity.registerReceiver(gameSuccessReceiver, new IntentFilter(
				"com.game.jule.RenderView.init.success"));
	}

	public void unregisterReceiver() {
		mainActivity.unregisterReceiver(gameSuccessReceiver);
		if (batteryRegistered)
			mainActivity.unregisterReceiver(mBatteryReceiver);
	}
	
	/**
	 * Treats the device as an emulator when Build.PRODUCT is exactly sdk or contains _sdk or sdk_.
	 */
	private boolean isAndroidEmulator()
	{
	    boolean isEmulator = false;
	    String product = Build.PRODUCT;
	    if (product != null)
	    {
	        isEmulator = product.equals("sdk") || product.contains("_sdk") || product.contains("sdk_");
	    }
	    return isEmulator;
	}
}
