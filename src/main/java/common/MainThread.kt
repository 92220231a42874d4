/*
 * Fails with IllegalStateException when called on any thread other than the main looper's; the
 * top-level function forwards to the same check.
 */
package common

import android.os.Looper

/**
 * OpenTok objects are touched from the main thread only, so the wrappers need no locking.
 */
object ThreadGuard {
    fun assertMainThread() {
        check(Looper.myLooper() == Looper.getMainLooper()) { "Must be called on the main thread" }
    }
}

fun ensureCalledOnMainThread() = ThreadGuard.assertMainThread()
