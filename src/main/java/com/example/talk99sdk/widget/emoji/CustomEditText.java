/*
 * EditText that inserts an emoji as its name text covered by an ImageSpan. Its input connection
 * handles the delete key itself: one press removes the selection, one character, or a whole emoji
 * span ending at the cursor. getInputConnection lets the emoji panel get that same connection
 * before the input method has asked for one.
 */
package com.example.talk99sdk.widget.emoji;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.EditText;

/**
 * 聊天输入框：表情以 [名称] 文字插入、显示为图片；输入法连接上的删除键一次删掉一个表情或一个字
 */
public class CustomEditText extends EditText {
    private InputConnection inputConnection;

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        // Each call replaces the stored wrapper, so the field holds the latest connection.
        inputConnection = new InputConnectionWrapper(super.onCreateInputConnection(outAttrs), true) {
            @Override
            public boolean sendKeyEvent(KeyEvent event) {
                // Keys other than delete pass through unchanged.
                if (event.getKeyCode() != KeyEvent.KEYCODE_DEL) {
                    return super.sendKeyEvent(event);
                }
                // Only the down event deletes; the up is still swallowed so the base editor
                // doesn't delete a second time.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    deleteOne();
                }
                return true;
            }
        };
        return inputConnection;
    }

    /** 表情面板用的输入法连接，还没有时就建一个 */
    public InputConnection getInputConnection() {
        if (inputConnection == null) {
            // Called for its side effect of storing the wrapper in the field.
            onCreateInputConnection(new EditorInfo());
        }
        return inputConnection;
    }

    public void addEmoji(EmojiGrid.Emoji emoji) {
        SpannableString token = new SpannableString(emoji.getName());
        Drawable drawable = getResources().getDrawable(emoji.getResId());
        // The picture is a square 1.3 times the text size; e.g. 20 px text gives 26 px.
        int size = (int) (getTextSize() * 1.3f);
        drawable.setBounds(0, 0, size, size);
        token.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM), 0, token.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Selection bounds are -1 without a cursor, hence the clamp to 0; any selected text is
        // replaced by the emoji.
        getText().replace(Math.max(getSelectionStart(), 0), Math.max(getSelectionEnd(), 0), token);
    }

    private void deleteOne() {
        Editable text = getText();
        int start = Math.max(getSelectionStart(), 0);
        int end = Math.max(getSelectionEnd(), 0);
        // A selection is deleted as it stands; with a bare cursor at 0 the delete removes nothing.
        if (start == end && end > 0) {
            start = end - 1;
            // Widens the one-character range to the start of any emoji span it touches; e.g.
            // "ab[smile]" with the cursor at 9 and the span at 2–9 gives start 2, removing the
            // whole name.
            for (ImageSpan emoji : text.getSpans(start, end, ImageSpan.class)) {
                start = Math.min(start, text.getSpanStart(emoji));
            }
        }
        text.delete(start, end);
    }
}
