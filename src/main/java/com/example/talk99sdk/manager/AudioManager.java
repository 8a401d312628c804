/*
 * Records microphone audio into AMR files inside one directory, with a new UUID-named file for
 * each recording. prepareAudio builds and starts a MediaRecorder, remembers the file path and
 * notifies the registered listener, and getVoiceLevel samples the amplitude while recording runs.
 * release stops and frees the recorder, and cancel also deletes the current file. The recorder,
 * the current path and the isPrepared flag are shared across these calls on the single instance.
 */
package com.example.talk99sdk.manager;

import android.media.MediaRecorder;

import com.example.talk99sdk.util.StringUtil;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

public class AudioManager {
    /**
     * 单例
     */
    private static AudioManager mInstance;
    private        MediaRecorder mediaRecorder;
    private        String        audioFileDir;
    private        String        currentFilePath;
    private        boolean       isPrepared;

    private        AudioStageListener audioStageListener;


    private AudioManager(String dir) {
        audioFileDir = dir;
    }


    /**
     * Double-checked singleton: the directory from the first call is kept, and later calls return
     * that instance whatever dir they pass.
     */
    public static AudioManager getInstance(String dir) {
        if (mInstance == null) {
            synchronized (AudioManager.class) {
                if (mInstance == null) {
                    mInstance = new AudioManager(dir);
                }
            }
        }
        return mInstance;
    }

    public interface AudioStageListener {
        void wellPrepared();
    }

    public void setOnAudioStageListener(AudioStageListener audioStageListener) {
        this.audioStageListener = audioStageListener;
    }

    /**
     * isPrepared is cleared first so that getVoiceLevel returns its floor of 1 while a new
     * recorder is set up, and a fresh file path is generated on every call.
     */
    public void prepareAudio() {
        try {
            isPrepared = false;
            File dir = new File(audioFileDir);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            String fileName = generalFileName();
            File   file     = new File(dir, fileName);
            currentFilePath = file.getAbsolutePath();

            if (mediaRecorder == null) {
                mediaRecorder = new MediaRecorder();
                //设置输出文件
                mediaRecorder.setOutputFile(file.getAbsolutePath());
                //设置音频源 麦克风
                mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                //设置音频格式
                mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
                //设置音频编码
                mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
                //准备
                try {
                    mediaRecorder.prepare();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                // An existing recorder is stopped and released before a new one is created for the
                // new file.
                release();
                mediaRecorder = new MediaRecorder();
                //设置输出文件
                mediaRecorder.setOutputFile(file.getAbsolutePath());
                //设置音频源 麦克风
                mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                //设置音频格式
                mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
                //设置音频编码
                mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
                //准备
                try {
                    mediaRecorder.prepare();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            //开始
            mediaRecorder.start();
            //准备结束
            isPrepared = true;
            // wellPrepared fires only after start returns. Any exception from setup or start skips
            // it and reaches the catch below, which calls cancel to free the recorder and delete
            // the new file.
            if (audioStageListener != null) {
                audioStageListener.wellPrepared();
            }

        } catch (Exception e) {
            e.printStackTrace();
            cancel();
        }
    }

    private String generalFileName() {
        return UUID.randomUUID().toString() + ".amr";
    }

    /**
     * 获取音量大小
     */
    public int getVoiceLevel(int level) {
        // Scales the amplitude into 1..level. With level 7, an amplitude of 32767 gives
        // 7*32767/32768 = 6, plus 1 is 7, and silence gives 1. Returns 1 when no recorder is
        // running.
        if (mediaRecorder != null && isPrepared) {
            //mediaRecorder.getMaxAmplitude():1~32767
            return level * mediaRecorder.getMaxAmplitude() / 32768 + 1;
        }
        return 1;
    }

    public void release() {
        //释放资源

        if (mediaRecorder != null) {
            // stop can throw when the recorder never started. On IllegalStateException the
            // recorder is released and replaced by an unconfigured one, which the release below
            // then frees.
            try {
                mediaRecorder.setOnErrorListener(null);
                mediaRecorder.setOnInfoListener(null);
                mediaRecorder.setPreviewDisplay(null);
                mediaRecorder.stop();

            } catch (IllegalStateException e) {

                StringUtil.echoLogs("IllegalStateException in AudioManager");
                mediaRecorder.release();
                mediaRecorder = null;
                mediaRecorder = new MediaRecorder();

                e.printStackTrace();

            } catch (RuntimeException e) {

                StringUtil.echoLogs("RuntimeException in AudioManager");
                e.printStackTrace();

            } catch (Exception e) {

                StringUtil.echoLogs("RuntimeException in AudioManager");
                e.printStackTrace();

            }
            // Every catch path also ends here, so the field ends up null and prepareAudio must
            // build a new recorder.
            mediaRecorder.release();
            mediaRecorder = null;
        }
    }

    /**
     * 取消
     */
    public void cancel() {
        release();
        // A null path means there is no recording to delete. Clearing the path afterwards makes
        // getCurrentFilePath return null until the next prepareAudio.
        if (currentFilePath != null) {
            File file = new File(currentFilePath);
            file.delete();
            currentFilePath = null;
        }
    }

    public String getCurrentFilePath() {
        return this.currentFilePath;
    }
}
