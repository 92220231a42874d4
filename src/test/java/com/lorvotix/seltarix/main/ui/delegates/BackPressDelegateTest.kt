/*
 * Tests the back-press handling that CaptionsBinder attaches to a session fragment. An audience
 * view model is bound to a real ServiceAudience, as in the session tests. A fragment is committed
 * into an activity, and a language picker gets a parent before the delegate is attached. Back
 * presses then hide the picker and show a confirmation dialog, leave at once, or, once confirmed,
 * disable the callback and finish the activity.
 */
package com.lorvotix.seltarix.main.ui.delegates

import android.content.ComponentName
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.SavedStateHandle
import app.ui.ids.ConnectionNotification
import app.ui.ids.TestSessionFragment
import com.lorvotix.seltarix.R
import com.lorvotix.seltarix.datastore.models.UserRole
import com.lorvotix.seltarix.main.roles.audience.service.ServiceAudience
import com.lorvotix.seltarix.main.session.ListenerVm
import com.lorvotix.seltarix.main.session.SessionTestApp
import com.lorvotix.seltarix.main.session.awaitUntil
import com.lorvotix.seltarix.main.session.testMqtt
import com.lorvotix.seltarix.main.session.testRoom
import com.lorvotix.seltarix.main.session.testStore
import com.lorvotix.seltarix.main.ui.languages.WidgetLanguageList
import common.CommonDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import shared.ServiceSettings

@RunWith(RobolectricTestRunner::class)
@Config(application = SessionTestApp::class)
class BackPressDelegateTest {
    private val app = RuntimeEnvironment.getApplication()
    private val room = testRoom(UserRole.PARTICIPANT_AUDIO_ONLY)
    private val store = testStore(app)

    // The service the view model binds, as the session tests set it up.
    private val service = Robolectric.buildService(ServiceAudience::class.java).create().get().apply {
        notificator = ConnectionNotification()
        settings = ServiceSettings(this)
        localStorage = store
        webSocketClient = testMqtt(app, store)
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, ServiceAudience::class.java), binder)
    }
    private val vm = ListenerVm(app, SavedStateHandle(mapOf("roomInfo" to room)), store).also {
        // Waits inside the initializer so the service is bound before the activity, fragment and
        // callback are created.
        awaitUntil("the service bound") { it.getSession() === service }
    }
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        .apply { setTheme(R.style.AppTheme) }
    private val fragment = TestSessionFragment().also {
        // commitNow attaches the fragment synchronously, which the back-press delegate needs
        // before it is attached.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, it).commitNow()
    }
    private val picker = WidgetLanguageList(activity, null)
    /**
     * The picker is placed in a parent first, and the callback returned by attachBackPressDelegate
     * is kept to check isEnabled.
     */
    private val callback = ConstraintLayout(activity).let { parent ->
        parent.addView(picker)
        CaptionsBinder.attachBackPressDelegate(fragment, vm, null, picker, room)
    }

    @After
    fun tearDown() = service.disconnect()

    /**
     * The dialog is looked up by a tag equal to CommonDialog's class name.
     */
    private fun exitDialog() = fragment.childFragmentManager.findFragmentByTag(CommonDialog::class.java.name)

    @Test
    fun backOverTheLanguageListClosesItAndAsksBeforeLeaving() {
        picker.visibility = View.VISIBLE
        activity.onBackPressedDispatcher.onBackPressed()
        // Runs the pending dialog transaction, so exitDialog() can find it.
        fragment.childFragmentManager.executePendingTransactions()

        assertEquals(View.GONE, picker.visibility)
        assertNotNull(exitDialog())
        // The callback stays enabled and the activity keeps running until the dialog is answered.
        assertTrue(callback.isEnabled)
        assertFalse(activity.isFinishing)
    }

    @Test
    fun theExitDialogNamesTheAppTheDeepLinkCameFromNotTheUser() {
        // The source saved in the store, not the user's name, is what the dialog message names.
        store.setSource("Hub")
        activity.onBackPressedDispatcher.onBackPressed()
        fragment.childFragmentManager.executePendingTransactions()

        assertEquals("Return to Hub?", (exitDialog() as CommonDialog).message)
    }

    @Test
    fun confirmingTheExitLeavesTheSessionAndTheScreen() {
        activity.onBackPressedDispatcher.onBackPressed()
        fragment.childFragmentManager.executePendingTransactions()
        // Sends the result the dialog posts on OK, without tapping it.
        fragment.childFragmentManager.setFragmentResult("DialogExitConfirmation_OK", android.os.Bundle.EMPTY)

        // Leaving stops consuming back presses and hands the press on to the activity.
        assertFalse(callback.isEnabled)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun withoutConfirmationBackLeavesAtOnce() {
        // With confirmation off, a single press leaves without showing a dialog.
        fragment.showConfirmation = false
        activity.onBackPressedDispatcher.onBackPressed()

        assertFalse(callback.isEnabled)
        assertTrue(activity.isFinishing)
    }
}
