/*
 * Restarts the app from its launcher entry when a session ends.
 */
package common

import android.content.Context
import android.content.Intent

/**
 * Leaves a session that is over: the app starts again from its launcher screen, in a new task
 * that replaces the session's.
 */
object SessionExit {
    fun exit(context: Context) {
        // If the package has no launcher activity there is nothing to start, so exit does nothing.
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName) ?: return
        // NEW_TASK lets a context that is not an activity start the intent, and CLEAR_TASK removes
        // the session's activities.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        context.startActivity(intent)
    }
}
