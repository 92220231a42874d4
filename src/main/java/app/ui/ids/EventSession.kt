/*
 * A sealed hierarchy of session events. Cases without data are singleton objects compared by
 * identity; cases with data are data classes compared by their fields. Because the class is
 * sealed, an exhaustive when must name every case or add an else, so a new case here forces such
 * whens to handle it.
 */
package app.ui.ids

import com.lorvotix.seltarix.datastore.models.ModelRoom
import com.lorvotix.seltarix.main.ui.languages.LanguageInfo
import com.lorvotix.seltarix.rtc.integration.ErrorCode
import com.lorvotix.seltarix.rtc.integration.models.StreamDescription

/**
 * Events of a session as the services, view models and session screens pass them on.
 */
sealed class EventSession {
    /**
     * Each object exists once and carries nothing, so an is check and == match the same instance.
     */
    object Idle : EventSession()
    object Initial : EventSession()
    object Loading : EventSession()
    object Starting : EventSession()
    object Stopping : EventSession()
    object Connecting : EventSession()
    object Waiting : EventSession()
    object Reconnecting : EventSession()
    object Recovering : EventSession()
    object Ready : EventSession()
    /**
     * Start and Started, Close and Closed, and Failure and Failed are separate cases; a branch for
     * one does not catch its pair.
     */
    object Start : EventSession()
    object Close : EventSession()
    object Closed : EventSession()
    object Left : EventSession()
    object Disconnected : EventSession()
    object Flagged : EventSession()
    object SessionPaused : EventSession()
    object SessionEnded : EventSession()
    object IncomingSessionChangeFailed : EventSession()
    object PermissionsRequired : EventSession()
    object MetadataRequired : EventSession()
    object MqttConnectionError : EventSession()
    object Rejected : EventSession()
    object Removed : EventSession()
    object Ended : EventSession()
    object Failure : EventSession()
    object Failed : EventSession()
    object TimedOut : EventSession()
    object Paused : EventSession()
    object Hidden : EventSession()
    object Muted : EventSession()
    object Blocked : EventSession()
    object Joined : EventSession()
    object Refreshed : EventSession()
    object Notice : EventSession()
    object SessionInfoRequest : EventSession()
    object StateInfoRequest : EventSession()
    object StatusInfoRequest : EventSession()

    /**
     * Both parameters have defaults, so Started() means no language and streaming off.
     */
    data class Started(val language: LanguageInfo? = null, val isStreamingEnabled: Boolean = false) : EventSession()
    data class Stopped(val language: LanguageInfo?) : EventSession()
    data class Updated(val language: LanguageInfo?) : EventSession()
    /**
     * Connected() with no arguments, as CaptioningSession emits it, means no language and no wait
     * for the host.
     */
    data class Connected(val language: LanguageInfo? = null, val needWaitForHost: Boolean = false) : EventSession()
    data class LanguageSelected(val language: LanguageInfo?) : EventSession()
    data class Unselected(val language: LanguageInfo?) : EventSession()
    /**
     * Unlike the other language events, this one requires a non-null language.
     */
    data class IncomingLanguageChanged(val language: LanguageInfo) : EventSession()
    /**
     * Data-class equality makes two Errors with the same code and message equal, so a StateFlow
     * holding one does not re-emit the second.
     */
    data class Error(val code: ErrorCode, val message: String?) : EventSession()
    data class ConnectionError(val message: String?) : EventSession()
    data class SessionClosed(val reason: String?) : EventSession()

    /** The host sent this speaker to the event's lobby; the screen goes there with the room. */
    data class SendToLobby(val room: ModelRoom) : EventSession()

    /** Mute enabled or not; a wired headset plugged in sends Mute(false). */
    data class Mute(val enabled: Boolean) : EventSession()

    /** Loudspeaker on or off; a Bluetooth headset connecting sends Loud(false). */
    data class Loud(val enabled: Boolean) : EventSession()
    /**
     * Boolean state cases compare by value: MicStateChanged(true) equals another
     * MicStateChanged(true).
     */
    data class MicStateChanged(val enabled: Boolean) : EventSession()
    data class AudioStateChanged(val enabled: Boolean) : EventSession()
    /**
     * Equality of these cases depends on StreamDescription's own equals.
     */
    data class StreamCreated(val stream: StreamDescription) : EventSession()
    data class StreamDestroyed(val stream: StreamDescription) : EventSession()
    data class SubscriberDescription(val description: StreamDescription) : EventSession()
    data class OpenSurvey(val url: String) : EventSession()
    data class SurveyLink(val url: String) : EventSession()
    data class TextMessage(val text: String) : EventSession()
    /**
     * Three cases with the same two nullable fields; as different classes, a SessionInfo never
     * equals a StateInfo holding the same values.
     */
    data class SessionInfo(val sessionId: String?, val sessionState: String?) : EventSession()
    data class StateInfo(val sessionId: String?, val sessionState: String?) : EventSession()
    data class StatusInfo(val sessionId: String?, val sessionState: String?) : EventSession()
}
