/*
 * Logs each incoming signal, then hands it unchanged to the interpreter connection manager for all
 * further handling.
 */
package com.lorvotix.seltarix.main.roles.interpreter.service

import com.lorvotix.seltarix.rtc.integration.models.IncomingSignal
import common.Logger

class IncomingSignalHandler(private val manager: InterpreterConnectionManager) {
    fun handle(signal: IncomingSignal) {
        Logger.log("Signal received: $signal. Update UI.")
        manager.handleIncomingSignal(signal)
    }
}
