/*
 * Runs delayedAction once, after delayMillis, in a coroutine of the given scope. Scheduling again
 * cancels the pending run, so only the latest call fires.
 */
package com.lorvotix.seltarix.main

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class Delayer(
    private val delayMillis: Long,
    private val delayedAction: () -> Unit
) {
    var job: Job? = null
    
    fun cancel() {
        job?.cancel()
        job = null
    }

    fun scheduleDelayed(scope: CoroutineScope) {
        job?.cancel()
        job = scope.launch {
                delay(delayMillis)
                delayedAction()
        }
    }
}
