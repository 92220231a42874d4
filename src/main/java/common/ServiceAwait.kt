package common

import android.app.Service
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import app.ui.ids.LocalServiceBinder
import kotlin.coroutines.resume
import kotlinx.coroutines.Job
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Binds the service the intent names and suspends until it is connected; returns the service. The
 * binding is released when the calling coroutine's job completes or is cancelled.
 */
suspend fun <S : Service> Context.awaitService(intent: Intent): S = suspendCancellableCoroutine { continuation ->
    val connection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
            @Suppress("UNCHECKED_CAST")
            if (continuation.isActive) continuation.resume((binder as LocalServiceBinder<*>).service as S)
        }

        override fun onServiceDisconnected(name: ComponentName?) = Unit
    }
    bindService(intent, connection, Context.BIND_AUTO_CREATE)
    continuation.context[Job]?.invokeOnCompletion { unbindService(connection) }
}
