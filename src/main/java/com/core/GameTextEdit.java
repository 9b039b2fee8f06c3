/*
 * A single-line input field that shows and hides its editing bar container together with the soft
 * keyboard and passes submitted text on to a listener. option must run before the other methods.
 * It hides the bar, sets the Done IME action and creates a GameTextInputWrapper, which is
 * registered as the key and editor-action listener and relays to this field's own OnTextChanged.
 * openSoftKeyboard shows the bar, fills and focuses the field and asks for the keyboard after a
 * short delay. closeSoftKeyboard hides the bar and the keyboard again.
 */
package com.core;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.Timer;
import java.util.TimerTask;

public class GameTextEdit extends EditText {
    private GameTextInputWrapper mTextInputWrapper = null;
    private OnTextChanged onTextChanged = null;
    /**
     * Only the ViewGroup constructor sets this; option, openSoftKeyboard and closeSoftKeyboard all
     * rely on it to toggle the bar.
     */
    private ViewGroup editerGroup = null;

    public GameTextEdit(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GameTextEdit(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public GameTextEdit(Context context, ViewGroup editerGroup) {
        super(context);
        this.editerGroup = editerGroup;
    }

    // 处理文字改变事件
    public void setOnTextChanged(OnTextChanged aOnTextChanged) {
        onTextChanged = aOnTextChanged;
    }

    // 初始化输入框并隐藏文本编辑层
    public void option() {
        editerGroup.setVisibility(View.GONE);
        // IME_ACTION_DONE makes the keyboard's enter key report Done, which the wrapper treats as
        // a submit.
        setImeOptions(EditorInfo.IME_ACTION_DONE | EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        //永不弹出全屏提取区域
        setSingleLine();
        //mTextInputWrapper 实现文字改变事件
        mTextInputWrapper = new GameTextInputWrapper(this);
        mTextInputWrapper.setOnTextChanged(new GameTextInputWrapper.OnTextChanged() {

            @Override
            public void processText(String text) {
                // If no listener is set, the submitted text is dropped.
                if (onTextChanged != null) {
                    onTextChanged.processText(text);
                }
            }
        });
        //按键事件（返回键）处理
        setOnKeyListener(mTextInputWrapper);
        //onEditorActionListener接口里面包含了onEditorAction()方法
        setOnEditorActionListener(mTextInputWrapper);
    }

    // 显示软键盘
    public void openSoftKeyboard(String text, int maxLength, int limitRect, int inputType) {
        editerGroup.setVisibility(View.VISIBLE);

        // Types 0 and 1 both map to plain text, and any unknown value also falls back to plain
        // text.
        switch (inputType) {
            case 0:
            case 1:
                setInputType(InputType.TYPE_CLASS_TEXT);
                break;
            case 2:
                setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
            case 3:
                setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                break;
            default:
                setInputType(InputType.TYPE_CLASS_TEXT);
                break;
        }

        setText(text);
        // For example, text "abc" with limitRect 10 puts the cursor at 3; with limitRect 1 the
        // cursor goes after the first character.
        limitRect = limitRect > text.length() ? text.length() : limitRect;
        setSelection(limitRect);
        requestFocus();

        // The 200 ms delay lets the visibility change and the focus request take effect before the
        // keyboard is requested; run() executes on the Timer's own thread, which it then ends.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(GameTextEdit.this, 0);
                }
                timer.cancel();

            }
        }, 200);
    }

    public void closeSoftKeyboard() {
        editerGroup.setVisibility(View.GONE);
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // The window token ties the hide request to the window this field is attached to.
        imm.hideSoftInputFromWindow(getWindowToken(), 0);
    }

    /**
     * Does nothing until option has created the wrapper.
     */
    public void processText() {
        if (mTextInputWrapper != null) {
            mTextInputWrapper.processText();
        }
    }

    public interface OnTextChanged {
        void processText(String text);
    }

}
