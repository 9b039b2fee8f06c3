/*
 * Submits the edit field's text: on the IME Done action, or when the back key is released, it
 * reads the field's current text and passes it to the registered OnTextChanged. The TextWatcher
 * methods only log the text after a change. Both event handlers return false, so the field's
 * default handling of the event still runs.
 */
package com.core;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

public class GameTextInputWrapper
        implements TextWatcher, TextView.OnEditorActionListener, View.OnKeyListener {
    private static final String TAG = "GamePlatform";
    private GameTextEdit mEditText = null;

    public interface OnTextChanged {
        void processText(String text);
    }

    private OnTextChanged onTextChanged = null;

    public GameTextInputWrapper(GameTextEdit editText) {
        mEditText = editText;
    }

    @Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
    public void afterTextChanged(Editable s) {
        if (s == null) {
            return;
        }
		Log.d(TAG, "afterTextChanged>>>" + s.toString());
    }

    // 处理文字改变事件
    public void processText() {
        // Exceptions from reading the text or from the listener are caught and printed, so they do
        // not propagate into key or IME event dispatch.
        try {
            String text = mEditText.getText().toString();
            if (text == null) {
                return;
            }

            if (onTextChanged != null) {
                onTextChanged.processText(text);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    // 设置文字改变事件监听
    public void setOnTextChanged(OnTextChanged aOnTextChanged) {
        onTextChanged = aOnTextChanged;
    }

    //输入法完成键 提交输入字符
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        Log.d("GamePlatform","onEditorActionarg1=" + actionId + "TextView=" + v.toString() + "keyEvent ="+event);
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            processText();
        }
        // Returning false leaves the event unconsumed, so default handling continues.
        return false;
    }
    //返回键抬起时 提交输入字符
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only ACTION_UP counts, so one back press submits once rather than on both down and up.
        if ((event.getAction() == KeyEvent.ACTION_UP) && (keyCode == KeyEvent.KEYCODE_BACK)) {
            processText();
        }
        return false;
    }
}
