/*
 * Lets the stream option dialog report its outcome without knowing who shows it.
 */
package app.ui.ids

import com.lorvotix.seltarix.main.roles.speaker.StreamingOption

/**
 * The speaker's choice in the stream option dialog, and its cancelling, which leaves the service
 * as it is.
 */
interface SpeakerServiceListener {
    fun onStreamingOptionSelected(option: StreamingOption)

    fun onServiceDisconnected()
}
