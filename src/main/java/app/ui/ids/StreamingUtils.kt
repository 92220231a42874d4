/*
 * Reads the stored status string as a streaming permission, and adds two PlayerSettings extensions
 * that use the store.
 */
package app.ui.ids

import common.Logger

/**
 * The speaker's stream state as the store keeps it (its status): 0, the default, lets the speaker
 * stream; the host's block is any other value.
 */
object StreamingUtils {
    const val STREAMING_ALLOWED = "0"

    /**
     * null counts as allowed, just like "0"; any other text, for example "1", counts as blocked.
     */
    fun isStreamingAllowed(streamState: String?): Boolean = streamState == null || streamState == STREAMING_ALLOWED
}

/**
 * Reads the status again on every access, so nothing is cached here.
 */
val PlayerSettings.streamState: String?
    get() = getStatus()

/** The store keeps no connections of the session: the one the host took away is only logged. */
fun PlayerSettings.removeConnection(connectionId: String) = Logger.debug("connection removed by the host: $connectionId")
