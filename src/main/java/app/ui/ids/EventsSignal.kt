/*
 * Groups the signals that session screens react to into nested sealed families (Auth, Floor,
 * Event, Language, Poll and Session) under one root, plus the standalone Other. A when over
 * EventsSignal can branch on a whole family with an is check or on a single case, and it is
 * exhaustive only when every family is covered. Objects carry no data and are singletons; data
 * classes compare by value.
 */
package app.ui.ids

import com.lorvotix.seltarix.main.ui.languages.LanguageInfo

/**
 * Signals of the event, as the session screens act on them.
 */
sealed class EventsSignal {
    object Other : EventsSignal()

    sealed class Auth : EventsSignal() {
        data class Logout(val title: String, val message: String) : Auth()
    }

    sealed class Floor : EventsSignal() {
        object Closed : Floor()

        /** The floor now speaks this language. */
        data class ActiveSpeaker(val language: LanguageInfo) : Floor()
    }

    sealed class Event : EventsSignal() {
        object Offline : Event()
        object Unavailable : Event()
        data class TitledMessage(val title: String, val message: String, val isEnabled: Boolean) : Event()
        data class ModalMessage(val text: String, val isEnabled: Boolean) : Event()
        data class OptionalMessage(val text: String?, val isEnabled: Boolean) : Event()
        data class OptionalNotice(val text: String?, val isEnabled: Boolean) : Event()
        data class LoginRequired(val reason: String, val target: String) : Event()
    }

    sealed class Language : EventsSignal() {
        object Cleared : Language()
        data class Selected(val info: LanguageInfo) : Language()
    }

    sealed class Poll : EventsSignal() {
        /**
         * The nested Poll class shadows the model's simple name here, so the poll model is written
         * fully qualified.
         */
        data class Opened(val poll: com.lorvotix.seltarix.voting.models.Poll) : Poll()
        object Stopped : Poll()
        object Ended : Poll()
        object Cancelled : Poll()
    }

    sealed class Session : EventsSignal() {
        object Status : Session()
        object Notice : Session()
        object Sync : Session()
        object Refresh : Session()
        object Update : Session()
        object Change : Session()
        object Request : Session()
        object Reply : Session()
        object Reset : Session()
        object Close : Session()
    }
}
