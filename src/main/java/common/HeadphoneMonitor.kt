/*
 * Wraps the headphone receiver so callers can register and unregister it with one context and poll
 * the current state. It also folds the receiver's detailed wired and Bluetooth states into a
 * three-valued headset state.
 */
package common

import android.content.Context
import app.ui.ids.HeadphoneReceiver
import com.lorvotix.headsetlistener.HeadphoneState
import com.lorvotix.headsetlistener.HeadsetState

/**
 * Watches wired and Bluetooth headsets through the headphone receiver while started.
 */
class HeadphoneMonitor(private val context: Context, onChange: (HeadphoneState) -> Unit) {
    /**
     * The listener is set once, at construction; start registers the receiver with the same
     * context that stop later unregisters.
     */
    private val receiver = HeadphoneReceiver().apply { setListener(onChange) }

    fun start() = receiver.register(context)

    fun stop() = receiver.unregister(context)

    fun currentHeadphoneState(): HeadphoneState = receiver.currentState(context)
}

/**
 * Any connected combination counts as Connected and any disconnected one as Disconnected; for
 * example, BtConnected gives Connected.
 */
fun HeadphoneState.toHeadsetState(): HeadsetState = when (this) {
    HeadphoneState.WiredConnected, HeadphoneState.BtConnected, HeadphoneState.WiredAndBtConnected -> HeadsetState.Connected
    HeadphoneState.WiredDisconnected, HeadphoneState.BtDisconnected, HeadphoneState.WiredAndBtDisconnected -> HeadsetState.Disconnected
    HeadphoneState.Unknown -> HeadsetState.Unknown
}
