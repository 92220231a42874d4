/*
 * Works out the interpreter's languages from a room, and steers which subscribed streams it hears.
 * TransferController keeps a map of subscribers by stream id, the incoming session, and an enabled
 * flag. Every change to these re-applies one rule: the enabled callback runs for streams of the
 * target session and the disabled callback for all others. Set the callbacks before enabling,
 * because streams are switched as soon as a subscriber is added while the controller is enabled.
 */
package common

import android.content.Context
import com.lorvotix.seltarix.datastore.models.ModelRoom
import com.lorvotix.seltarix.main.ui.languages.LanguageInfo
import com.lorvotix.seltarix.rtc.integration.SeltarixStreamSubscriber

/**
 * The languages of a room for the interpreter: it listens to any session's language and speaks
 * into a language session (not the floor).
 */
class RoomLanguages {
    /**
     * Incoming offers every session's language, the floor included; outgoing leaves the floor out,
     * so a room with the floor, English and French gives two outgoing languages.
     */
    fun getIncoming(room: ModelRoom): List<LanguageInfo> =
        room.sessions.map { LanguageInfo(it.language.code, it.language.name) }

    fun getOutgoing(room: ModelRoom): List<LanguageInfo> =
        room.sessions.filterNot { it.isFloor }.map { LanguageInfo(it.language.code, it.language.name) }
}

/**
 * The MQTT room of a language: its code (empty for none).
 */
@Suppress("UNUSED_PARAMETER")
fun LanguageInfo?.toRoomName(context: Context): String = this?.langCode.orEmpty()

/**
 * Moves the interpreter's listening to the streams of the incoming session as subscribers come and
 * go: while enabled, those streams are switched on and the others off (the floor's when no
 * incoming session is set).
 */
class TransferController(private val mainSessionId: String) {
    // Keyed by stream id, so a second subscriber for the same stream replaces the first.
    private val subscribers = mutableMapOf<String, SeltarixStreamSubscriber>()
    private var incomingSessionId: String? = null
    private var enabled = false
    // The defaults do nothing, so switching before the setters are called has no effect.
    private var onStreamEnabled: (String) -> Unit = {}
    private var onStreamDisabled: (String) -> Unit = {}

    fun setOnStreamEnabled(action: (String) -> Unit) {
        onStreamEnabled = action
    }

    fun setOnStreamDisabled(action: (String) -> Unit) {
        onStreamDisabled = action
    }

    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
        refresh()
    }

    fun setIncomingSessionId(sessionId: String?) {
        incomingSessionId = sessionId
        refresh()
    }

    // While disabled, a subscriber is only stored; a later setEnabled(true) applies it together
    // with the rest.
    fun addSubscriber(subscriber: SeltarixStreamSubscriber) {
        subscribers[subscriber.streamId] = subscriber
        if (enabled) apply(subscriber)
    }

    // Forgets the stream without calling either callback.
    fun removeStream(streamId: String) {
        subscribers.remove(streamId)
    }

    fun refresh() {
        if (enabled) subscribers.values.forEach(::apply)
    }

    // Turns every known stream off only if the controller was enabled; the map is kept, so a later
    // setEnabled(true) switches the streams again.
    fun stop() {
        if (enabled) subscribers.keys.forEach { onStreamDisabled(it) }
        enabled = false
    }

    // The sessions connect anew; their streams come again.
    fun reconnect() = subscribers.clear()

    // Unlike stop, turns no stream off; the subscribers and the flag are simply dropped.
    fun release() {
        subscribers.clear()
        enabled = false
    }

    private fun apply(subscriber: SeltarixStreamSubscriber) {
        // A null incoming session means the main session counts; for example, with incoming "B", a
        // subscriber of B is enabled and one of the main session is disabled.
        if (subscriber.sessionId == (incomingSessionId ?: mainSessionId)) {
            onStreamEnabled(subscriber.streamId)
        } else {
            onStreamDisabled(subscriber.streamId)
        }
    }
}
