/*
 * Collects connection events and stores each Value payload in the manager's stream state before
 * passing the event on.
 */
package com.lorvotix.seltarix.main.roles.speaker.service

import shared.ConnectionEvent

internal class SpeakerEventLoopStreamCollector(
    private val manager: SpeakerConnectionManager
) : suspend (ConnectionEvent) -> Unit {

    override suspend fun invoke(value: ConnectionEvent) {
        if (value is ConnectionEvent.Value) {
            run loop@{
                manager.streamState().apply {
                    val stream = value.value
                    this.value = stream
                }
            }
        }

        // This runs for every event kind, not just Value, and only after the stream state is set,
        // so the state is current when the listener is called.
        manager.run { connectionListener.onConnectionEvent(value) }
    }
}
