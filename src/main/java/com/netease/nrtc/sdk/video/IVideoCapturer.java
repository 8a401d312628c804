package com.netease.nrtc.sdk.video;

/**
 * A source of video frames: the library's camera, or one of the app's (an external capturer). The engine
 * registers its observer, then starts and stops the capturer; the capturer hands each frame to the observer.
 */
public interface IVideoCapturer {
    void registerObserver(VideoCapturerObserver observer);

    void onStart();

    void onStop();

    interface VideoCapturerObserver {
        void onCapturerStarted(boolean success);

        void onCapturerStopped();

        /**
         * A frame in memory: I420 (format 1) or NV21 (format 13), {@code length} bytes, rotation a multiple of
         * 90, {@code isMirror} when it may be mirrored (a front camera).
         *
         * @return 0 when taken, below 0 when refused or dropped
         */
        int onByteBufferFrameCaptured(byte[] data, int length, int width, int height, int rotation, int fps,
                                      int format, long timeStamp, boolean isMirror);

        int onTextureFrameCaptured(int width, int height, int textureId, float[] texMatrix, int rotation, int fps,
                                   long timeStamp, boolean isMirror);
    }
}
