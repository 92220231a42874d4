/*
 * Builds the high-priority notification shown while connected to a session. Tapping it brings the
 * main activity forward, marked as opened from the notification. Each call registers the channel,
 * then assembles the notification with a launcher-icon bitmap that is rendered on the first call
 * and kept for later ones.
 */
package app.ui.ids

import com.lorvotix.seltarix.R

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.toBitmap
import com.lorvotix.seltarix.app.AppMainActivity

class ConnectionNotification : NotificationFactory {


    private var icon: Bitmap? = null

    override fun createNotification(context: Context, contentText: String): Notification {
        // CLEAR_TOP with SINGLE_TOP brings an existing instance of the activity forward instead of
        // stacking a new one, and the extra lets the activity tell notification launches apart.
        val intent = Intent(context, AppMainActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            .putExtra("EXTRA_FROM_NOTIFICATION", true)

        // Request code 0 makes every call target the same PendingIntent; from Android 12 a
        // mutability flag is required, so it is immutable there, while older versions update its
        // extras.
        val pendingIntent = PendingIntent.getActivity(
            context, 0, intent,
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_IMMUTABLE else PendingIntent.FLAG_UPDATE_CURRENT
        )

        val channelName = context.getString(R.string.connection_status)
        val channelId = createNotificationChannel(context, channelName)

        if (icon == null) {
            // Renders the launcher icon at 150 by 150 pixels; the !! calls throw if the theme or
            // drawable is missing.
            val drawable = ResourcesCompat.getDrawable(context.resources, R.mipmap.ic_launcher, context.theme!!)!!
            icon = drawable.toBitmap(150, 150)
        }


        return NotificationCompat.Builder(context, channelId)
            .setContentTitle(context.getString(R.string.connected_to_session))
            .setContentText(contentText)
            .setContentIntent(pendingIntent)
            .setSmallIcon(R.drawable.ic_notification)
            .setLargeIcon(icon!!)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            .build()
    }

    /**
     * Creating a channel with an id that already exists updates it rather than adding a second
     * one, so calling this for every notification keeps a single channel.
     */
    private fun createNotificationChannel(context: Context, name: String): String {
        val channelId = "connection_channel"
        val channel = NotificationChannel(
            channelId,
            name,
            NotificationManager.IMPORTANCE_HIGH
        )
        channel.lockscreenVisibility = NotificationCompat.VISIBILITY_PUBLIC

        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.createNotificationChannel(channel)

        return channelId
    }
}
