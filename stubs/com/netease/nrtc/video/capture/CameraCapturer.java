// Stand-in for the library's camera capturer: there is no camera here, so starting a capture reports a camera
// error and a capture that did not start.
package com.netease.nrtc.video.capture;

import android.content.Context;

import com.netease.nrtc.sdk.video.IVideoCapturer;
import com.netease.nrtc.video.gl.SurfaceTextureHelper;

public class CameraCapturer implements IVideoCapturer {
    private VideoCapturerObserver observer;
    private CameraEventListener events;

    /** no camera here, so no camera id is a front one */
    public static boolean isFrontCamera(String cameraId) {
        return false;
    }

    @Override
    public void registerObserver(VideoCapturerObserver observer) {
        this.observer = observer;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    public void init(Context context, boolean front, SurfaceTextureHelper helper, CameraEventListener events,
                     CameraSwitchListener switchListener) {
        this.events = events;
    }

    public void startCapture(int width, int height, int fps) {
        if (events != null) {
            events.onCameraError("no camera");
        }
        if (observer != null) {
            observer.onCapturerStarted(false);
        }
    }

    public void stopCapture() {
    }

    public void changeCaptureFormat(int width, int height, int fps) {
    }

    public interface CameraEventListener {
        void onCameraError(String error);

        void onCameraFreezed(String error);

        void onCameraOpening(String cameraId);

        void onCameraOpened();

        void onCameraClosed();
    }

    public interface CameraSwitchListener {
        void onCameraSwitchDone(boolean isFrontCamera);

        void onCameraSwitchError(String errorDescription);
    }
}
