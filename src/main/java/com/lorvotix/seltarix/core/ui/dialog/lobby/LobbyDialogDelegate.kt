/*
 * Manages a fragment's lobby dialog. showLobby builds the dialog, wires callbacks for the "cancel"
 * and "ok" results, and keeps the instance in dialog. The state accessors and dismiss then act on
 * that instance, and do nothing before the first show.
 */
package com.lorvotix.seltarix.core.ui.dialog.lobby

import androidx.fragment.app.Fragment
import androidx.fragment.app.clearFragmentResultListener
import androidx.fragment.app.setFragmentResultListener
import app.ui.ids.LobbyDialogKt.showLobbyDialog as createLobbyDialog

class LobbyDialogDelegate(private val fragment: Fragment) {

    private var dialog: DialogLobby? = null

    fun showLobby(
        cancelableOnBack: Boolean,
        onCancelled: (() -> Unit)?,
        onOkPressed: (() -> Unit)?
    ) {
        // Skips building a second dialog while a fragment tagged with the DialogLobby class name
        // is still in the child fragment manager.
        if (fragment.childFragmentManager.findFragmentByTag(DialogLobby::class.java.name) != null) return
        val lobby = createLobbyDialog(fragment, cancelableOnBack)
        // Each handler clears both keys, so only the first of cancel or ok reaches the caller.
        lobby.setFragmentResultListener("cancel") { _, _ ->
            onCancelled?.invoke()
            lobby.clearListenersFor()
        }
        lobby.setFragmentResultListener("ok") { _, _ ->
            onOkPressed?.invoke()
            lobby.clearListenersFor()
        }
        dialog = lobby
    }

    fun getLobbyState() = dialog?.state

    fun dismiss() {
        dialog?.dismiss()
    }

    private fun DialogLobby.clearListenersFor() {
        clearFragmentResultListener("cancel")
        clearFragmentResultListener("ok")
    }

    fun setLobbyState(state: LobbyState) {
        dialog?.setState(state)
    }
}
