/*
 * Wraps a custom surface view around a native engine: viewOption builds a RenderFrame from the
 * screen size, game URL and package metadata and installs it as the renderer. Input, lifecycle and
 * text messages from the UI side are never passed to native code directly; each is wrapped in a
 * Runnable and posted with queueEvent. initSuccess is the callback that, once the engine is up,
 * broadcasts an intent and sends the stored ServiceURL and a start timestamp as JSON messages.
 * serviceUrl is the only state shared between those two steps, so viewOption must run first for
 * ServiceURL to be sent.
 */
package com.core;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;
import android.view.MotionEvent;

import java.io.File;

import org.json.JSONObject;

// Wrapper for native library

public class RenderView extends CustomSurfaceView {

    // 服务器域名
    private String serviceUrl = null;
    /**
     * Kept for the broadcast, the internal files directory and the package metadata lookup.
     */
    private Context mContext = null;

    /**
     * Null until viewOption creates it and hands it to setRenderer.
     */
    private RenderFrame mRenderFrame = null;

    //高分屏缩放因子(用于将触摸坐标投影到绘制坐标中)
    private float mScaleFactor = 1.0f;

    public RenderView(Context context) {
        super(context);
        this.mContext = context;
    }

    public void gameMessage(final String str) {
        // The native call happens later, when the queued event runs.
        queueEvent(new Runnable() {
            @Override
            public void run() {
                nativeGameMessage(str);
            }
        });
    }

    protected native void nativeGameMessage(String str);

