/*
 * TextView that shows a fixed retry message, centred, and is visible only in the error state.
 */
package com.example.talk99sdk.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 加载状态：done 时隐藏，error 时盖住聊天区域，点击重试
 */
public class LoadingView extends TextView {

    public enum State {
        done, error
    }

    /**
     * Only the constructor with attributes exists, so the view can be declared in layout XML but
     * not built from a context alone.
     */
    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setText("对话创建失败，点击重试");
    }

    public void notifyDataChanged(State state) {
        setVisibility(state == State.error ? VISIBLE : GONE);
    }
}
