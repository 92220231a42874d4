/*
 * Exposes headphone state as LiveData. It polls the current state whenever an observer becomes
 * active, then follows broadcasts until no observer is left.
 */
package com.lorvotix.headsetlistener

import android.content.Context
import androidx.lifecycle.LiveData
import common.HeadphoneMonitor
import common.toHeadsetState

class LiveDataHeadsetListener(context: Context) : LiveData<HeadsetState>() {

    private val receiver = HeadphoneMonitor(context) { state ->
        val newState = state.toHeadsetState()
        if (value != newState) {
            // postValue keeps this safe if the broadcast arrives off the main thread.
            postValue(newState)
        }
    }

    override fun onActive() {
        super.onActive()
        // Seeding the value synchronously lets new observers see the state immediately, without
        // waiting for a broadcast.
        val currentState = receiver.currentHeadphoneState().toHeadsetState()
        if (value != currentState) {
            setValue(currentState)
        }
        receiver.start()
    }

    override fun onInactive() {
        receiver.stop()
        super.onInactive()
    }
}
