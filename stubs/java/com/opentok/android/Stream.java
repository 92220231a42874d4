// Plain stand-in for the OpenTok Android SDK: no media; sessions of one id in this process see each
// other's connections, streams and signals.
package com.opentok.android;

import java.util.UUID;

// One object per published stream, shared by every session of the id.
public class Stream {
    /**
     * A random UUID made locally; OpenTok stream ids come from its server.
     */
    private final String streamId = UUID.randomUUID().toString();
    private final String name;
    boolean hasAudio;
    boolean hasVideo;

    Stream(String name, boolean hasAudio, boolean hasVideo) {
        this.name = name;
        this.hasAudio = hasAudio;
        this.hasVideo = hasVideo;
    }

    public String getStreamId() {
        return streamId;
    }

    public String getName() {
        return name;
    }

    public boolean hasAudio() {
        return hasAudio;
    }

    public boolean hasVideo() {
        return hasVideo;
    }
}
