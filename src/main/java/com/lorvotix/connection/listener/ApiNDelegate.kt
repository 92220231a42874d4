/*
 * Watches the system connectivity manager for networks of the chosen transport and turns its
 * callbacks into ConnectivityStatus values passed to onChanged. Nothing is reported until start()
 * registers the callback, which then emits UNKNOWN until the system reports a network.
 * lastConnectedNetwork, set on each onAvailable, lets onLost tell whether the lost network was the
 * current one.
 */
package com.lorvotix.connection.listener

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import common.ConnectivityStarter
import kotlinx.coroutines.delay
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class ApiNDelegate(
    context: Context,
    private val connectivityType: ConnectionListener.ConnectivityType,
    private val onChanged: (ConnectivityStatus) -> Unit,
) : ConnectivityManager.NetworkCallback(), ConnectivityStarter {

    /**
     * Holds the most recent network from onAvailable and is not cleared when a network is lost.
     */
    private var lastConnectedNetwork: Network? = null

    private val connectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    override fun onAvailable(network: Network) {
        lastConnectedNetwork = network
        onChanged.invoke(ConnectivityStatus.AVAILABLE)
    }

    override fun onLost(network: Network) {
        onChanged.invoke(ConnectivityStatus.UNAVAILABLE)
        // A network other than the last connected one was lost: report availability again after a short delay.
        if (lastConnectedNetwork != null && lastConnectedNetwork != network) {
            // Example: network A becomes available, then network B is lost. onChanged gets
            // UNAVAILABLE, then AVAILABLE 500 ms later, because A is still the last connected
            // network.
            MainScope().launch {
                delay(500)
                onChanged.invoke(ConnectivityStatus.AVAILABLE)
            }
        }
    }

    override fun onUnavailable() {
        onChanged.invoke(ConnectivityStatus.UNAVAILABLE)
    }

    override fun start() {
        val request = NetworkRequest.Builder().apply {
            when (connectivityType) {
                ConnectionListener.ConnectivityType.WIFI -> addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                ConnectionListener.ConnectivityType.CELLULAR -> addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
                // ALL puts both transports in one request, which matches a network with either
                // one.
                ConnectionListener.ConnectivityType.ALL -> {
                    addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                    addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
                }
                else -> {}
            }
        }.build()
        connectivityManager.registerNetworkCallback(request, this)
        onChanged.invoke(ConnectivityStatus.UNKNOWN)
    }
}
