/*
 * Lets a session view model forward streaming commands to its delegate without knowing which role
 * it serves.
 */
package app.ui.ids

import com.lorvotix.seltarix.main.roles.speaker.StreamingOption

/**
 * What a session view model's delegate is told about streaming; the audience does not stream.
 */
interface StreamingListener {
    fun stopStreaming()

    fun setStreamingOption(option: StreamingOption)
}
