/*
 * Message builder whose starting state is the default SessionMessage instance.
 */
package app.ui.ids;

public final class DefaultSession extends LiteMessageBuilder implements ReadableMessage {

    public DefaultSession(PlaybackConfig playbackConfig) {
        super(SessionMessage.getDefaultInstance());
    }
}
