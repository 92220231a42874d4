/*
 * Mirrors the service's outgoing level into the view model's LiveData. start collects the flow,
 * and each Float goes through FloatStateCollector and the companion helpers into the state's
 * value.
 */
package com.lorvotix.seltarix.main.roles.interpreter.interaction

import androidx.lifecycle.MutableLiveData
import com.lorvotix.seltarix.main.roles.interpreter.service.ServiceInterpreter
import kotlinx.coroutines.flow.FlowCollector

class VmInterpreterInitServiceSubscriptions4(
    private val service: ServiceInterpreter,
    private val vm: VmInterpreter
) {
    private class FloatStateCollector(private val state: MutableLiveData<Float>) : FlowCollector<Float> {
        override suspend fun emit(value: Float) {
            forwardValue(state, value)
        }
    }

    suspend fun start() {
        service.outgoingLevel.collect(FloatStateCollector(vm.outgoingLevelState))
    }

    companion object {
        private suspend fun forwardValue(state: MutableLiveData<Float>, value: Float) {
            storeValue(state, value)
        }

        /**
         * MutableLiveData.value may only be set on the main thread, so this flow must be collected
         * there. Observers see only the latest value.
         */
        private fun storeValue(state: MutableLiveData<Float>, value: Float) {
            state.value = value
        }
    }
}
