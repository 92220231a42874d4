/*
 * Puts a session service into the foreground with its notification.
 */
package shared

import android.app.Notification
import android.app.Service
import android.content.Intent
import androidx.core.content.ContextCompat

/**
 * A shared id, so posting again with it replaces the one session notification; startForeground
 * does not accept 0.
 */
const val SESSION_NOTIFICATION_ID = 1001

/**
 * Starts the service as a foreground service showing the notification.
 */
fun startForegroundCompat(service: Service, intent: Intent, notification: Notification) {
    ContextCompat.startForegroundService(service, intent)
    service.startForeground(SESSION_NOTIFICATION_ID, notification)
}
