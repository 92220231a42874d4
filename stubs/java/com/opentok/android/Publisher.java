// Plain stand-in for the OpenTok Android SDK: no media; sessions of one id in this process see each
// other's connections, streams and signals.
package com.opentok.android;

import android.content.Context;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CaptureRequest;
import android.os.Handler;

public class Publisher extends PublisherKit {

    /**
     * This stub offers only the audio, video and name options; the SDK builder also takes settings
     * such as resolution, frame rate and a custom capturer.
     */
    public static class Builder {
        private final Context context;
        private boolean audioTrack = true;
        private boolean videoTrack = true;
        private String name = "";

        public Builder(Context context) {
            this.context = context;
        }

        public Builder audioTrack(boolean audioTrack) {
            this.audioTrack = audioTrack;
            return this;
        }

        public Builder videoTrack(boolean videoTrack) {
            this.videoTrack = videoTrack;
            return this;
        }

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public Publisher build() {
            return new Publisher(context, name, audioTrack, videoTrack);
        }
    }

    // The app's CameraZoomController reads these fields by reflection on the capturer's own
    // class; with no camera they stay null, so zoom reports itself unsupported.
    @SuppressWarnings("unused")
    static class CameraCapturer extends BaseVideoCapturer {
        private CameraDevice camera;
        private CaptureRequest.Builder captureRequestBuilder;
        private CameraCaptureSession captureSession;
        private Handler cameraThreadHandler;
        private CameraCaptureSession.CaptureCallback captureNotification;
    }

    private final BaseVideoCapturer capturer = new CameraCapturer();

    private Publisher(Context context, String name, boolean audioTrack, boolean videoTrack) {
        super(context, name, audioTrack, videoTrack);
    }

    public BaseVideoCapturer getCapturer() {
        return capturer;
    }

    // No camera to switch.
    public void cycleCamera() {
    }
}
