package com.lorvotix.seltarix.authorization.interaction.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.SingleLiveEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class MfaTimer(val scope: CoroutineScope) {
    val events: SingleLiveEvent<CodeInput> = SingleLiveEvent()
    private var countdownJob: Job? = null

    fun startCountdown() {
        // Cancelling first means two calls never run two countdowns posting into the same events.
        cancelCountdown()
        countdownJob = scope.launch {

            // The first event carries the full 420 seconds before any per-second tick. It is set,
            // not posted, so the first tick posted right after it does not replace it.
            events.value = CodeInput.CodeTextInput("420")

            // Emits the remaining seconds once per second, then signals the end
            for (i in 420 downTo 1) {
                events.postValue(CodeInput.CodeEntryInput(i.toString()))
                delay(1000L)
            }
            // Only posted when the loop finishes; a cancelled job never sends the clear event.
            events.postValue(CodeInput.CodeClearInput.INSTANCE)
        }
    }

    fun getState(): LiveData<CodeInput> = events

    fun start() = startCountdown()

    fun stop() = cancelCountdown()

    fun cancelCountdown() {
        // Leaves countdownJob set, so a cancelled job stays referenced until the next start.
        countdownJob?.cancel()
    }
}
