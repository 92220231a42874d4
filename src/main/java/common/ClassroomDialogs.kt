/*
 * Small callback types for the classroom screens, and a helper that shows the stream-option
 * dialog.
 */
package common

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import app.ui.ids.StreamOptionSelectionDialog

/** A dialog shown for a while that its owner can close. */
typealias Dismissible = DialogFragment

/** Logs the user out when the force-logout notice is answered. */
fun interface ForceLogoutHandler {
    /**
     * A fun interface, so a Kotlin lambda converts to it directly.
     */
    fun forceLogout()
}

/** Tells the speaker's screen whether the classroom host is present. */
fun interface HostPresenceHandler {
    fun onHostPresenceChanged(isHostPresent: Boolean)
}

object DisposalDialogs {
    /**
     * Asks the speaker how to stream once the host or moderator allows it (StreamOptionSelectionDialog:
     * its save and cancel results go to the fragment's child fragment manager).
     */
    @JvmStatic
    fun showDisposalDialog(fragment: Fragment): Dismissible =
        StreamOptionSelectionDialog().also { it.show(fragment.childFragmentManager, StreamOptionSelectionDialog::class.java.name) }
}
