/*
 * Lets the hosting screen say whether streams may play, and learn which stream was selected and
 * when a video item was tapped.
 */
package app.ui.ids

import com.lorvotix.seltarix.rtc.integration.models.StreamDescription

/**
 * The screen that holds a VideoAdapterDelegate's pager: whether streams may play, the stream of
 * the page selected, a tap on a page.
 */
interface VideoContainer {
    fun isStreamingAllowed(): Boolean

    fun onStreamSelected(streamDescription: StreamDescription)

    fun onVideoItemClicked()
}
