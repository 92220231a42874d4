package common

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioManager
import com.lorvotix.headsetlistener.HeadsetState

/**
 * Watches wired headset plugs; reports true while headphones are plugged in.
 */
class HeadphoneMonitor(private val context: Context, private val onChanged: (Boolean) -> Unit) {

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            onChanged(intent?.getIntExtra("state", 0) == 1)
        }
    }

    private var started = false

    @Suppress("DEPRECATION")
    fun currentHeadphoneState(): Boolean =
        (context.getSystemService(Context.AUDIO_SERVICE) as AudioManager).isWiredHeadsetOn

    fun start() {
        if (started) return
        started = true
        context.registerReceiver(receiver, IntentFilter(Intent.ACTION_HEADSET_PLUG))
    }

    fun stop() {
        if (!started) return
        started = false
        context.unregisterReceiver(receiver)
    }
}

fun Boolean.toHeadsetState(): HeadsetState = if (this) HeadsetState.PLUGGED else HeadsetState.UNPLUGGED
