/*
 * Collects the service's events into a SubscriptionCollector bound to vm; returns only once that
 * flow completes.
 */
package com.lorvotix.seltarix.main.roles.interpreter.interaction

import com.lorvotix.seltarix.main.roles.interpreter.service.ServiceInterpreter

internal suspend fun ServiceInterpreter.initServiceSubscriptions(vm: VmInterpreter) {
    events().collect(SubscriptionCollector(vm))
}
