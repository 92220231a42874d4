/*
 * Defines the message types of the interpreter's connection handling. Queued commands carry
 * session ids and tokens. Connection commands are addressed to the session, publisher,
 * audio-level, video and stream handlers. Events report what the session tasks did and what the
 * interpreter's screen should show. All of these are plain data carriers with no behaviour of
 * their own. The sealed hierarchies let a when expression over them be exhaustive, so adding a
 * subclass forces every such when to handle it.
 */
package common

import android.content.Context
import android.view.View
import app.SessionError
import app.ui.ids.MediaCommand
import app.ui.ids.SessionEvent2
import com.lorvotix.seltarix.main.service.AudioLevelTarget
import com.lorvotix.seltarix.rtc.integration.SeltarixStream
import com.lorvotix.seltarix.rtc.integration.SeltarixStreamSubscriber

// Commands of the interpreter's connection manager, queued on its state channel.

class ConnectSessionsCommand(
    val incomingSessionId: String,
    val incomingSessionToken: String,
    val outgoingSessionId: String,
    val outgoingSessionToken: String,
) : MediaCommand() {
    /**
     * A connect targets the incoming session; the outgoing id and token are only carried along.
     */
    val targetSessionId: String get() = incomingSessionId
}

class ChangeIncomingSessionCommand(
    val toIncomingSessionId: String,
    val toIncomingSessionToken: String,
    val toOutgoingSessionId: String,
    val toOutgoingSessionToken: String,
) : MediaCommand() {
    /**
     * Switching the incoming language targets the new incoming session id, though both id and
     * token pairs are carried.
     */
    val targetSessionId: String get() = toIncomingSessionId
}

class ChangeOutgoingSessionCommand(
    val toIncomingSessionId: String,
    val toIncomingSessionToken: String,
    val toOutgoingSessionId: String,
    val toOutgoingSessionToken: String,
) : MediaCommand() {
    /**
     * Switching the outgoing language targets the new outgoing session id instead.
     */
    val targetSessionId: String get() = toOutgoingSessionId
}

/**
 * Names the language session whose state is to be cleared.
 */
class ClearStateCommand(val languageSessionId: String) : MediaCommand()

/**
 * Sets on-air to an explicit value, unlike ToggleOnAirCommand, which carries no value.
 */
class SetOnAirCommand(val onAir: Boolean) : MediaCommand()

/**
 * Commands without data are singletons, so they are compared by identity.
 */
object ToggleOnAirCommand : MediaCommand()

object LanguageSwitchCommand : MediaCommand()

object ConnectionAvailableCommand : MediaCommand()

object ConnectionLostCommand : MediaCommand()

object ReconnectCommand : MediaCommand()

/**
 * A command that carries the signalling id of the interpreter's stream.
 */
interface SignalingCommand {
    /**
     * May be null, so readers must handle a command that has no id.
     */
    val id: String?
}

/**
 * What the interpreter's manager asks of the session, publisher, level, video and stream handlers.
 */
sealed class ConnectionCommand {
    sealed class Publisher : ConnectionCommand() {
        /**
         * Init and Update carry only the session; Create also carries the context, the name, and
         * whether it is for audio and for video.
         */
        class Init(val session: app.ui.ids.Session) : Publisher()
        class Create(
            val context: Context,
            val name: String,
            val session: app.ui.ids.Session,
            val forAudio: Boolean,
            val forVideo: Boolean,
        ) : Publisher()
        class Update(val session: app.ui.ids.Session) : Publisher()
        class SetOnAir(val onAir: Boolean) : Publisher()
        /**
         * Refresh and Stop carry nothing and are singletons.
         */
        object Refresh : Publisher()
        object Stop : Publisher()
    }

    sealed class Session : ConnectionCommand() {
        /**
         * Connect names a source session apart from the incoming and outgoing ones; Reconnect
         * allows the incoming and outgoing sessions to be null.
         */
        class Connect(val source: app.ui.ids.Session, val incoming: app.ui.ids.Session, val outgoing: app.ui.ids.Session) : Session()
        class ChangeIncoming(val incoming: app.ui.ids.Session, val outgoing: app.ui.ids.Session) : Session()
        class ChangeOutgoing(val incoming: app.ui.ids.Session, val outgoing: app.ui.ids.Session) : Session()
        class Reconnect(val source: app.ui.ids.Session, val incoming: app.ui.ids.Session?, val outgoing: app.ui.ids.Session?) : Session()
        object Disconnect : Session()
    }

