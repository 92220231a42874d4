/*
 * Passes each EventsSignal it receives to the session's onEvent, the same method the EventSession
 * forwarder calls.
 */
package com.lorvotix.seltarix.main.roles.audience

import app.ui.ids.EventsSignal

internal class SignalEventForwarder(
    private val receiver: FragmentAudienceAudioVideoSession,
) : (EventsSignal) -> Unit {
    override fun invoke(signalEvent: EventsSignal) {
        receiver.onEvent(signalEvent)
    }
}
