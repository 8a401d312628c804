package com.example.talk99sdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 语音消息的播放标志（动画在 talk99-media 中补上）
 */
public class AudioPlayButton extends View {
    private boolean playing;

    public AudioPlayButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setParams(int color, boolean playing, int offset) {
        setBackgroundColor(color);
        this.playing = playing;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void play() {
        playing = true;
    }

    public void stop() {
        playing = false;
    }
}
