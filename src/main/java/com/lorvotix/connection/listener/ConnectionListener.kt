package com.lorvotix.connection.listener

import android.content.Context
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

/**
 * Connectivity of the chosen transports as a flow of statuses.
 */
class ConnectionListener(context: Context, connectivityType: ConnectivityType) {

    enum class ConnectivityType {
        WIFI,
        CELLULAR,
        ALL,
    }

    private val statuses = MutableSharedFlow<ConnectivityStatus>(
        replay = 1,
        extraBufferCapacity = 8,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )

    private val delegate = ApiNDelegate(context, connectivityType) { statuses.tryEmit(it) }

    fun start() = delegate.start()

    fun statusFlow(): SharedFlow<ConnectivityStatus> = statuses
}
