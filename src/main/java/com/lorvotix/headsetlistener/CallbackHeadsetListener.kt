/*
 * Turns HeadphoneMonitor broadcasts into HeadsetState values and passes each change to a single
 * callback. startListening sets the callback before starting the monitor. stopListening clears
 * both the callback and the last state, so after a restart the first state is reported again.
 */
package com.lorvotix.headsetlistener

import android.content.Context
import common.HeadphoneMonitor
import common.toHeadsetState

class CallbackHeadsetListener(context: Context) {
    private var stateCallback: ((HeadsetState) -> Unit)? = null
    private var currentState: HeadsetState? = null

    private val receiver = HeadphoneMonitor(context) { state ->
        val newState = state.toHeadsetState()
        // Repeated broadcasts of an unchanged state are dropped, so the callback sees only
        // transitions.
        if (currentState != newState) {
            stateCallback?.invoke(newState)
            currentState = newState
        }
    }

    fun startListening(callback: (HeadsetState) -> Unit) {
        stateCallback = callback
        receiver.start()
    }

    fun stopListening() {
        stateCallback = null
        currentState = null
        receiver.stop()
    }
}
