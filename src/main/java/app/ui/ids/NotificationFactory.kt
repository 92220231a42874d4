/*
 * Implementations receive the context to build with and the text to show.
 */
package app.ui.ids

import android.app.Notification
import android.content.Context

/**
 * Makes the notification a foreground session service shows.
 */
interface NotificationFactory {
    fun createNotification(context: Context, contentText: String): Notification
}
