// Plain stand-in for the OpenTok Android SDK: no media; sessions of one id in this process see each
// other's connections, streams and signals.
package com.opentok.android;

import android.content.Context;
import android.view.View;

public class PublisherKit {

    public interface PublisherListener {
        void onStreamCreated(PublisherKit publisher, Stream stream);

        void onStreamDestroyed(PublisherKit publisher, Stream stream);

        void onError(PublisherKit publisher, OpentokError error);
    }

    public interface AudioLevelListener {
        void onAudioLevelUpdated(PublisherKit publisher, float audioLevel);
    }

    public interface AudioStatsListener {
        void onAudioStats(PublisherKit publisher, PublisherAudioStats[] stats);
    }

    // The SDK's cumulative counters; with no media none is ever reported.
    public static class PublisherAudioStats {
        public long audioBytesSent;
        public long audioPacketsLost;
        public long audioPacketsSent;
        public double timeStamp;
    }

    private final Context context;
    private boolean publishAudio;
    private boolean publishVideo;
    private View view;
    final String name;
    PublisherListener publisherListener;
    Session session;
    Stream stream;

    PublisherKit(Context context, String name, boolean publishAudio, boolean publishVideo) {
        this.context = context;
        this.name = name;
        this.publishAudio = publishAudio;
        this.publishVideo = publishVideo;
    }

    public void setPublisherListener(PublisherListener listener) {
        this.publisherListener = listener;
    }

    // No media, so the stand-in reports no levels or stats by itself; the level listener is kept
    // for what a test says into the microphone.
    AudioLevelListener audioLevelListener;

    public void setAudioLevelListener(AudioLevelListener listener) {
        this.audioLevelListener = listener;
    }

    public void setAudioStatsListener(AudioStatsListener listener) {
    }

    public boolean getPublishAudio() {
        return publishAudio;
    }

    public void setPublishAudio(boolean publishAudio) {
        this.publishAudio = publishAudio;
        if (stream != null && stream.hasAudio != publishAudio) {
            stream.hasAudio = publishAudio;
            session.streamChanged(stream, false);
        }
    }

    public boolean getPublishVideo() {
        return publishVideo;
    }

    public void setPublishVideo(boolean publishVideo) {
        this.publishVideo = publishVideo;
        if (stream != null && stream.hasVideo != publishVideo) {
            stream.hasVideo = publishVideo;
            session.streamChanged(stream, true);
        }
    }

    public Stream getStream() {
        return stream;
    }

    public Session getSession() {
        return session;
    }

    /**
     * A plain empty View made on first use, not the SDK's video renderer view.
     */
    public View getView() {
        if (view == null) view = new View(context);
        return view;
    }

    // No renderer, so styles change nothing.
    public void setStyle(String key, String value) {
    }

    /**
     * Empty here, whereas the SDK's publisher pauses its video when the activity pauses.
     */
    public void onPause() {
    }
}
