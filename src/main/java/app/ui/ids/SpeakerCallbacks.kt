package app.ui.ids

import com.lorvotix.seltarix.rtc.integration.models.StreamDescription

/**
 * What the speaker's screen answers for the video list: the stream shown, whether video plays, a
 * tap on the content.
 */
interface SpeakerCallbacks {
    fun onStreamSelected(streamDescription: StreamDescription)

    fun isVideoEnabled(): Boolean

    fun onContentClicked()
}

/**
 * What the speaker's screen does on its own: watching another speaker's stream or not.
 */
interface SpeakerActions {
    fun setWatchingStream(watching: Boolean)
}
