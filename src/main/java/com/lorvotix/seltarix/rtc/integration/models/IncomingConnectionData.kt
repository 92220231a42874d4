package com.lorvotix.seltarix.rtc.integration.models

/**
 * Describes a connection lifecycle event: a connection was created or destroyed.
 */
sealed class IncomingConnectionData {

    /**
     * Both cases carry the same connection info, so consumers distinguish lifecycle only by
     * subclass.
     */
    data class Created(val data: StreamDataConnectionInfo) : IncomingConnectionData()
    data class Destroyed(val data: StreamDataConnectionInfo) : IncomingConnectionData()

}
