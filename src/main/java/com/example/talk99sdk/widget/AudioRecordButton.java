/*
 * Push-to-talk button driven by its own touch events and by an AudioManager whose wellPrepared
 * callback marks recording as started. A press first checks microphone permission, asking for it
 * through the context (cast to Activity) when missing. Otherwise the press prepares recording into
 * an "Audio" folder under FileUtil's base path. Sliding far above the button flags cancel. Release
 * either discards the take (cancelled, or under one second with a toast) or releases it and passes
 * the length and file path to the listener. Every up and cancel ends in reset().
 */
package com.example.talk99sdk.widget;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.support.v4.app.ActivityCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.Toast;

import com.example.talk99sdk.manager.AudioManager;
import com.example.talk99sdk.util.FileUtil;

import java.io.File;

/**
 * 按住说话的按钮：按下开始录音（先要有录音权限），松开发送，上滑松开取消，不到一秒的不发送
 */
public class AudioRecordButton extends Button implements AudioManager.AudioStageListener {

    public interface AudioFinishRecorderListener {
        void onFinished(float seconds, String filePath);
    }

    /**
     * Request code for the permission dialog; the answer goes to the activity, and this press
     * records nothing.
     */
    private static final int REQUEST_RECORD_AUDIO = 2;
    private static final String TEXT_NORMAL = "按住 说话";
    private AudioFinishRecorderListener listener;
    private AudioManager audioManager;
    private boolean recording;
    private boolean cancel;
    private long startTime;

    public AudioRecordButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText(TEXT_NORMAL);
    }

    public void setAudioFinishRecorderListener(AudioFinishRecorderListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.RECORD_AUDIO)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions((Activity) getContext(),
                            new String[]{Manifest.permission.RECORD_AUDIO}, REQUEST_RECORD_AUDIO);
                    // The press is consumed without recording; the later up only resets, since
                    // recording is still false.
                    return true;
                }
                // The listener is set before prepareAudio, so the readiness callback is routed to
                // this button.
                audioManager = AudioManager.getInstance(new File(FileUtil.getBaseFilePath(), "Audio").getPath());
                audioManager.setOnAudioStageListener(this);
                audioManager.prepareAudio();
                break;
            case MotionEvent.ACTION_MOVE:
                // recording is only true after wellPrepared, so moves before preparation change
                // nothing.
                if (recording) {
                    // Y is relative to the button's top; with height 100, a finger at -120 flags
                    // cancel, at -80 it doesn't, and sliding back down clears the flag.
                    cancel = event.getY() < -getHeight();
                    setText(cancel ? "松开手指，取消发送" : "松开 结束");
                }
                break;
            case MotionEvent.ACTION_UP:
                if (recording) {
                    // Time counts from wellPrepared, not from the press; e.g. 900 ms gives 0.9 s,
                    // which is discarded as too short.
                    float seconds = (SystemClock.elapsedRealtime() - startTime) / 1000f;
                    if (cancel || seconds < 1) {
                        audioManager.cancel();
                        if (!cancel) {
                            Toast.makeText(getContext(), "说话时间太短", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // Unlike the discard branch, release is called and the path is handed to
                        // the listener with the length.
                        audioManager.release();
                        if (listener != null) {
                            listener.onFinished(seconds, audioManager.getCurrentFilePath());
                        }
                    }
                }
                reset();
                break;
            case MotionEvent.ACTION_CANCEL:
                if (recording) {
                    audioManager.cancel();
                }
                reset();
                break;
        }
        // super still sees the event for the pressed state; returning true keeps the whole gesture
        // coming here.
        super.onTouchEvent(event);
        return true;
    }

    @Override
    public void wellPrepared() {
        recording = true;
        cancel = false;
        startTime = SystemClock.elapsedRealtime();
        setText("松开 结束");
    }

    /**
     * Clears only the button's own state; the AudioManager is handled by the branches before it.
     */
    private void reset() {
        recording = false;
        cancel = false;
        setText(TEXT_NORMAL);
    }
}
