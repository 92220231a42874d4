/*
 * Bundles the callbacks a session receives at connect; the accessor methods return exactly the
 * lambdas the constructor got.
 */
package app.ui.ids

import com.lorvotix.seltarix.rtc.integration.models.IncomingConnectionData
import com.lorvotix.seltarix.rtc.integration.models.IncomingStreamData

/**
 * What a session reports while connected: its streams coming and going and, when asked for, the
 * connections of the others.
 */
class SessionListeners(
    val onStreamData: (IncomingStreamData) -> Unit,
    val onConnectionData: ((IncomingConnectionData) -> Unit)?,
) {
    fun streamListener(): (IncomingStreamData) -> Unit = onStreamData

    /**
     * Null means the caller wants no connection events, so a session has to check for null before
     * it calls this.
     */
    fun connectionListener(): ((IncomingConnectionData) -> Unit)? = onConnectionData

    /**
     * The empty companion lets extension functions be declared on SessionListeners.Companion.
     */
    companion object
}
