/*
 * Resizes an observed view so its height follows the window's visible display frame, which shrinks
 * when the soft keyboard covers part of the window. assistActivity registers a global layout
 * listener on the view's tree observer. On every layout pass the listener measures the visible
 * height and width and passes them to resetLayoutByUsableHeight. That method changes the layout
 * params and requests layout only when the pair differs from the last pair it applied.
 */
package com.core;

import android.graphics.Rect;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

public class AdapterView {
    private View mViewObserved;
    private int usableHeightPrevious;
    private int usableWidthPrevious;
    private ViewGroup.LayoutParams frameLayoutParams;

    /**
     * The new object is not stored anywhere; it stays reachable only through the listener
     * registered on the view's tree observer.
     */
    public static void assistActivity(View activityContentView) {
        new AdapterView(activityContentView);
    }

    private AdapterView(View content) {
        mViewObserved = content;
        mViewObserved.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {
                        Log.d("GamePlatform", "onGlobalLayout usableHeightPrevious=" + usableHeightPrevious + ";usableWidthPrevious=" + usableWidthPrevious);
                        // 改变view高度，达到软键盘上移
                        resetLayoutByUsableHeight(computeUsableHeight(), computeUsableWidth());
                    }
                });
        // The params object is captured once and changed in place later, so each height written to
        // it takes effect on the view's next layout.
        frameLayoutParams = mViewObserved.getLayoutParams();
    }

    /**
     * Both previous values start at 0, so the first callback always applies. Only the height is
     * written; a change in width alone still triggers a relayout with the new height. For example,
     * if the keyboard shrinks the visible height from 1920 to 1100, the params height becomes
     * 1100.
     */
    private void resetLayoutByUsableHeight(int usableHeightNew, int usableWidthNew) {
        // 如果与原来高宽一样，则直接返回
        if (usableHeightNew == usableHeightPrevious && usableWidthNew == usableWidthPrevious) {
            return;
        }

        // 如果高度或宽度不一致
        {
            frameLayoutParams.height = usableHeightNew;
            mViewObserved.requestLayout();// 请求重新布局

            usableHeightPrevious = usableHeightNew;
            usableWidthPrevious = usableWidthNew;
        }
    }

    private int computeUsableHeight() {
        Rect r = new Rect();
        mViewObserved.getWindowVisibleDisplayFrame(r);
        // For example, a frame with top 63 and bottom 1080 gives a usable height of 1017.
        return (r.bottom - r.top);
    }

    private int computeUsableWidth() {
        Rect r = new Rect();
        mViewObserved.getWindowVisibleDisplayFrame(r);
        return (r.right - r.left);
    }
}
