package shared

import app.ui.ids.EventSession
import com.lorvotix.seltarix.datastore.models.ModelRoom
import kotlinx.coroutines.flow.SharedFlow

/**
 * Contract for a bound service that owns one conversation connection and its foreground state.
 */
interface ServiceController {
    fun setLoudSpeaker(useLoudSpeaker: Boolean)
    fun isConnected(): Boolean
    var room: ModelRoom
    fun setMuteEnabled(enabled: Boolean)
    val isStarted: Boolean
    fun disconnect()
    fun start()
    fun stop()

    /** Events of the session the service holds, for its view model. */
    fun getEvents(): SharedFlow<EventSession>

    /** Roles without video, recording or a voice channel ignore these. */
    fun setFullscreen(isFullscreen: Boolean) {}

    fun setRecording(recording: Boolean) {}

    fun setVoiceActive(isVoiceActive: Boolean) {}
}
