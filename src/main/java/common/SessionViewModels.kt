/*
 * Holds the small types that session view models share: close and navigation signals, saved-state
 * and null-tolerant flag helpers, and room language lists. RoomUpdates compares an old ModelRoom
 * with a refreshed one and posts the change signals to one LiveData. notifyChange only checks
 * whether RoomData is null.
 */
package common

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import app.ui.ids.EventUpdateSignals
import com.lorvotix.seltarix.datastore.models.Language
import com.lorvotix.seltarix.datastore.models.ModelRoom
import com.lorvotix.seltarix.datastore.models.SponsorLinks
import com.lorvotix.seltarix.datastore.models.UserRole
import com.lorvotix.seltarix.main.ui.languages.LanguageInfo
import com.lorvotix.seltarix.authorization.data.MFA

/** A session view model that can be closed from outside (leaving, logout). */
interface SessionCloser {
    fun close()
}

/** Where a session screen goes when it leaves. */
sealed class NavigationEvent {
    object Deeplink : NavigationEvent()
    object Leave : NavigationEvent()
    object Logout : NavigationEvent()
}

/** Property kept in the SavedStateHandle under its own name. */
fun <T> SavedStateHandle.saveable(defaultValue: T): SavedStateItem<T> = SavedStateItem(this, defaultValue)

/** A stored access flag: absent means not restricted. */
fun Boolean?.isGranted(): Boolean = this != false

/**
 * As with isGranted, both null and true give true, and only a stored false turns the flag off.
 */
fun Boolean?.isEnabled(): Boolean = this != false

/** Caption endpoint modes whose language gives no captions to pick. */
object LanguageEndpointMode {
    fun modeOne(): String = "DISABLED"

    fun modeTwo(): String = "TTS_ONLY"
}

/** The languages of a room: its sessions' languages to listen to, its caption languages to read. */
class LanguageListFactory {
    /**
     * Gives one entry per session in first-seen order. distinct keeps the first of any entries
     * that LanguageInfo's equals treats as equal.
     */
    fun availableLanguages(room: ModelRoom): List<LanguageInfo> =
        room.sessions.map { LanguageInfo(it.language.code, it.language.name) }.distinct()

    /**
     * A room without captions gives an empty list, and caption names are not deduplicated.
     */
    fun captionLanguages(room: ModelRoom): List<LanguageInfo> =
        room.event.captions?.languageNames.orEmpty().map { LanguageInfo(it.code, it.name) }
}

/** What the token check says about the event when its room is refreshed. */
data class RoomData(
    val eventId: String,
    val eventExtId: String,
    val eventName: String?,
    val eventUrl: String?,
    val userRole: UserRole,
    val loggedIn: Boolean,
    val chatDisabled: Boolean,
    val recordingDisabled: Boolean,
    val mediaAllowed: Boolean,
    val speakersBlocked: Boolean,
    val mfa: MFA,
    val sponsorLinks: SponsorLinks,
)

/**
 * Compares a refreshed room with the one in use and sets what changed, each in turn: logo, title,
 * removed languages (with the caption languages gone), or the whole data when nothing else did.
 */
object RoomUpdates {
    fun notifyChange(
        original: ModelRoom,
        updated: ModelRoom,
        eventData: RoomData?,
        events: MutableLiveData<EventUpdateSignals>,
    ) {
        // Each setValue reaches active observers at once, so one call can deliver several signals
        // in turn, while an inactive observer later sees only the last one. setValue must run on
        // the main thread.
        if (original.event.logo != updated.event.logo) events.value = EventUpdateSignals.LogoChanged
        if (original.event.title != updated.event.title || original.event.name != updated.event.name) {
            events.value = EventUpdateSignals.TitleChanged
        }
        val languages = updated.sessions.map { it.language.code }
        // Languages are matched by code. Original sessions en, en, fr against updated en give
        // removed = [fr], one entry after distinct.
        val removed: List<Language> = original.sessions.map { it.language }.filter { it.code !in languages }.distinct()
        val captions = updated.event.captions?.languageNames.orEmpty().map { it.code }
        val removedCaptions = original.event.captions?.languageNames.orEmpty()
            .filter { it.code !in captions }
            .map { LanguageInfo(it.code, it.name) }
        // DataUpdated is sent only when no language went away and eventData is not null. A logo or
        // title change does not hold it back, so both the title signal and the data signal can
        // fire in one call.
        if (removed.isNotEmpty() || removedCaptions.isNotEmpty()) {
            events.value = EventUpdateSignals.LanguagesUpdated(removed, removedCaptions)
        } else if (eventData != null) {
            events.value = EventUpdateSignals.DataUpdated
        }
    }
}
