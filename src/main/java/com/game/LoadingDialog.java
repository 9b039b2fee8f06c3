/*
 * Shows a full-screen, non-cancellable dialog built from the launcher layout with the
 * loading_dialog style. The content view is set once in onCreate, and the window is resized to the
 * display each time show runs, after the dialog is on screen.
 */
package com.game;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.core.ResourceUtils;

public class LoadingDialog extends Dialog {

    private Activity context;

    public LoadingDialog(Activity context) {
        super(context, ResourceUtils.getStyleId(context, "loading_dialog"));
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View view = View.inflate(context, ResourceUtils.getLayoutId(context, "launcher"), null);
        setContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

        // Neither back nor an outside touch dismisses it, so code that shows it must call dismiss.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

    }

    /**
     * Sets the dialog window to the full pixel width and height of the activity's default display.
     */
    private void changeSize() {
        // 窗口宽高设为屏幕宽高
        Window dialogWindow = getWindow();
        WindowManager m = context.getWindowManager();
        Display d = m.getDefaultDisplay(); // 获取屏幕宽、高
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        p.height = d.getHeight();
        p.width = d.getWidth();
        dialogWindow.setAttributes(p);
    }


    @Override
    public void show() {
        super.show();

        // Resizing after super.show() means onCreate has already run and the window's attributes
        // are in place to change.
        changeSize();
    }
}
