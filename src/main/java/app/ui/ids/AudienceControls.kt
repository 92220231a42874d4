/*
 * Extends ServiceController with the audio, loudspeaker, video, reconnect and session-switch
 * calls; audioLevel is a StateFlow, so there is always a current value to read.
 */
package app.ui.ids

import kotlinx.coroutines.flow.StateFlow
import shared.ServiceController

/**
 * What the view model of a listening role asks of its service.
 */
interface AudienceControls : ServiceController {
    fun audioLevel(): StateFlow<Float>

    fun setAudioEnabled(enabled: Boolean)

    fun setLoudSpeakerEnabled(enabled: Boolean)

    fun stopAudio()

    fun reconnect()

    fun setVideoEnabled(enabled: Boolean)

    fun switchSession(toSessionId: String)
}
