/*
 * Shows a moderator notice as a CommonDialog with no cancel button, each kind of notice under its
 * own NAME_KEY value, on the fragment's child fragment manager.
 */
package app.ui.ids

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import common.CommonDialog

/** The notices of a moderator's action (stream blocked, mic muted, languages changed): a message with OK. */
private fun showModeratorNotice(fragment: Fragment, name: String, block: DialogBuilder.() -> Unit): DialogBuilder {
    val dialog = CommonDialog()
    dialog.arguments = bundleOf(CommonDialog.NAME_KEY to name)
    dialog.showCancelButton = false
    // The caller's block runs after the defaults are set, so it can override them, and before
    // show, so its settings are in place when the dialog appears; all notices share the class-name
    // tag.
    dialog.block()
    dialog.show(fragment.childFragmentManager, dialog.javaClass.name)
    return dialog
}

fun showStreamBlockedNotificationDialog(fragment: Fragment, block: DialogBuilder.() -> Unit) =
    showModeratorNotice(fragment, "StreamBlocked", block)

fun showMuteStateChangedNotificationDialog(fragment: Fragment, block: DialogBuilder.() -> Unit) =
    showModeratorNotice(fragment, "MuteStateChanged", block)

fun showLanguagesChangedNotificationDialog(fragment: Fragment, block: DialogBuilder.() -> Unit) =
    showModeratorNotice(fragment, "LanguagesChanged", block)
