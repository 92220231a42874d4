/*
 * One callback per session change, plus getAudioLevel, a StateFlow from which the service can read
 * the current level or collect updates.
 */
package app

import kotlinx.coroutines.flow.StateFlow

/**
 * What a session's service hears from the session it runs: mute and loudspeaker changes, a reset,
 * a new session token, publishing and stopping; and the audio level it reports.
 */
interface SessionCallbacks {
    fun onMuteChanged(mute: Boolean)
    fun onLoudSpeakerChanged(loudspeaker: Boolean)
    fun onReset()
    fun getAudioLevel(): StateFlow<Float>
    fun onSessionTokenSet(toSessionId: String)
    fun onPublishChanged(publish: Boolean)
    fun onStop()
}
