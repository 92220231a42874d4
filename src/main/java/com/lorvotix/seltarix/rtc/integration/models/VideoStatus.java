/*
 * Describes who turned a video stream on or off, as four nested value classes that each hold the
 * stream name. The viewer variants (EnabledByViewer, DisabledByViewer) carry only the name. The
 * streamer variants (EnabledByStreamer, DisabledByStreamer) also carry a subscribed flag. All
 * instances are immutable once built. Each nested class passes null to the public marker
 * constructor, which forwards to the private no-argument one.
 */
package com.lorvotix.seltarix.rtc.integration.models;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;

public abstract class VideoStatus {

    /**
     * Video turned on by the viewing side for the stream named streamName.
     */
    public static final class EnabledByViewer extends VideoStatus {
        @NotNull
        private final String streamName;

        public EnabledByViewer(@NotNull String streamName) {
            super(null);
            this.streamName = streamName;
        }

        @NotNull
        public final String getStreamName() {
            return this.streamName;
        }
    }

    /**
     * Video turned off by the viewing side for the stream named streamName.
     */
    public static final class DisabledByViewer extends VideoStatus {
        @NotNull
        private final String streamName;

        public DisabledByViewer(@NotNull String streamName) {
            super(null);
            this.streamName = streamName;
        }

        @NotNull
        public final String getStreamName() {
            return this.streamName;
        }
    }

    /**
     * Video turned on by the streaming side; subscribed is stored exactly as the caller passed it.
     */
    public static final class EnabledByStreamer extends VideoStatus {
        private final boolean subscribed;
        @NotNull
        private final String streamName;

        public EnabledByStreamer(@NotNull String streamName, boolean subscribed) {
            super(null);
            this.streamName = streamName;
            this.subscribed = subscribed;
        }

        @NotNull
        public final String getStreamName() {
            return this.streamName;
        }

        public final boolean getSubscribed() {
            return this.subscribed;
        }
    }

    /**
     * Video turned off by the streaming side, with the same two fields as EnabledByStreamer.
     */
    public static final class DisabledByStreamer extends VideoStatus {
        private final boolean subscribed;
        @NotNull
        private final String streamName;

        public DisabledByStreamer(@NotNull String streamName, boolean subscribed) {
            super(null);
            this.streamName = streamName;
            this.subscribed = subscribed;
        }

        @NotNull
        public final String getStreamName() {
            return this.streamName;
        }

        public final boolean getSubscribed() {
            return this.subscribed;
        }
    }

    private VideoStatus() {
    }

    /**
     * The marker argument is ignored, so the nested classes can call super(null).
     */
    public /* synthetic */ VideoStatus(DefaultConstructorMarker marker) {
        this();
    }
}
