/*
 * Hosts the game in one full-screen activity tied to the native Client library. onCreate sets
 * things up in a fixed order: window flags, handing this activity and the asset manager to native
 * code, building the GameLayout, then Platform and Channel, which both receive that layout. The
 * public keyboard, clipboard and message methods are entry points for other code.
 * jniPlatformMessage parses a JSON key/value request and routes it to Platform, Channel or the
 * layout. Lifecycle, result, permission and intent callbacks are passed on to the layout and
 * Channel, and onDestroy tears everything down and ends the process.
 */
package com.game;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.core.GameLayout;
import com.core.Platform;

import org.json.JSONObject;

public class MainActivity extends Activity
{
	protected static final String TAG = "GamePlatform";
	
    /**
     * Holds the first instance created, and onCreate uses it to finish any second instance.
     * Nothing here resets it; it is cleared only when onDestroy ends the process.
     */
    private static MainActivity mActivity = null;
    
    /**
     * Created once in frameOption and passed to the Platform and Channel constructors, so it must
     * exist before either of them is built.
     */
    private GameLayout mGameLayout = null;
    protected Channel mChannel = null;
    protected Platform mPlatform = null;
    
    // Used to load the native 'Client' library on application startup.
    static {
        System.loadLibrary("Client");
    }
    
    protected native void nativeSetMainActivity(MainActivity activity);
    protected native void nativeReleaseMainActivity();
    protected native void nativeSetAssetsManager(AssetManager assetManager);
    
