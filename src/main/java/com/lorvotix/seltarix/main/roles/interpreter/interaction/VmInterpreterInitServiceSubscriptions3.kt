/*
 * Mirrors the service's incoming level into the view model's LiveData. start collects the flow,
 * and each Float goes through FloatValueCollector and the companion helpers into the state's
 * value.
 */
package com.lorvotix.seltarix.main.roles.interpreter.interaction

import androidx.lifecycle.MutableLiveData
import com.lorvotix.seltarix.main.roles.interpreter.service.ServiceInterpreter
import kotlinx.coroutines.flow.FlowCollector

class VmInterpreterInitServiceSubscriptions3(
    private val service: ServiceInterpreter,
    private val vm: VmInterpreter
) {
    private class FloatValueCollector(private val state: MutableLiveData<Float>) : FlowCollector<Float> {
        override suspend fun emit(value: Float) {
            forwardValue(state, value)
        }
    }

    suspend fun start() {
        service.incomingLevel.collect(FloatValueCollector(vm.incomingLevelState))
    }

    companion object {
        private suspend fun forwardValue(state: MutableLiveData<Float>, value: Float) {
            storeValue(state, value)
        }

        /**
         * Setting value on MutableLiveData must happen on the main thread, so collection needs a
         * main-thread context. Each value replaces the last, so observers see only the newest.
         */
        private fun storeValue(state: MutableLiveData<Float>, value: Float) {
            state.value = value
        }
    }
}
