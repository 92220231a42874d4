/*
 * Pushes each status ApiNDelegate reports into a shared flow that replays the latest one to every
 * new collector.
 */
package com.lorvotix.connection.listener

import android.content.Context
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

/**
 * Reports whether the network of the chosen type is available, once started.
 */
class ConnectionListener(context: Context, connectivityType: ConnectivityType) {

    enum class ConnectivityType { WIFI, CELLULAR, ALL }

    /**
     * tryEmit never suspends: when slow collectors leave the eight extra slots full, it returns
     * false and that status is lost.
     */
    private val statuses = MutableSharedFlow<ConnectivityStatus>(replay = 1, extraBufferCapacity = 8)

    private val delegate = ApiNDelegate(context, connectivityType) { statuses.tryEmit(it) }

    fun start() = delegate.start()

    fun statusFlow(): SharedFlow<ConnectivityStatus> = statuses
}

enum class ConnectivityStatus { AVAILABLE, UNAVAILABLE, UNKNOWN }