    sealed class AudioLevel : ConnectionCommand() {
        /**
         * Adding a level target needs both the target and the subscriber, while removal goes by
         * stream id alone.
         */
        class Add(val target: AudioLevelTarget, val subscriber: SeltarixStreamSubscriber) : AudioLevel()
        class Remove(val streamId: String) : AudioLevel()
        object Clear : AudioLevel()
    }

    sealed class Video : ConnectionCommand() {
        class Add(val subscriber: SeltarixStreamSubscriber) : Video()
        object Clear : Video()
    }

    sealed class Stream : ConnectionCommand() {
        /**
         * A change carries the whole stream, while a removal carries only its id.
         */
        class Changed(val stream: SeltarixStream) : Stream()
        class Removed(val streamId: String) : Stream()
    }
}

/**
 * What the interpreter's session tasks report: sessions connected, switched, reconnected, their
 * streams, the publisher's session; and the relay, video and pause requests of the service.
 */
sealed class SessionEvent : SessionEvent2() {
    /**
     * Connected and PublisherConnected carry both session ids and the publisher's session;
     * PublisherUpdated allows a null incoming id.
     */
    class Connected(val incomingSessionId: String, val outgoingSessionId: String, val publisher: app.ui.ids.Session) : SessionEvent()
    class IncomingConnected(val incomingSessionId: String) : SessionEvent()
    class IncomingReady(val incomingSessionId: String) : SessionEvent()
    class PublisherConnected(val incomingSessionId: String, val outgoingSessionId: String, val publisher: app.ui.ids.Session) : SessionEvent()
    class PublisherUpdated(val incomingSessionId: String?, val outgoingSessionId: String, val publisher: app.ui.ids.Session) : SessionEvent()

    /**
     * The reconnect outcomes differ in what came back: the incoming id alone, or both ids together
     * with the publisher's session.
     */
    sealed class Reconnected : SessionEvent() {
        class IncomingOnly(val incomingSessionId: String) : Reconnected()
        class NoPublisher(val incomingSessionId: String) : Reconnected()
        class WithPublisher(val incomingSessionId: String, val outgoingSessionId: String, val publisher: app.ui.ids.Session) : Reconnected()
    }

    sealed class Stream : SessionEvent() {
        class Changed(val stream: SeltarixStream) : Stream()
        /**
         * Dropped carries the whole stream, unlike ConnectionCommand.Stream.Removed, which has
         * only an id.
         */
        class Dropped(val stream: SeltarixStream) : Stream()
    }

    class SubscriberCreated(val subscriber: SeltarixStreamSubscriber) : SessionEvent()
    class StreamUpdated(val streamId: String) : SessionEvent()

    /**
     * The remaining requests carry no data and are singletons.
     */
    object RelayOn : SessionEvent()
    object RelayOff : SessionEvent()
    object VideoOff : SessionEvent()
    object ListenOnly : SessionEvent()
    object Restored : SessionEvent()
    object IncomingOnly : SessionEvent()
    object Finished : SessionEvent()
    object Paused : SessionEvent()
    object Resumed : SessionEvent()
}

/**
 * What the interpreter's screen is told about its connection.
 */
sealed class UiEvent {
    object Connecting : UiEvent()
    object SessionSwitching : UiEvent()
    object Reconnecting : UiEvent()
    object Online : UiEvent()
    object ListenOnly : UiEvent()
    object IncomingOnly : UiEvent()
    object SocketClosed : UiEvent()
    object Finished : UiEvent()
    object Paused : UiEvent()
    object Resumed : UiEvent()
    /**
     * These are classes without data rather than objects, so every instance is distinct and no two
     * are equal.
     */
    class Restored : UiEvent()
    class VideoStopped : UiEvent()
    class VideoAdded(val view: View) : UiEvent()
    class VideoRemoved(val view: View) : UiEvent()
    class Error(val message: String?) : UiEvent() {
        companion object {
            /**
             * Copies the message of the error that the SessionError wraps; the result's message
             * may be null.
             */
            fun from(error: SessionError) = Error(error.error.message)
        }
    }
}

/**
 * Whether the interpreter also hears the outgoing language (relay).
 */
enum class RelayState {
    On,
    Off,
}
