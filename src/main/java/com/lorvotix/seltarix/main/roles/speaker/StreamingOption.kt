/*
 * Defines what the speaker publishes, audio alone or with video, and the callback that receives
 * that choice or the dialog's cancellation.
 */
package com.lorvotix.seltarix.main.roles.speaker

/**
 * What the speaker publishes, chosen in StreamOptionSelectionDialog. An enum, so it travels in the
 * dialog's result bundle as a Serializable.
 */
enum class StreamingOption {
    Audio,
    AudioAndVideo,
}

/**
 * Receives the result of the stream option dialog.
 */
interface StreamingOptionListener {
    fun onStreamingOptionSelected(option: StreamingOption)

    fun onStreamingOptionCancelled()
}
