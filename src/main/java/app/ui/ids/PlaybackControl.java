/*
 * Minimal playback contract: seek, pause, repeat mode, a readiness check and release.
 */
package app.ui.ids;

public interface PlaybackControl {
    void seekTo(int position);
    void pause();
    void setRepeatMode(int mode);
    boolean isReady();
    void release();
}
