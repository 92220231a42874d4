/*
 * Lists the changes found when an event's room is reloaded as one sealed hierarchy, so a when over
 * it can be exhaustive. Changes without data are singleton objects. The others are data classes
 * that carry what the receiver needs, such as a restart message, an API token, language lists or a
 * language update state with its language, and they compare by value.
 */
package app.ui.ids

import com.lorvotix.seltarix.datastore.models.Language
import com.lorvotix.seltarix.main.LanguageUpdateState
import com.lorvotix.seltarix.main.ui.languages.LanguageInfo

/**
 * Changes of the event found when its room is loaded again.
 */
sealed class EventUpdateSignals {
    object Refresh : EventUpdateSignals()
    object LogoChanged : EventUpdateSignals()
    object TitleChanged : EventUpdateSignals()
    object ResetCaptions : EventUpdateSignals()
    object DataUpdated : EventUpdateSignals()
    object StateUpdated : EventUpdateSignals()
    object ConfigUpdated : EventUpdateSignals()

    /** The event was replaced or restarted; the session has to be left. */
    data class RestartRequired(val message: String) : EventUpdateSignals()
    data class RestartWithLanguage(val language: LanguageInfo?) : EventUpdateSignals()
    data class CaptioningStarted(val apiToken: String) : EventUpdateSignals()
    data class LanguagesLoaded(val languages: List<Language>) : EventUpdateSignals()
    data class LanguagesUpdated(val languages: List<Language>, val selected: List<LanguageInfo>?) : EventUpdateSignals()

    /** A language the session uses was removed; message tells the user which. */
    data class LanguageUpdate(val state: LanguageUpdateState, val language: String) : EventUpdateSignals()
}
