/*
 * Empty abstract base type for playback configuration, with no members of its own.
 */
package app.ui.ids;

public abstract class PlaybackConfig {

}
