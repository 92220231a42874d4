/*
 * Session screens implement ScreenInterface so that callers can hand them deep-link tokens and
 * reach the view model of their session, and they use initScreen as the single call that sets
 * their orientation.
 */
package common

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import com.lorvotix.seltarix.core.utils.setSensorOrientation

/**
 * A session screen shown on its own rather than as a page of the main screen: it takes deep-link
 * tokens itself and names the view model that runs its session.
 */
interface ScreenInterface : DeepLinkTokenListener {
    fun sessionViewModel(): ViewModel
}

/**
 * Such a screen turns with the device.
 */
fun Fragment.initScreen() = setSensorOrientation()