    /**
     * Builds a one-field object, e.g. ("ServiceURL", "a") becomes {"ServiceURL":"a"}; if building
     * fails the trace is printed and nothing is sent.
     */
    public void gameMessage(String key, String value) {
        try {
            JSONObject json = new JSONObject();
            json.put(key, value);
            gameMessage(json.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void setFPS(int fps) {
        // Zero and negative values are dropped, so setFrameInterval only ever receives a positive
        // value, passed unchanged.
        if (fps <= 0) {
            return;
        }
        setFrameInterval(fps);
    }

    /**
     * 初始化成功回调
     */
    public void initSuccess() {
        Intent intent = new Intent("com.game.jule.RenderView.init.success");
        mContext.sendBroadcast(intent);

        // serviceUrl is only filled by viewOption from metadata; without that key no ServiceURL
        // message goes out, while the StartTime message in whole seconds is always sent.
        if (this.serviceUrl != null) {
            gameMessage("ServiceURL", this.serviceUrl);
        }

        //游戏初始化启动时间戳
        gameMessage("StartTime", Long.toString(System.currentTimeMillis() / 1000));

        Log.d("GamePlatform", "com.game.jule.RenderView.init.success");
    }

    /**
     * 设置引擎
     *
     * @param screenX
     * @param screenY
     */
    public void viewOption(int screenX, int screenY, String gameUrl) {
        setFocusableInTouchMode(true);

        // A new frame is built on every call, replacing any earlier one.
        mRenderFrame = new RenderFrame();

        String productName = "";
        // Stays empty; initParam always receives an empty package path.
        String packagePath = "";
        boolean packageUpdate = false;

        String userDataPath = mContext.getFilesDir().getPath() + File.separator + "jule";

        // The three metadata reads run in order, so if one throws (for example when metaData is
        // null), that value and the later ones keep their defaults: empty name, false update flag,
        // null serviceUrl.
        try {
            ApplicationInfo info = mContext.getPackageManager().getApplicationInfo(mContext.getPackageName(), PackageManager.GET_META_DATA);
            productName = info.metaData.getString("PRODUCT_NAME");
            packageUpdate = info.metaData.getBoolean("UPDATE_PACKAGE");
            serviceUrl = info.metaData.getString("ServiceURL");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The scale argument is fixed at 1.0f here, separate from mScaleFactor.
        mRenderFrame.initParam(this, screenX, screenY, 1.0f, gameUrl, packageUpdate, packagePath, userDataPath, productName, mContext);
        setRenderer(mRenderFrame);
        setRenderMode(RENDERMODE_CONTINUOUSLY);
    }

    public void onRequestRender() {
        requestRender();
    }

    @Override
    public void onResume() {
        // The superclass resume runs first; the native resume is only queued afterwards.
        super.onResume();

        queueEvent(new Runnable() {
            @Override
            public void run() {
                nativeResume();
            }
        });
    }

    public void onStop() {
        queueEvent(new Runnable() {
            @Override
            public void run() {
                nativeStop();
            }
        });
    }

    public void onDestroy() {
        queueEvent(new Runnable() {
            @Override
            public void run() {
                nativeExit();
            }
        });
    }

    public void onTouch(final int type, final int pointId, final int x, final int y) {
        queueEvent(new Runnable() {
            @Override
            public void run() {
                // mScaleFactor is read when the task runs, not when it is queued; with the default
                // 1.0f, x = 100 stays 100.
                nativeTouch(type, pointId, (int) (x * mScaleFactor), (int) (y * mScaleFactor));
            }
        });
    }

    /**
     * The array reference itself is queued, so any change the caller makes to buff before the task
     * runs is what nativeChar sees.
     */
    public void onChar(final byte[] buff, final int length) {
        queueEvent(new Runnable() {
            @Override
            public void run() {
                nativeChar(buff, length);
            }
        });
    }

    public void onKey(final int keyCode, final int state) {
        queueEvent(new Runnable() {
            @Override
            public void run() {
                nativeKey(keyCode, state);
            }
        });
    }

    public void killFocus(final boolean bFocus) {
        queueEvent(new Runnable() {
            @Override
            public void run() {
                nativeKillFocus(bFocus);
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try {
            // ACTION_MASK strips the pointer-index bits so secondary-pointer actions match the
            // POINTER cases below.
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    onTouch(0, event.getPointerId(0), (int) event.getX(0), (int) event.getY(0));
                    break;
                case MotionEvent.ACTION_UP:
                    onTouch(1, event.getPointerId(0), (int) event.getX(0), (int) event.getY(0));
                    break;
                case MotionEvent.ACTION_POINTER_DOWN: {
                    // The index sits in the upper byte of the action: 0x0105 gives (0x0105 &
                    // 0xff00) >> 8 = 1 with ACTION_POINTER_DOWN.
                    int idx = (event.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                    int pntId = event.getPointerId(idx);
                    onTouch(0, pntId, (int) event.getX(idx), (int) event.getY(idx));
                    break;
                }
                case MotionEvent.ACTION_POINTER_UP: {
                    int idx = (event.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                    int pntId = event.getPointerId(idx);
                    onTouch(1, pntId, (int) event.getX(idx), (int) event.getY(idx));
                    break;
                }
                case MotionEvent.ACTION_MOVE: {
                    // Move events carry every active pointer, so each one is reported as type 2.
                    int count = event.getPointerCount();
                    for (int i = 0; i < count; ++i) {
                        onTouch(2, event.getPointerId(i), (int) event.getX(i), (int) event.getY(i));
                    }
                    break;
                }
                // A cancel is sent as an up (type 1) for every pointer, so the native side sees
                // each touch end.
                case MotionEvent.ACTION_CANCEL: {
                    int count = event.getPointerCount();
                    for (int i = 0; i < count; ++i) {
                        onTouch(1, event.getPointerId(i), (int) event.getX(i), (int) event.getY(i));
                    }
                    break;
                }
            }
        } catch (Exception e) {
            // events whose pointers cannot be read are ignored
        }
        // Every event is reported as consumed, including ones the switch ignores.
        return true;
    }

    protected native void nativeResume();

    protected native void nativeStop();

    // 游戏内退出
    protected native void nativeExit();

    // 触摸事件
    protected native void nativeTouch(int type, int pointer, int x, int y);

    protected native void nativeChar(byte[] buff, int length);

    protected native void nativeKey(int keyCode, int state);

    protected native void nativeKillFocus(boolean bFocus);
}
