/*
 * Both callbacks carry only the stream id, and the receiver maps it to its own stream.
 */
package app.ui.ids

/**
 * Told when the user turns one incoming stream's video on or off.
 */
interface StreamVisibilityListener {
    fun onStreamEnabled(streamId: String)

    fun onStreamDisabled(streamId: String)
}
