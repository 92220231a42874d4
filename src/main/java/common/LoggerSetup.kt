/*
 * Plants a debug tree only when no tree is planted yet, so calling init again adds nothing.
 */
package common

import timber.log.Timber

/**
 * Makes sure the log has somewhere to go when the MQTT client runs before the app planted its
 * trees (a role service started on its own).
 */
object LoggerSetup {
    fun init() {
        if (Timber.treeCount == 0) Timber.plant(Timber.DebugTree())
    }
}
