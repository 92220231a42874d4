/*
 * Both callbacks carry only the stream's id, so the receiver has to map it to its own stream.
 */
package app.ui.ids

/**
 * Told when the user turns the video of another participant's stream on or off.
 */
interface SessionListener {
    fun onStreamEnabled(streamId: String)

    fun onStreamDisabled(streamId: String)
}
