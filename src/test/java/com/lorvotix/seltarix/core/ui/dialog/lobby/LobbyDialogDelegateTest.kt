/*
 * Checks LobbyDialogDelegate against a plain fragment hosted in a FragmentActivity. Showing the
 * lobby twice must leave one DialogLobby in the fragment's child manager, with the state WAITING.
 * Setting DECLINED must hide the dialog's card and change its texts. The callbacks write to a
 * list, which proves that only the first call's OK callback runs, and only once, even when cancel
 * is clicked afterwards.
 */
package com.lorvotix.seltarix.core.ui.dialog.lobby

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.lorvotix.seltarix.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class LobbyDialogDelegateTest {

    @Test
    fun aDeclinedUserSeesWhyAndAnswersOnce() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val lobby = Fragment()
        // commitNow attaches the fragment at once, so its child fragment manager can take the
        // dialog.
        activity.supportFragmentManager.beginTransaction().add(lobby, "lobby").commitNow()
        val answers = mutableListOf<String>()
        val delegate = LobbyDialogDelegate(lobby)

        delegate.showLobby(false, { answers += "cancel" }, { answers += "ok" })
        // Dialog shows are committed asynchronously, so the looper is idled before the second call
        // and before counting.
        shadowOf(Looper.getMainLooper()).idle()
        // The second call's callbacks must never run: the first dialog stays and keeps its own
        // callbacks.
        delegate.showLobby(false, { answers += "second cancel" }, { answers += "second ok" })
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, lobby.childFragmentManager.fragments.count { it is DialogLobby })
        assertEquals(LobbyState.WAITING, delegate.getLobbyState())

        delegate.setLobbyState(LobbyState.DECLINED)
        // single() also fails if more than one fragment is present.
        val dialog = lobby.childFragmentManager.fragments.single() as DialogLobby
        val view = dialog.requireView()
        assertEquals(View.GONE, view.findViewById<View>(R.id.rootCard).visibility)
        // The texts come from the app's English strings.
        assertEquals("The host declined your request to join.", view.findViewById<TextView>(R.id.lobbyText).text.toString())
        assertEquals("You will be taken back to the start screen.", view.findViewById<TextView>(R.id.lobbyTextSecondary).text.toString())

        view.findViewById<View>(R.id.ok).performClick()
        // Cancel is clicked after OK; the answer list shows only one callback ran.
        view.findViewById<View>(R.id.lobbyButtonCancel).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("ok"), answers)
    }
}
