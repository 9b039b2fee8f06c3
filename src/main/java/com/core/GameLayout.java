/*
 * Builds the game screen as a FrameLayout holding a full-size render view, with a hidden editing
 * bar (text field plus done button) on top of it. It also forwards lifecycle, message, frame-rate
 * and keyboard calls to those children. Submitted text goes from the field's OnTextChanged
 * callback into the render view as a replayed select-all, then a delete, then the new characters,
 * after which render focus is ended. The done button uses the same path, then hides the bar and
 * keyboard and gives focus back to the render view; when the render view gains focus, the optional
 * listener is told. Both constructors run initView before setListener and measureGamesize, because
 * those two use the children that initView creates.
 */
package com.core;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class GameLayout extends FrameLayout {
    private static final String TAG = "GamePlatform";
    private Context mContext;
    private RenderView mRenderView;
    private GameTextEdit mGameTextEdit;
    private Button doneBtn;
    /**
     * Key codes and actions passed to RenderView.onKey when setListener replays keystrokes.
     */
    public static final int KEY_CODE_CTRL = 17;
    public static final int KEY_CODE_DELETE = 8;
    public static final int KEY_CODE_A = 65;
    public static final int ACTION_KEY_DOWN = 0;
    public static final int ACTION_KEY_UP = 1;
    public interface OnRenderViewFocusListener {
        void onHasFocus(View renderView);
    }
    /**
     * Optional; the focus callback returns early while it is null.
     */
    private OnRenderViewFocusListener onRenderViewFocusListener;

    public GameLayout(Context context) {
        super(context);
        mContext = context;
        initView();
        setListener();
        measureGamesize();
    }

    public GameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
        setListener();
        measureGamesize();
    }

    private void measureGamesize() {
        final WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();

        // getRealMetrics reports the full physical display, including areas used by system
        // decorations, so the render view is told the whole screen size rather than the usable
        // area.
        wm.getDefaultDisplay().getRealMetrics(displayMetrics);
        Log.d(TAG, "renderViewOption() w = " + displayMetrics.widthPixels + "; h = " + displayMetrics.heightPixels);

        // The public viewOption can later override these values with sizes and a language string
        // chosen by the caller.
        mRenderView.viewOption(displayMetrics.widthPixels, displayMetrics.heightPixels, "zhCN_Android");
    }

    public void setOnRenderViewFocusListener(OnRenderViewFocusListener onRenderViewFocusListener) {
        this.onRenderViewFocusListener = onRenderViewFocusListener;
    }

    public void setListener() {
        // This callback is reached whenever the edit field's wrapper submits text, from the done
        // button, the IME Done action or the back key being released.
        mGameTextEdit.setOnTextChanged(new GameTextEdit.OnTextChanged() {

            @Override
            public void processText(String text) {
                // 全选 (Ctrl+A)
                mRenderView.onKey(KEY_CODE_CTRL, ACTION_KEY_DOWN);
                // Pressing Ctrl, then A down and up, then releasing Ctrl replays a select-all in
                // the render view, so the following delete and input replace the whole old content
                // instead of appending to it.
                mRenderView.onKey(KEY_CODE_A, ACTION_KEY_DOWN);
                mRenderView.onKey(KEY_CODE_A, ACTION_KEY_UP);
                mRenderView.onKey(KEY_CODE_CTRL, ACTION_KEY_UP);
                // 删除选中内容
                mRenderView.onKey(KEY_CODE_DELETE, ACTION_KEY_DOWN);
                mRenderView.onKey(KEY_CODE_DELETE, ACTION_KEY_UP);
                // 输入新文字
                byte[] newTextByte = text.getBytes();
                mRenderView.onChar(newTextByte, newTextByte.length);

                // 完成，结束RenderView的焦点
                mRenderView.killFocus(true);
            }
        });

        // 完成按钮点击事件
        doneBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Text is submitted while the field still holds it; the bar is hidden after that,
                // and focus goes back to the render view last, which fires the focus listener.
                mGameTextEdit.processText();
                mGameTextEdit.closeSoftKeyboard();
                mRenderView.requestFocus();
            }
        });

        // 游戏渲染层获得焦点时通知监听者
        mRenderView.setOnFocusChangeListener(new OnFocusChangeListener() {

            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // Only gaining focus is reported; losing focus is ignored.
                if (onRenderViewFocusListener == null) {
                    return;
                }

                if (hasFocus) {
                    onRenderViewFocusListener.onHasFocus(view);
                }
            }
        });
    }

    private void initView() {
        // 设置属性
        this.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

        // 初始化RenderView
        mRenderView = new RenderView(mContext);
        LinearLayout.LayoutParams renderViewParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // The render view is added first, so the editing bar added later is drawn over it, at the
        // top of the frame.
        this.addView(mRenderView, renderViewParams);

        // 初始化编辑相关View
        RelativeLayout editerLayout = new RelativeLayout(mContext);

        // The field receives its container so that it can show and hide the whole bar through the
        // container's visibility.
        mGameTextEdit = new GameTextEdit(mContext, editerLayout);
        // The bar is 60 dp tall; at density 3 that is 180 px.
        editerLayout.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, dip2px(60)));
        //edittext
        RelativeLayout.LayoutParams gameTextEditParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        gameTextEditParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        editerLayout.addView(mGameTextEdit, gameTextEditParams);

        //button
        doneBtn = new Button(mContext);
        RelativeLayout.LayoutParams doneBtnParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The field fills the whole bar, so the right-aligned button sits over the right end of
        // the field.
        doneBtnParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        // The label is looked up through ResourceUtils by the name "editer_input_done".
        doneBtn.setText(ResourceUtils.getStringId(mContext, "editer_input_done"));
        doneBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        doneBtnParams.setMargins(dip2px(8), dip2px(8), 0, 0);
        editerLayout.addView(doneBtn, doneBtnParams);
        //add
        this.addView(editerLayout);
        // 默认隐藏文本编辑层
        mGameTextEdit.option();
        // 设置RenderView获取焦点
        mRenderView.requestFocus();
    }

    /**
     * Adding 0.5 before truncating rounds to the nearest pixel; for example, 8 dp at density 1.33
     * gives 10.64 + 0.5 = 11.14, which becomes 11.
     */
    private int dip2px(float dpValue) {
        float scale = getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }


    public void viewOption(int width, int height, String countryLanguage) {
        mRenderView.viewOption(width, height, countryLanguage);
    }

    public void onResume() {
        mRenderView.onResume();
    }

    public void onStop() {
        mRenderView.onStop();
    }

    public void onDestroy() {
        mRenderView.onDestroy();
    }

    public void gameMessage(String name, String str) {
        mRenderView.gameMessage(name, str);
    }

    /**
     * The edit field uses limitRect as the cursor position and clamps it to the text length.
     */
    public void openSoftKeyboard(String text, int maxLength, int limitRect, int inputType) {
        mGameTextEdit.openSoftKeyboard(text, maxLength, limitRect, inputType);
    }

    public void closeSoftKeyboard() {
        mGameTextEdit.closeSoftKeyboard();
    }

    public void setFPS(int dFPS) {
        mRenderView.setFPS(dFPS);
    }
}
