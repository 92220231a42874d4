/*
 * Shared base for media renderers that tracks lifecycle state (0, 1 after enable, 2 after start),
 * the current sample stream with its time offset, and the furthest position read. The final
 * lifecycle methods check the expected state with Assertions, update the fields, then call the
 * overridable on* hooks. Subclasses implement onPositionReset and pull data through readSource and
 * skipSource, which shift times between stream time and renderer time by streamOffsetUs. enable
 * must come before start, stop before disable, and reset is only accepted in state 0.
 */
package app.ui.ids;

import androidx.media2.exoplayer.external.ExoPlaybackException;
import androidx.media2.exoplayer.external.FormatHolder;
import androidx.media2.exoplayer.external.Renderer;
import androidx.media2.exoplayer.external.RendererCapabilities;
import androidx.media2.exoplayer.external.RendererConfiguration;
import androidx.media2.exoplayer.external.decoder.DecoderInputBuffer;
import androidx.media2.exoplayer.external.source.SampleStream;
import androidx.media2.exoplayer.external.util.Assertions;
import androidx.media2.exoplayer.external.util.MediaClock;
import androidx.media2.exoplayer.external.Format;
import androidx.media2.exoplayer.external.drm.DrmInitData;
import androidx.media2.exoplayer.external.drm.DrmSession;
import androidx.media2.exoplayer.external.drm.DrmSessionManager;
import androidx.media2.exoplayer.external.source.hls.SampleQueueMappingException;

public abstract class BaseRenderer implements Renderer, RendererCapabilities {

    public SampleStream stream;

    public Format[] streamFormats;

    public final int trackType;

    public RendererConfiguration configuration;

    public int state;

    public int index;

    public long readingPositionUs;

    public boolean streamIsFinal;

    public long streamOffsetUs;

    public BaseRenderer(int trackType) {
        this.trackType = trackType;
        // Long.MIN_VALUE marks the stream as read to its end, so a new renderer reports
        // hasReadStreamToEnd as true until replaceStream sets a real position.
        this.readingPositionUs = Long.MIN_VALUE;
    }

    /**
     * Returns true when there is no DRM data to handle; otherwise it needs a manager that can
     * acquire a session for that data.
     */
    public static boolean supportsFormatDrm(DrmSessionManager<?> drmSessionManager, DrmInitData drmInitData) {
        if (drmInitData == null) {
            return true;
        }
        if (drmSessionManager == null) {
            return false;
        }
        return drmSessionManager.canAcquireSession(drmInitData);
    }

    @Override
    public final int getTrackType() {
        return this.trackType;
    }

    @Override
    public final int getState() {
        return this.state;
    }

    @Override
    public final SampleStream getStream() {
        return this.stream;
    }

    @Override
    public final boolean hasReadStreamToEnd() {
        return this.readingPositionUs == Long.MIN_VALUE;
    }

    @Override
    public final void maybeThrowStreamError() throws java.io.IOException {
        this.stream.maybeThrowError();
    }

    public void onDisabled() {
    }

    public void onEnabled(boolean joining) {
    }

    public abstract void onPositionReset(long positionUs, boolean joining) throws ExoPlaybackException;

    public void onReset() {
    }

    public void onStarted() {
    }

    public void onStopped() {
    }

    public void onStreamChanged(Format[] formats, long offsetUs) {
    }

    // -4: a buffer was read, -5: a format was read, -3: nothing was read
    public final int readSource(FormatHolder formatHolder, DecoderInputBuffer buffer, boolean formatRequired) {
        int result = this.stream.readData(formatHolder, buffer, formatRequired);
        if (result == -4) {
            // An end-of-stream buffer marks the stream as read to its end. Unless
            // setCurrentStreamFinal was called, it is reported as -3, so the caller waits for a
            // following stream instead of ending.
            if (buffer.isEndOfStream()) {
                this.readingPositionUs = Long.MIN_VALUE;
                return this.streamIsFinal ? -4 : -3;
            }
            // Shifts the sample time into renderer time: timeUs 1000 with offset 5000 becomes
            // 6000. readingPositionUs keeps the largest value seen.
            long timeUs = buffer.timeUs + this.streamOffsetUs;
            buffer.timeUs = timeUs;
            this.readingPositionUs = Math.max(this.readingPositionUs, timeUs);
        } else if (result == -5) {
            Format format = formatHolder.format;
            long subsampleOffsetUs = format.subsampleOffsetUs;
            // Long.MAX_VALUE means no subsample offset, so only a real offset is shifted by the
            // stream offset, on a copied format.
            if (subsampleOffsetUs != Long.MAX_VALUE) {
                formatHolder.format = format.copyWithSubsampleOffsetUs(subsampleOffsetUs + this.streamOffsetUs);
            }
        }
        return result;
    }