    /**
     * Posts the work with runOnUiThread, so it can be called from any thread. The null check
     * inside matters because onDestroy nulls the layout and the runnable may run after that.
     */
    public void jniOpenSoftKeyboard(final String text, final int length, final int caret,final int type){
    	runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Log.e(TAG, "openSoftKeyboard()::text=" + text + ";length=" + length + ";caret=" + caret + ";type=" + type);
				if(mGameLayout != null){
					mGameLayout.openSoftKeyboard(text, length, caret, type);
				}
			}
		});
    }
    
    /**
     * Uses the same UI-thread hop as jniOpenSoftKeyboard and is also triggered whenever the render
     * view gains focus.
     */
    public void jniCloseSoftKeyboard(){
    	runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Log.e(TAG, "jniCloseSoftKeyboard()");
				if(mGameLayout != null){
					mGameLayout.closeSoftKeyboard();
				}
			}
		});
    }
    
	/**
	 * Puts str on the system clipboard as plain text labelled "game". Any failure, such as a null
	 * clipboard service, is only printed.
	 */
	public void CopyText(String str) {
    	Log.d(TAG, "copyTextToSys >>> " + str);
		try {
			ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
			ClipData clipData = ClipData.newPlainText("game", str);
			cm.setPrimaryClip(clipData);
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
    
    // 剪切板获取接口
	public String ClipboardText() {
		// Returns the text of the first clip item, or an empty string when the clipboard is empty
		// or a step throws. For example, an item holding only a URI has null text, so toString
		// throws and the catch leads to "".
		try {
    		ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
    		ClipData clipData = cm.getPrimaryClip();
    		if (clipData != null && clipData.getItemCount() > 0) {
    			return clipData.getItemAt(0).getText().toString();
    		}
		} catch (Exception e) {
			e.printStackTrace();
		}
    	return "";
    }
    
    /**
     * Expects JSON such as {"key":"MaxFPS","value":"30"}. optString gives an empty value when
     * "value" is absent, while a missing key or malformed JSON throws, is logged and still yields
     * "true". Only OpenMicrophone returns anything else, and unknown keys do nothing.
     */
    public String jniPlatformMessage(final String param){
    	try{
    		Log.d(TAG, "jniPlatformMessage() param : " + param);
    		JSONObject jsonObject = new JSONObject(param);
    		String key = jsonObject.getString("key");
    		String value = jsonObject.optString("value");
    		if("OpenMicrophone".equals(key)){
    			return mPlatform.openMicrophone();
    		}else if("CloseMicrophone".equals(key)){
    			mPlatform.closeMicrophone();
    		}else if("OpenLogin".equals(key)){
    			mChannel.openLogin();
    		}else if("OpenPay".equals(key)){
    			mChannel.openPay(value);
    		}else if("SwitchAccount".equals(key)){
    			mChannel.switchAccount();
    		}else if("SyncChannelInfo".equals(key)){
    			mChannel.syncChannelInfo(value);
    		}else if("OpenCustomerSystem".equals(key)){
    			mChannel.openCustomerSystem();
    		}else if("SDKExtData".equals(key)){
    			mChannel.syncSDKExtData(value);
    		}else if("OpenURL".equals(key)){
    			mChannel.openURL(value);
    		}else if("OpenWebView".equals(key)){
    			mChannel.openWebView(value);
    		}else if("CopyText".equals(key)){
    			mPlatform.copyText(value);
    		}else if("SetScreenBright".equals(key)){
    			mPlatform.setScreenBrightness(value);
    		}else if("MaxFPS".equals(key)){
    			// Parsed in its own try, so a non-numeric value like "abc" is only printed, while
    			// "30" reaches setFPS(30).
    			try {
					int fps = Integer.parseInt(value);
					mGameLayout.setFPS(fps);
				} catch (Exception e) {
					e.printStackTrace();
				}
    		}else if("CpuInfo".equals(key) || "MemInfo".equals(key)){
    			mPlatform.getHardware(key, value);
    		}
    	}catch(Exception e){
    		Log.e(TAG, "jniPlatformMessage() Invalid param : " + param);
    		e.printStackTrace();
    	}
    	return "true";
    }
    
    /**
     * Called from onResume, onWindowFocusChanged and the render-view focus listener. It is
     * reapplied at each point because the system clears these visibility flags on some user
     * interactions.
     */
    @SuppressLint("NewApi")
	private void hideNavigationBar(){
    	getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
    	// API 12 to 18 ask to hide the navigation bar until the next touch. API 19 and up get
    	// immersive sticky mode, where a swipe shows the bars briefly and they then hide again.
    	// Lower levels get only the translucent flag above.
    	if(Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT){ // lower api  
    		View v = this.getWindow().getDecorView();  
    		if(null != v){
				v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
			}
    	}else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){ 
    		//for new api versions.
    		int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
    				| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
    				| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
    				| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
    				| View.SYSTEM_UI_FLAG_FULLSCREEN
    				| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
    		View decorView = getWindow().getDecorView();
    		
    		if(null != decorView){
    			decorView.setSystemUiVisibility(uiOptions);
    		}
    	}
    }
    
    /**
     * 设置窗口中的一些属性
     * FLAG_KEEP_SCREEN_ON,屏幕常亮
     * FLAG_FULLSCREEN,全屏显示
     * FEATURE_NO_TITLE, 去掉title bar
     * @see Window#setFlags(int flags, int mask)
     *
     * 设置窗口的像素格式
     * @see Window#setFormat(int format)
     */
    protected void windowOption()
    {
        // -- 保持屏幕不锁屏 -- //
        Window window = this.getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // -- 全屏显示 -- //
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // requestWindowFeature must run before any content is set, which is why onCreate calls
        // windowOption before frameOption calls setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // -- 设置像素 -- //
        window.setFormat(PixelFormat.RGB_565);
    }
    
    /**
     * 创建游戏布局, 监听渲染view获得焦点, 并将其设为内容视图
     *
     * @see Activity#setContentView(View)
     */
    protected void frameOption()
    {
        // Reused when already set, so a repeat call keeps the same layout and only re-registers
        // the listener and content view.
        if(mGameLayout == null){
        	mGameLayout = new GameLayout(this);
        }
        
        /** 设置渲染view焦点监听 **/
        mGameLayout.setOnRenderViewFocusListener(new GameLayout.OnRenderViewFocusListener() {
			@Override
			public void onHasFocus(View v) {
				// On focus, the bars are hidden again and any open keyboard is closed through the
				// UI-thread path.
				hideNavigationBar();
				jniCloseSoftKeyboard();
			}
		});
        
        this.setContentView(mGameLayout);
    }
    
    
    /**
     * Android calls this only for configuration changes the manifest declares as handled; other
     * changes recreate the activity instead.
     */
    @Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if(mChannel != null){
			mChannel.onConfigurationChanged(newConfig);
		}
	}

	/**
     * 渠道相关设置 .
     */
    protected void channelOption(Bundle savedInstanceState)
    {
    	// Relies on mGameLayout from frameOption. onCreate is forwarded even when the Channel
    	// already existed.
    	if(mChannel == null){
        	mChannel = new Channel(this, mGameLayout);
        }
    	mChannel.onCreate(savedInstanceState);
    }
	/**
     * 保持状态
     *
     * @see Activity#onSaveInstanceState(Bundle)
     */
    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        mChannel.onSaveInstanceState(outState);
    }
    
    protected void platformOption(){
    	if(mPlatform == null){
        	mPlatform = new Platform(this, mGameLayout);
        }
    	// The receiver registered here is unregistered in onDestroy.
    	mPlatform.registerReceiver();
    }
    
    protected void assetsOption(){
    	nativeSetAssetsManager(getAssets());
    }
    
    protected void activityOption(){
    	nativeSetMainActivity(this);
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "MainActivity oncreate() "+ this.toString());
        // A second instance finishes before any setup, so its fields stay null, which the null
        // checks in the lifecycle methods tolerate.
        if(mActivity != null && !mActivity.equals(this)){
        	Log.d(TAG, "Warning!Reduplicate game activity was detected.Activity will finish immediately.");
        	finish();
        	return;
        }else{
        	mActivity = this;
        }
        
        /** 窗口及布局设置 */
        windowOption();
		// Native code receives the activity and asset manager before the layout, Platform or
		// Channel exist. nativeReleaseMainActivity in onDestroy undoes the first of these.
		activityOption();
        assetsOption();
        frameOption();
        // Platform and Channel come after frameOption because both constructors take mGameLayout.
        platformOption();
        /** 渠道相关设置 */
        channelOption(savedInstanceState);
    }
    
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
    	// Runs on both focus gain and focus loss, before Channel sees the change.
    	hideNavigationBar();
    	if (mChannel != null) {
    		mChannel.onWindowFocusChanged(hasFocus);
    	}
    	super.onWindowFocusChanged(hasFocus);
    }
    
    
    @Override
    public void onResume()
    {
        super.onResume();
        Log.d(TAG, "MainActivity onResume() "+ this.toString());
        if(mGameLayout != null){
        	mGameLayout.onResume();
        }
        if(mChannel != null){ 
    		mChannel.onResume();
    	}
        hideNavigationBar();
    }
    
    @Override
	protected void onStop() {
    	super.onStop();
    	Log.d(TAG, "MainActivity onStop() "+ this.toString());
    	if(mGameLayout != null){
        	mGameLayout.onStop();
        }
		if(mChannel != null){
			mChannel.onStop();
		}
	}
    
    @Override
    public void onPause()
    {
        super.onPause();
        Log.d(TAG, "MainActivity onPause() "+ this.toString());
        if (mChannel != null) {
			mChannel.onPause();
		}
    }

    @Override
    public void onDestroy()
    {
    	Log.d(TAG, "MainActivity onDestroy() "+ this.toString());
    	// A second instance finished in onCreate and set nothing up: the first one keeps the
    	// native activity and the process.
    	if(mActivity != this){
    		super.onDestroy();
    		return;
    	}
    	// Teardown order is receiver, layout, native activity reference, then Channel. The fields
    	// are nulled afterwards, so keyboard runnables still queued find null and skip their work.
    	if(mPlatform != null){
    		mPlatform.unregisterReceiver();
    	}
		
		if(mGameLayout != null){
			mGameLayout.onDestroy();
		}
		
		nativeReleaseMainActivity();
		
		if(mChannel != null){
			mChannel.onDestroy();
		}
		
		mGameLayout = null;
		mChannel = null;
		mPlatform = null;
        super.onDestroy();
        // Ends the whole process after super.onDestroy, which also resets mActivity and all native
        // state before the next launch.
        System.exit(0);
    }
    
	@Override
	public void onRestart() {
		super.onRestart();
		Log.d(TAG, "MainActivity onRestart() "+ this.toString());
		if (mChannel != null) {
			mChannel.onRestart();
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		Log.d(TAG, "MainActivity onStart() "+ this.toString());
		if (mChannel != null) {
			mChannel.onStart();
		}
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if (mChannel != null) {
			mChannel.onNewIntent(intent);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (mChannel != null) {
			mChannel.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (mChannel != null) {
			mChannel.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}
	
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        switch (keyCode)
        {
            // Volume keys step STREAM_MUSIC by one unit and show the system volume UI. Returning
            // true bypasses the default key handling.
            case KeyEvent.KEYCODE_VOLUME_DOWN:
            {
                AudioManager audioMgr = (AudioManager) getSystemService(AUDIO_SERVICE);
                int curVolume = audioMgr.getStreamVolume(AudioManager.STREAM_MUSIC);
                audioMgr.setStreamVolume(AudioManager.STREAM_MUSIC,curVolume-1,AudioManager.FLAG_SHOW_UI);   // Lower volume
                return true;
            }
            case KeyEvent.KEYCODE_VOLUME_UP:
            {
                AudioManager audioMgr = (AudioManager) getSystemService(AUDIO_SERVICE);
                int curVolume = audioMgr.getStreamVolume(AudioManager.STREAM_MUSIC);
                audioMgr.setStreamVolume(AudioManager.STREAM_MUSIC,curVolume+1,AudioManager.FLAG_SHOW_UI);   // Raise volume
                return true;
            }
            // Menu and delete are swallowed with no action.
            case KeyEvent.KEYCODE_MENU:
            {
            	return true;
            }
            case KeyEvent.KEYCODE_DEL:
            {
            	return true;
            }
            // Back is routed to Channel.exit and consumed, so super.onKeyDown never sees it.
            case KeyEvent.KEYCODE_BACK:
            {
            	mChannel.exit();
            	return true;
            }
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
	public void onBackPressed() {
		// Runs the default back handling first, then lets Channel react.
		super.onBackPressed();
		if (mChannel != null) {
			mChannel.onBackPressed();
		}
	}

}
