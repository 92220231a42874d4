/*
 * Splits the speaker's controls in two. SpeakerActions covers the lifecycle and media of the
 * speaker's own stream, and StreamControls chooses which other streams are active.
 */
package shared

/**
 * What the speaker's service does with its own stream.
 */
interface SpeakerActions {
    fun startStreaming()

    fun finishSession()

    fun releaseResources()

    fun setAudioEnabled(enabled: Boolean)

    fun setCameraEnabled(enabled: Boolean)

    fun setMicMuted(muted: Boolean)
}

/**
 * The speaker's service and the streams of the others: watched or not; the own audio toggled.
 */
interface StreamControls {
    fun setStreamActive(streamId: String, active: Boolean)

    fun toggleAudio()
}