    public int skipSource(long positionUs) {
        // Converts back to stream time, the reverse of readSource: position 6000 with offset 5000
        // skips to 1000.
        return this.stream.skipData(positionUs - this.streamOffsetUs);
    }

    @Override
    public final void setIndex(int index) {
        this.index = index;
    }

    @Override
    public int supportsMixedMimeTypeAdaptation() {
        return 0;
    }

    @Override
    public final RendererCapabilities getCapabilities() {
        return this;
    }

    @Override
    public MediaClock getMediaClock() {
        return null;
    }

    @Override
    public final long getReadingPositionUs() {
        return this.readingPositionUs;
    }

    @Override
    public final boolean isCurrentStreamFinal() {
        return this.streamIsFinal;
    }

    @Override
    public void handleMessage(int messageType, Object payload) throws ExoPlaybackException {
    }

    @Override
    public final void setCurrentStreamFinal() {
        this.streamIsFinal = true;
    }

    @Override
    public void setOperatingRate(float speed) throws ExoPlaybackException {
    }

    public final RendererConfiguration getConfiguration() {
        return this.configuration;
    }

    public final int getIndex() {
        return this.index;
    }

    public final Format[] getStreamFormats() {
        return this.streamFormats;
    }

    public final boolean isSourceReady() {
        // Once the end has been read, readiness depends only on whether the current stream was
        // marked final.
        return hasReadStreamToEnd() ? this.streamIsFinal : this.stream.isReady();
    }

    @Override
    public final void reset() {
        Assertions.checkState(this.state == 0);
        onReset();
    }

    @Override
    public final void disable() {
        // Clearing the stream references and the final flag lets a later enable start from a fresh
        // stream.
        Assertions.checkState(this.state == 1);
        this.state = 0;
        this.stream = null;
        this.streamFormats = null;
        this.streamIsFinal = false;
        onDisabled();
    }

    @Override
    public final void enable(RendererConfiguration configuration, Format[] formats, SampleStream stream, long positionUs, boolean joining, long offsetUs) throws ExoPlaybackException {
        Assertions.checkState(this.state == 0);
        this.configuration = configuration;
        // State is set before the hooks run. replaceStream installs the stream before
        // onPositionReset, so the subclass can already read from it there.
        this.state = 1;
        onEnabled(joining);
        replaceStream(formats, stream, offsetUs);
        onPositionReset(positionUs, joining);
    }

    @Override
    public final void replaceStream(Format[] formats, SampleStream stream, long offsetUs) {
        // A stream marked final cannot be replaced; resetPosition clears the flag.
        // readingPositionUs starts at the offset, the earliest renderer time the new stream can
        // produce.
        Assertions.checkState(!this.streamIsFinal);
        this.stream = stream;
        this.readingPositionUs = offsetUs;
        this.streamFormats = formats;
        this.streamOffsetUs = offsetUs;
        onStreamChanged(formats, offsetUs);
    }

    @Override
    public final void start() {
        Assertions.checkState(this.state == 1);
        this.state = 2;
        onStarted();
    }

    @Override
    public final void stop() {
        Assertions.checkState(this.state == 2);
        this.state = 1;
        onStopped();
    }

    @Override
    public final void resetPosition(long positionUs) throws ExoPlaybackException {
        // Seeking unmarks the stream as final and moves the read position, so an earlier
        // end-of-stream marker (Long.MIN_VALUE) no longer counts.
        this.streamIsFinal = false;
        this.readingPositionUs = positionUs;
        onPositionReset(positionUs, false);
    }
}
