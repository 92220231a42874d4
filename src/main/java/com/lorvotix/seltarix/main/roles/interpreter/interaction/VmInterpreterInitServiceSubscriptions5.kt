/*
 * Routes every signal from the service's incoming signal flow to the view model. start collects
 * the flow, SignalCollector hands each value to forwardSignal, and handleSignal calls
 * onIncomingSignalReceived.
 */
package com.lorvotix.seltarix.main.roles.interpreter.interaction

import com.lorvotix.seltarix.main.roles.interpreter.service.ServiceInterpreter
import com.lorvotix.seltarix.rtc.integration.models.IncomingSignal
import kotlinx.coroutines.flow.FlowCollector

class VmInterpreterInitServiceSubscriptions5(
    private val service: ServiceInterpreter,
    private val vm: VmInterpreter
) {
    companion object {
        private suspend fun forwardSignal(vm: VmInterpreter, signal: IncomingSignal) {
            handleSignal(vm, signal)
        }

        private fun handleSignal(vm: VmInterpreter, signal: IncomingSignal) {
            vm.onIncomingSignalReceived(signal)
        }
    }

    private class SignalCollector(private val vm: VmInterpreter) : FlowCollector<IncomingSignal> {
        override suspend fun emit(value: IncomingSignal) {
            forwardSignal(vm, value)
        }
    }

    /**
     * Suspends while collection lasts. Signals are handled one at a time, so a slow handler delays
     * the next signal.
     */
    suspend fun start() {
        service.incomingSignals.collect(SignalCollector(vm))
    }
}
