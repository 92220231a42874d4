// Plain stand-in for the OpenTok Android SDK: no media; sessions of one id in this process see each
// other's connections, streams and signals.
package com.opentok.android;

import android.content.Context;
import android.view.View;

public class SubscriberKit {

    public interface SubscriberListener {
        void onConnected(SubscriberKit subscriber);

        void onDisconnected(SubscriberKit subscriber);

        void onError(SubscriberKit subscriber, OpentokError error);
    }

    public interface StreamListener {
        void onReconnected(SubscriberKit subscriber);

        void onDisconnected(SubscriberKit subscriber);

        void onAudioEnabled(SubscriberKit subscriber);

        void onAudioDisabled(SubscriberKit subscriber);
    }

    public interface VideoListener {
        void onVideoDataReceived(SubscriberKit subscriber);

        void onVideoDisabled(SubscriberKit subscriber, String reason);

        void onVideoEnabled(SubscriberKit subscriber, String reason);

        void onVideoDisableWarning(SubscriberKit subscriber);

        void onVideoDisableWarningLifted(SubscriberKit subscriber);
    }

    public interface AudioLevelListener {
        void onAudioLevelUpdated(SubscriberKit subscriber, float audioLevel);
    }

    private final Context context;
    private final Stream stream;
    private boolean subscribeToAudio = true;
    private boolean subscribeToVideo = true;
    private StreamListener streamListener;
    private VideoListener videoListener;
    private View view;
    SubscriberListener subscriberListener;

    SubscriberKit(Context context, Stream stream) {
        this.context = context;
        this.stream = stream;
    }

    public Stream getStream() {
        return stream;
    }

    public boolean getSubscribeToAudio() {
        return subscribeToAudio;
    }

    /**
     * Only stores the flag; in OpenTok this also stops the subscribed audio.
     */
    public void setSubscribeToAudio(boolean subscribeToAudio) {
        this.subscribeToAudio = subscribeToAudio;
    }

    public boolean getSubscribeToVideo() {
        return subscribeToVideo;
    }

    public void setSubscribeToVideo(boolean subscribeToVideo) {
        if (this.subscribeToVideo == subscribeToVideo) return;
        this.subscribeToVideo = subscribeToVideo;
        videoChanged(subscribeToVideo, "subscribeToVideo");
    }

    public void setSubscriberListener(SubscriberListener listener) {
        this.subscriberListener = listener;
    }

    public void setStreamListener(StreamListener listener) {
        this.streamListener = listener;
    }

    public void setVideoListener(VideoListener listener) {
        this.videoListener = listener;
    }

    // No media, so the stand-in reports no levels by itself; the listener is kept for what a
    // test plays into the stream.
    AudioLevelListener audioLevelListener;

    public void setAudioLevelListener(AudioLevelListener listener) {
        this.audioLevelListener = listener;
    }

    /**
     * A blank View made on first call and then reused; OpenTok returns the view that renders the
     * subscribed video.
     */
    public View getView() {
        if (view == null) view = new View(context);
        return view;
    }

    // No renderer, so styles change nothing.
    public void setStyle(String key, String value) {
    }

    // The stream's publisher turned its audio or video on or off.
    void publisherChanged(boolean video) {
        if (video) {
            videoChanged(stream.hasVideo, "publishVideo");
            return;
        }
        boolean enabled = stream.hasAudio;
        Session.post(() -> {
            if (streamListener == null) return;
            if (enabled) {
                streamListener.onAudioEnabled(this);
            } else {
                streamListener.onAudioDisabled(this);
            }
        });
    }

    private void videoChanged(boolean enabled, String reason) {
        Session.post(() -> {
            if (videoListener == null) return;
            if (enabled) {
                videoListener.onVideoEnabled(this, reason);
            } else {
                videoListener.onVideoDisabled(this, reason);
            }
        });
    }
}
