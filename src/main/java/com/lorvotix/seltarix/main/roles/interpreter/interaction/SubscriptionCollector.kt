package com.lorvotix.seltarix.main.roles.interpreter.interaction

import app.ui.ids.EventSession
import kotlinx.coroutines.flow.FlowCollector

// Forwards service events, adding the session id and state to the request events.
internal class SubscriptionCollector(private val vm: VmInterpreter) : FlowCollector<EventSession> {
    /**
     * Runs on the main thread: values are set directly, so every event reaches the screen in order.
     */
    override suspend fun emit(value: EventSession) {
        // Request events are answered with a reply built from current id and state; text is
        // translated; everything else passes through unchanged.
        when (value) {
            is EventSession.SessionInfoRequest -> vm.eventLiveData().value = EventSession.SessionInfo(
                sessionId = vm.sessionIdOf(),
                sessionState = vm.currentState()
            )
            is EventSession.StateInfoRequest -> vm.eventLiveData().value = EventSession.StateInfo(
                sessionId = vm.sessionIdOf(),
                sessionState = vm.currentState()
            )
            is EventSession.StatusInfoRequest -> vm.eventLiveData().value = EventSession.StatusInfo(
                sessionId = vm.sessionIdOf(),
                sessionState = vm.currentState()
            )
            is EventSession.TextMessage -> vm.eventLiveData().value =
                value.copy(text = vm.translate(value.text))
            // The mic state goes to its own flow at once.
            is EventSession.MicStateChanged -> vm.toConnectionEvent(value)
            else -> vm.eventLiveData().value = value
        }
    }
}
