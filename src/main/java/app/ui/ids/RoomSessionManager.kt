/*
 * Adds room signalling to the base connection manager: each send or join method wraps its request
 * in a command and executes it at once through sendState, keeping no queue. A background-music
 * flag is delegated to a player object and is cleared in shutdown before the base cleanup runs.
 */
package app.ui.ids

import android.content.Context
import com.lorvotix.seltarix.datastore.models.ModelRoom
import com.lorvotix.seltarix.main.session.BaseConnectionManager
import com.lorvotix.seltarix.main.session.audio.MusicPlayerDelegate
import com.lorvotix.seltarix.rtc.integration.SeltarixStreamSubscriber
import com.lorvotix.seltarix.rtc.integration.models.IncomingSignal
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableSharedFlow
import shared.AudioSession

abstract class RoomSessionManager constructor (
    context: Context,
    settings: AudioSession,
    room: ModelRoom
) : BaseConnectionManager(context, "not_used", settings, room) {

    val incomingSignals = Channel<IncomingSignal>(Channel.BUFFERED)
    val incomingSignalFlow = MutableSharedFlow<IncomingSignal>()

    private val musicPlayer = MusicPlayerDelegate(context)

    /**
     * Reads and writes go through MusicPlayerDelegate's getValue and setValue operators, so
     * assigning here drives the player.
     */
    var playBgMusic by musicPlayer

    open fun sendAutoVolume(enabled: Boolean) {
        sendState(MediaCommand.EnableAutoVolume(enabled))
    }

    fun joinSession(sessionId: String) {
        sendState(JoinCommand(sessionId))
    }

    fun sendMicEnabled(enabled: Boolean) {
        sendState(MediaCommand.EnableAutoVolume(enabled))
    }

    fun sendPauseSignal()  {
        sendState(MediaCommand.PauseCommand.INSTANCE)
    }

    fun sendResumeSignal()  {
        sendState(MediaCommand.ResumeCommand.INSTANCE)
    }

    private fun sendState(command: MediaCommand) = command.execute()

    override fun shutdown() {
        playBgMusic = false
        super.shutdown()
    }

    fun Map<String, SeltarixStreamSubscriber>.hasSubscriberWithId(
        id: String?
    ): Boolean {

        // A null id matches nothing. Otherwise the map values are scanned in a linear pass
        // comparing streamId, and the map keys are ignored.
        if (id == null) return false

        val subscriber = values.find { it.streamId == id }

        return subscriber != null
    }

}
