/*
 * Tracks whether wired and Bluetooth headsets are connected and reports one combined
 * HeadphoneState to a single listener. register subscribes this receiver to the headset-plug and
 * Bluetooth connection-state broadcasts. onReceive turns each broadcast into a merged state,
 * stores it in headphoneState and then invokes the callback set through setListener. For a plug
 * broadcast the wired value comes from the intent extra and Bluetooth is queried live; for any
 * other broadcast both are queried through currentState. mergeStates is where two separate
 * readings become one value.
 */
package app.ui.ids

import kotlin.Unit

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothProfile
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioManager
import com.lorvotix.headsetlistener.HeadphoneState

class HeadphoneReceiver : BroadcastReceiver() {

  private var listener: ((HeadphoneState) -> Unit)? = null
  private val bluetoothAdapter: BluetoothAdapter? = BluetoothAdapter.getDefaultAdapter()

  /**
   * Both disconnected and both connected map to the combined values; otherwise a connected wire
   * wins, then a connected Bluetooth headset, and anything else gives Unknown. For example,
   * WiredConnected with BtDisconnected gives WiredConnected, while Unknown with BtDisconnected
   * gives Unknown.
   */
  fun mergeStates(
    wired: HeadphoneState,
    bluetooth: HeadphoneState
  ): HeadphoneState {
    var res: HeadphoneState = wired
    res =
        if (wired == HeadphoneState.WiredDisconnected && bluetooth == HeadphoneState.BtDisconnected) {
          HeadphoneState.WiredAndBtDisconnected
        } else if (wired == HeadphoneState.WiredConnected && bluetooth == HeadphoneState.BtConnected) {
          HeadphoneState.WiredAndBtConnected
        } else {
          if (wired != HeadphoneState.WiredConnected) {
            res = if (bluetooth == HeadphoneState.BtConnected) {
              bluetooth
            } else {
              HeadphoneState.Unknown
            }
          }
          res
        }
    return res
  }

  /**
   * Last merged state, written only in onReceive and always before the listener is invoked.
   */
  private var headphoneState: HeadphoneState = HeadphoneState.Unknown

  fun currentState(context: Context): HeadphoneState {
    val audioManager: AudioManager =
        context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    val bluetoothAdapter: BluetoothAdapter? = bluetoothAdapter
    var btState = HeadphoneState.BtDisconnected
    // With no adapter, or a headset profile state other than 2, Bluetooth counts as disconnected.
    if (bluetoothAdapter != null
        && 2 == bluetoothAdapter.getProfileConnectionState(BluetoothProfile.HEADSET)
    ) {
      btState = HeadphoneState.BtConnected
    }
    val wiredState =
        if (audioManager.isWiredHeadsetOn) HeadphoneState.WiredConnected else HeadphoneState.WiredDisconnected
    return mergeStates(wiredState, btState)
  }

  fun stateFromIntent(intent: Intent): HeadphoneState {
    // A plug intent without the extra yields -1, which maps to Unknown.
    val plugState = intent.getIntExtra("state", -1)
    return when (plugState) {
      0 -> HeadphoneState.WiredDisconnected
      1 -> HeadphoneState.WiredConnected
      else ->  HeadphoneState.Unknown
    }
  }

  fun register(context: Context) {
    context.registerReceiver(this, IntentFilter(Intent.ACTION_HEADSET_PLUG))
    context.registerReceiver(this, IntentFilter(BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED))
  }

  fun unregister(context: Context) {
    // Any exception from unregisterReceiver, such as when this receiver is not registered, is
    // swallowed, so unregister can be called more than once.
    runCatching {
      context.unregisterReceiver(this)
    }
  }

  override fun onReceive(context: Context, intent: Intent) {
    if (intent.action.isNullOrEmpty()) return

    // Only the plug broadcast carries the wired state; a Bluetooth change reads the live state.
    if (intent.action != Intent.ACTION_HEADSET_PLUG) {
      headphoneState = currentState(context)
      listener?.invoke(headphoneState)
      return
    }
    val wired = stateFromIntent(intent)
    val bAdapter = bluetoothAdapter
    val bt =
      if (bAdapter != null && 2 == bAdapter.getProfileConnectionState(BluetoothProfile.HEADSET)) {
        HeadphoneState.BtConnected
      } else {
        HeadphoneState.BtDisconnected
      }
    headphoneState = mergeStates(wired, bt)
    listener?.invoke(headphoneState)
  }

  fun setListener(block: ((HeadphoneState) -> Unit)?) {
    listener = block
  }
}
