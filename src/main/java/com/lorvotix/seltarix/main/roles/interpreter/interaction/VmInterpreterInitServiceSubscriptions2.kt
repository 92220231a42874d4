/*
 * Feeds the service's session events into the collector the view model supplies, one at a time and
 * in the order they are emitted.
 */
package com.lorvotix.seltarix.main.roles.interpreter.interaction

import com.lorvotix.seltarix.main.roles.interpreter.service.ServiceInterpreter
import kotlinx.coroutines.flow.FlowCollector

class VmInterpreterInitServiceSubscriptions2(
    private val service: ServiceInterpreter,
    private val vm: VmInterpreter
) {
    suspend fun start() {
        // collect suspends until the flow completes or the coroutine is cancelled, so start holds
        // its caller that long.
        service.sessionEvents.collect(FlowForwarder(vm.sessionEventCollector()))
    }

    // Hands every collected value on to the view model's collector.
    private class FlowForwarder<T>(private val target: FlowCollector<T>) : FlowCollector<T> {
        override suspend fun emit(value: T) {
            target.emit(value)
        }
    }
}
