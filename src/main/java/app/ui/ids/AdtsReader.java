/*
 * Splits an elementary audio stream into frames using DtsUtil and writes each frame as one sample
 * to a TrackOutput. consume drives a three-state machine: state 0 scans for a sync word, state 1
 * collects the fixed 18-byte header, builds the Format once and parses frame size and duration,
 * and state 2 copies the rest of the frame and emits sample metadata. createTracks must run before
 * consume because output is set there, and packetStarted supplies the timestamp for the first
 * frame of each packet. bufferPosition and syncWord keep partial progress between calls, so one
 * frame may span any number of input chunks.
 */
package app.ui.ids;

import androidx.media2.exoplayer.external.extractor.ExtractorOutput;
import androidx.media2.exoplayer.external.extractor.TrackOutput;
import androidx.media2.exoplayer.external.extractor.ts.ElementaryStreamReader;
import androidx.media2.exoplayer.external.extractor.ts.TsPayloadReader;
import androidx.media2.exoplayer.external.util.ParsableByteArray;

import androidx.media2.exoplayer.external.Format;

public final class AdtsReader implements ElementaryStreamReader {
    /**
     * Holds the 18 header bytes: the first 4 are the sync word copied in by findSyncWord, and
     * readBytes fills the rest.
     */
    public final ParsableByteArray headerScratch = new ParsableByteArray(new byte[18]);

    public String trackId;
    public TrackOutput output;
    /**
     * 0 means searching for sync, 1 reading the header, 2 reading the frame body; any other value
     * makes consume throw.
     */
    public int state = 0;
    /**
     * Bytes of the current frame handled so far, header included, so it keeps counting from 18
     * into state 2 and is compared with frameSize there.
     */
    public int bufferPosition;
    public int syncWord;
    public long frameDurationUs;
    public Format format;
    public int frameSize;
    public long timeUs;
    public final String language;

    public AdtsReader(String language) {
        this.language = language;
    }

    @Override
    public void seek() {
      // Discards partial sync, header or frame progress; format is kept, and timeUs is set again
      // by the next packetStarted.
      state = 0;
      bufferPosition = 0;
      syncWord = 0;
    }

    @Override
    public void consume(ParsableByteArray data) {
        while (data.bytesLeft() > 0) {
            switch (state) {
                case 0:
                    if (findSyncWord(data)) {
                        state = 1;
                    }
                    break;
                case 1:
                    // readBytes resumes at bufferPosition 4, after the sync bytes, and returns
                    // false until all 18 header bytes have arrived.
                    if (readBytes(data, headerScratch.data, 18)) {
                        parseHeader();
                        // Rewinds the scratch buffer so the whole header, sync word included, is
                        // written as the start of the sample.
                        headerScratch.setPosition(0);
                        output.sampleData(headerScratch, 18);
                        state = 2;
                    }
                    break;
                case 2:
                    // frameSize counts the header, so the body still needed is frameSize minus
                    // bufferPosition; for example, frameSize 2048 after the header leaves 2030
                    // bytes, taken over as many calls as needed.
                    int bytesToRead = Math.min(data.bytesLeft(), frameSize - bufferPosition);
                    output.sampleData(data, bytesToRead);
                    bufferPosition += bytesToRead;
                    if (bufferPosition == frameSize) {
                        // Flag 1 is ExoPlayer's key-frame flag; offset 0 means the sample ends at
                        // the last byte written, and its size spans header plus body.
                        output.sampleMetadata(timeUs, 1, frameSize, 0, null);
                        // Later frames in the same packet get timestamps stepped by the duration
                        // parsed from their header.
                        timeUs += frameDurationUs;
                        state = 0;
                    }
                    break;
                default:
                    throw new IllegalStateException();
            }
        }
    }

    @Override
    public void packetFinished() {
    }

    @Override
    public void createTracks(ExtractorOutput playbackController,
         TsPayloadReader.TrackIdGenerator idGenerator) {
        // generateNewId must come first, since getFormatId and getTrackId report the current id.
        idGenerator.generateNewId();
        trackId = idGenerator.getFormatId();
        // Track type 1 is ExoPlayer's audio track type.
        output = playbackController.track(idGenerator.getTrackId(), 1);
    }

    @Override
    public void packetStarted(long pts, int transportSegmentFlags) {
        timeUs = pts;
    }

    public final boolean readBytes(ParsableByteArray pba, byte[] target, int targetLength) {
        // Copies only what is available, so a partial header keeps its progress in bufferPosition
        // for the next call.
        int needLength = Math.min(pba.bytesLeft(), targetLength - bufferPosition);
        pba.readBytes(target, bufferPosition, needLength);
        bufferPosition += needLength;
        return bufferPosition == targetLength;
    }

    public final void parseHeader() {
        byte[] frame = headerScratch.data;
        // The Format is built only from the first header seen; later frames reuse it, and its
        // sampleRate feeds the duration below.
        if (format == null) {
            format = DtsUtil.createDtsFormat(frame, trackId, language, null);
            output.format(format);
        }
        frameSize = DtsUtil.parseFrameSize(frame);
        // Sample count times 1,000,000, divided by format.sampleRate and truncated to int; for example, 512
        // and 48000 give 10666.
        frameDurationUs = (int) (DtsUtil.parseSampleCount(frame) * 1000000L / format.sampleRate);
    }

    public final boolean findSyncWord(ParsableByteArray bout) {
        while (bout.bytesLeft() > 0) {
            // Shifting an int keeps exactly the last four bytes read, dropping the oldest.
            syncWord <<= 8;
            syncWord |= bout.readUnsignedByte();
            if (DtsUtil.isSyncWord(syncWord)) {
                byte[] headerSource = headerScratch.data;
                headerSource[0] = (byte) ((syncWord >> 24) & 0xFF);
                headerSource[1] = (byte) ((syncWord >> 16) & 0xFF);
                headerSource[2] = (byte) ((syncWord >> 8) & 0xFF);
                headerSource[3] = (byte) (syncWord & 0xFF);
                // Tells readBytes that the header already holds its first 4 bytes.
                bufferPosition = 4;
                syncWord = 0;
                return true;
            }
        }

        return false;
    }
}
