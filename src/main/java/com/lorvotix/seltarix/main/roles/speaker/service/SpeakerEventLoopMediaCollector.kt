/*
 * Collects connection events and copies each Value payload into the manager's media state; events
 * of any other kind have no effect here.
 */
package com.lorvotix.seltarix.main.roles.speaker.service

import shared.ConnectionEvent

internal class SpeakerEventLoopMediaCollector(
    private val manager: SpeakerConnectionManager
) : suspend (ConnectionEvent) -> Unit {

    override suspend fun invoke(value: ConnectionEvent) {
        if (value is ConnectionEvent.Value) {
            run loop@{
                manager.mediaState().apply {
                    val isOn = value.value
                    this.value = isOn
                }
            }
        }
    }
}
