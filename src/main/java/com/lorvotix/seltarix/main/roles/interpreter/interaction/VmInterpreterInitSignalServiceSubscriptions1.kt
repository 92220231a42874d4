/*
 * Calls the service's connectMqtt when start runs and collects no flow of its own.
 */
package com.lorvotix.seltarix.main.roles.interpreter.interaction

import com.lorvotix.seltarix.main.roles.interpreter.service.ServiceInterpreter

class VmInterpreterInitSignalServiceSubscriptions1(
    private val service: ServiceInterpreter
) {
    suspend fun start() {
        service.connectMqtt()
    }
}
