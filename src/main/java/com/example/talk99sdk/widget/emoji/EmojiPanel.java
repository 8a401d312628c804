package com.example.talk99sdk.widget.emoji;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 表情面板（表情格子在 talk99-media 中补上）
 */
public class EmojiPanel extends LinearLayout {
    private EmojiOnItemClickListener listener;

    public EmojiPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnItemClickListener(EmojiOnItemClickListener listener) {
        this.listener = listener;
    }
}
