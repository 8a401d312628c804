package com.example.talk99sdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * 按住说话的按钮（录音在 talk99-media 中补上）
 */
public class AudioRecordButton extends Button {

    public interface AudioFinishRecorderListener {
        void onFinished(float seconds, String filePath);
    }

    private AudioFinishRecorderListener listener;

    public AudioRecordButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAudioFinishRecorderListener(AudioFinishRecorderListener listener) {
        this.listener = listener;
    }
}
