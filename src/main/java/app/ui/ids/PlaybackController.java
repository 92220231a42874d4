package app.ui.ids;

/**
 * Creates playback sessions and reports to one listener until release.
 */
public interface PlaybackController {
    PlaybackSession createSession(int messageType, int windowSize);

    void release();

    void setListener(PlaybackListener message);
}
