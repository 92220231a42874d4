/*
 * Delivers a dispatched task's result to its delegate continuation. dispatch either hands the task
 * itself to the delegate's dispatcher, or runs it on the current thread through the unconfined
 * event loop, or calls resume directly. resume unpacks the task state into a Result and, in
 * undispatched mode, installs the continuation's thread context around the call.
 */
package app.ui.ids

import kotlin.coroutines.Continuation

import kotlin.Result

import kotlinx.coroutines.DispatchedTask
import kotlinx.coroutines.ThreadLocalEventLoop
import kotlinx.coroutines.internal.DispatchedContinuation
import kotlinx.coroutines.internal.NO_THREAD_ELEMENTS
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext
import kotlinx.coroutines.updateUndispatchedCompletion

/**
 * Resume modes of a [DispatchedTask]: [MODE_CANCELLABLE] and [MODE_CANCELLABLE_REUSABLE] are cancellable,
 * [MODE_UNDISPATCHED] resumes the delegate in place without going through its dispatcher.
 */

internal const val MODE_CANCELLABLE = 1
internal const val MODE_CANCELLABLE_REUSABLE = 2
internal const val MODE_UNDISPATCHED = 4

/**
 * Both cancellable modes count as cancellable, so dispatch can compare the requested mode with
 * resumeMode by cancellability alone.
 */
internal val Int.isCancellableMode get() = this == MODE_CANCELLABLE || this == MODE_CANCELLABLE_REUSABLE

internal val Int.isReusableMode get() = this == MODE_CANCELLABLE_REUSABLE

internal fun <T> DispatchedTask<T>.dispatch(mode: Int) {
    val delegate = delegate
    val undispatched = mode == MODE_UNDISPATCHED
    // For example, mode 2 with resumeMode 1 matches because both are cancellable, while mode 4
    // always goes to resume.
    if (!undispatched && delegate is DispatchedContinuation<*> &&
        mode.isCancellableMode == resumeMode.isCancellableMode
    ) {
        // dispatch directly using this instance's Runnable implementation
        val dispatcher = delegate.dispatcher
        val context = delegate.context
        if (dispatcher.isDispatchNeeded(context)) {
            dispatcher.dispatch(context, this)
        } else {
            // The dispatcher reports that no dispatch is needed, so the task runs here under the
            // event loop.
            runUnconfinedEventLoop()
        }
    } else {
        resume(delegate, undispatched)
    }
}

@Suppress("UNCHECKED_CAST")
internal fun <T> DispatchedTask<T>.resume(delegate: Continuation<T>, undispatched: Boolean) {
    // This resume is never cancellable. The result is always delivered to delegate continuation.
    val state = takeState()
    val exception = getExceptionalResult(state)
    // An exceptional state takes precedence; otherwise the successful value is unwrapped.
    val result = if (exception != null) Result.failure(exception) else Result.success(getSuccessfulResult<T>(state))
    if (undispatched) {
        val dispatchedContinuation = delegate as DispatchedContinuation<T>
        val continuation = dispatchedContinuation.continuation
        val countOrElement = dispatchedContinuation.countOrElement
        val context = continuation.context
        // Thread context elements are set for the resume and restored in finally. When uCont
        // exists, its clearThreadContext result decides whether the restore happens.
        val oldValue = updateThreadContext(context, countOrElement)
        val uCont = if (oldValue !== NO_THREAD_ELEMENTS) {
            continuation.updateUndispatchedCompletion(context, oldValue)
        } else {
            null
        }
        try {
            continuation.resumeWith(result)
        } finally {
            if (uCont == null || uCont.clearThreadContext()) {
                restoreThreadContext(context, oldValue)
            }
        }
    } else {
        delegate.resumeWith(result)
    }
}

internal fun DispatchedTask<*>.runUnconfinedEventLoop() {
    val eventLoop = ThreadLocalEventLoop.eventLoop
    // Queue the task when an unconfined event loop is already running on this thread
    if (eventLoop.isUnconfinedLoopActive) {
        eventLoop.dispatchUnconfined(this)
        return
    }
    eventLoop.incrementUseCount(true)
    try {
        resume(delegate, undispatched = true)
        // Drains unconfined tasks queued by nested dispatches, so they run one after another here
        // instead of nesting deeper on the stack.
        while (eventLoop.processUnconfinedEvent()) {}
    } catch (e: Throwable) {
        handleFatalException(e, null)
    } finally {
        // Balances the increment even when the resume or the draining throws.
        eventLoop.decrementUseCount(true)
    }
}
