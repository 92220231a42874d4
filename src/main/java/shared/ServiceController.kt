package shared

import com.lorvotix.seltarix.datastore.models.ModelRoom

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
}
