/*
 * Logs the soft keyboard opening or closing when the bottom edge of a view moves by more than a
 * third of the screen height given at construction.
 */
package com.core;

import android.util.Log;
import android.view.View;

public class FrameLayoutChangeListener implements View.OnLayoutChangeListener {
    private int screenHeight;

    /**
     * @param screenHeight 声明对象时传入的高度值
     */
    public FrameLayoutChangeListener(int screenHeight) {
        this.screenHeight = screenHeight;
    }

    /**
     * View的布局发生变化时调用
     */
    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        int keyHeight = screenHeight / 3;

        // A zero bottom means there was no earlier layout, or no current one, so that case is
        // skipped. With screenHeight 1920 the threshold is 640, so a bottom edge falling from 1920
        // to 1100 (820) logs an opening.
        if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom > keyHeight)) {
            Log.d("jule_input", "监听到软键盘弹起...");
        } else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom > keyHeight)) {
            Log.d("jule_input", "监听到软件盘关闭...");
        }
    }
}
