/*
 * Contract to create track outputs, take a seek map and release.
 */
package app.ui.ids;

import androidx.media2.exoplayer.external.extractor.SeekMap;
import androidx.media2.exoplayer.external.extractor.TrackOutput;

public interface PlaybackController {
    TrackOutput createSession(int messageType, int windowSize);

    void release();

    void setListener(SeekMap message);
}
