package com.example.talk99sdk.widget.emoji;

import android.content.Context;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

/**
 * 聊天输入框：可插入表情文字，保留输入法连接供表情面板删除用
 */
public class CustomEditText extends EditText {
    private InputConnection inputConnection;

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        inputConnection = super.onCreateInputConnection(outAttrs);
        return inputConnection;
    }

    public InputConnection getInputConnection() {
        return inputConnection;
    }

    public void addEmoji(EmojiGrid.Emoji emoji) {
        getText().replace(Math.max(getSelectionStart(), 0), Math.max(getSelectionEnd(), 0), emoji.getName());
    }
}
