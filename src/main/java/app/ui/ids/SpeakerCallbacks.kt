/*
 * Maps the speaker screen onto VideoContainer: the default methods route the container's streaming
 * check and its item clicks to isVideoEnabled and onContentClicked.
 */
package app.ui.ids

import com.lorvotix.seltarix.rtc.integration.models.StreamDescription

/**
 * What the speaker's screen answers for the video list: the stream shown, whether video plays, a
 * tap on the content.
 */
interface SpeakerCallbacks : VideoContainer {
    override fun onStreamSelected(streamDescription: StreamDescription)

    fun isVideoEnabled(): Boolean

    fun onContentClicked()

    /**
     * Asked each time, so the container's answer always follows the screen's current video state.
     */
    override fun isStreamingAllowed() = isVideoEnabled()

    override fun onVideoItemClicked() = onContentClicked()

    // A deep link's token came while the screen is shown
    fun onTokenReceived(token: String, title: String?, message: String?, language: String?, role: String?, origin: String?)
}

/**
 * What the speaker's screen does on its own: watching another speaker's stream or not.
 */
interface SpeakerActions {
    fun setWatchingStream(watching: Boolean)
}
