/*
 * Lists what a session view model tells its screen, as a sealed hierarchy the screen can match
 * exhaustively. Events without a payload are singleton objects. Events with a payload are data
 * classes carrying strings for a message, a status, or a dialog's title and text, and they compare
 * by value. Each on/off pair, such as ShowLoading and HideLoading, arrives as two distinct cases
 * rather than a flag, except CaptionStatus, which carries a Boolean.
 */
package app.ui.ids

/**
 * Events a session view model sends to its screen for what the screen shows.
 */
sealed class EventsUI {
    object Start : EventsUI()
    object Reset : EventsUI()
    object SessionClosed : EventsUI()
    object RestoreSession : EventsUI()
    object EventUpdated : EventsUI()
    object CaptionsEnabled : EventsUI()
    object CaptionsDisabled : EventsUI()
    object ShowLoading : EventsUI()
    object HideLoading : EventsUI()
    object ShowReconnecting : EventsUI()
    object HideReconnecting : EventsUI()
    object MessageHidden : EventsUI()
    object MicMutedByModerator : EventsUI()
    object MicUnmutedByModerator : EventsUI()
    object StreamBlocked : EventsUI()
    object StreamUnblocked : EventsUI()

    /** Captioning of the event turned on or off by the host. */
    data class CaptionStatus(val enabled: Boolean) : EventsUI()
    data class Message(val message: String) : EventsUI()
    data class ShowMessage(val message: String) : EventsUI()
    data class UpdateStatus(val status: String?, val details: String?) : EventsUI()
    data class SessionExpired(val title: String, val message: String) : EventsUI()
    data class LoggedOut(val title: String, val message: String) : EventsUI()
    data class SessionNotFound(val title: String, val description: String) : EventsUI()
    data class EventIsClosed(val title: String, val description: String) : EventsUI()
    data class ModeratorSwitchLangs(val incoming: String?, val outgoing: String?) : EventsUI()
    data class UiEvent(val payload: String?) : EventsUI()
}
