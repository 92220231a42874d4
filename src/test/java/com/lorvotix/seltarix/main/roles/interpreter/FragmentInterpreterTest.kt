/*
 * Opens the interpreter screen inside a host activity the way MainFragment does, with a bound
 * service but no media session, and checks what the screen shows and tells the main screen. open()
 * gives the store a fresh user id, binds the service and builds a view model that makes no backend
 * calls. That view model goes into the fragment's ViewModelStore before the fragment asks for one.
 * The tests push UI and session events into the view model's LiveData and read the resulting
 * dialog, button state and tab events.
 */
package com.lorvotix.seltarix.main.roles.interpreter

import android.os.Looper
import com.com.lorvotix.seltarix.networking.WebSocketClient
import com.lorvotix.seltarix.main.roles.interpreter.interaction.bindInterpreterService
import com.lorvotix.seltarix.main.session.testRoom
import org.junit.After
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.MutableLiveData
import app.ui.ids.EventSession
import app.ui.ids.EventsUI
import app.ui.ids.SessionEvent
import app.ui.ids.SettingsEvent
import app.ui.ids.ToolbarBinding
import com.lorvotix.seltarix.R
import com.lorvotix.seltarix.datastore.models.UserRole
import com.lorvotix.seltarix.main.roles.interpreter.interaction.VmInterpreter
import com.lorvotix.seltarix.main.roles.speaker.SpeakerHostActivity
import com.lorvotix.seltarix.main.session.SessionTestApp
import com.lorvotix.seltarix.main.session.testStore
import com.lorvotix.seltarix.main.ui.languages.WidgetLanguageList
import common.CommonDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer

/** The interpreter's screen as MainFragment creates it, with no session: what it shows and tells the main screen. */
@RunWith(RobolectricTestRunner::class)
@Config(application = SessionTestApp::class)
class FragmentInterpreterTest {
    private val app = RuntimeEnvironment.getApplication()
    private val room = testRoom(UserRole.INTERPRETER)

    // The wave reposts its frame callback for ever: frames come only as the test's clock moves on.
    @Before
    fun pauseFrames() = ShadowChoreographer.setPaused(true)

    /**
     * Set by open(). tearDown disconnects it only if a test got that far and the client is still
     * active.
     */
    private lateinit var mqtt: WebSocketClient

    @After
    fun tearDown() {
        if (::mqtt.isInitialized && mqtt.isActive()) mqtt.disconnect()
    }

    /** The screen with its view model and the main screen's tab events. */
    private fun open(): Triple<FragmentInterpreter, VmInterpreter, MutableLiveData<SessionEvent>> {
        val store = testStore(app)
        // The service bound as the host binds it.
        store.setUserId("U-ann-" + java.util.UUID.randomUUID())
        // The service's MQTT client is kept so that tearDown can disconnect it.
        mqtt = bindInterpreterService(app, store).webSocketClient
        // A view model for the same room and store that makes no backend calls.
        val vm = interpreterWithoutBackend(app, room, store)
        // MainFragment's part: the toolbar, the language list, the settings and tab events.
        val activity = Robolectric.buildActivity(SpeakerHostActivity::class.java).setup().get()
        // Receives what the screen posts to the main screen's tabs; the fullscreen test reads it.
        val tabs = MutableLiveData<SessionEvent>()
        // The language list is given a ConstraintLayout parent, as it has inside the main screen.
        val fragment = FragmentInterpreter.newInstance(
            ToolbarBinding.inflate(activity.layoutInflater, null, false),
            WidgetLanguageList(activity, null).also { ConstraintLayout(activity).addView(it) },
            MutableLiveData<SettingsEvent>(), tabs,
        )
        // The room reaches the fragment through its arguments, under roomInfo.
        fragment.arguments = bundleOf("roomInfo" to room)
        // The graph's part: the fragment's view model.
        activity.supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentAttached(fm: FragmentManager, f: Fragment, context: android.content.Context) {
                // Uses the default key ViewModelProvider uses for this class, so the fragment's
                // provider returns this view model instead of creating one. It is stored on
                // attach, before the fragment first asks for it.
                if (f === fragment) f.viewModelStore.put("androidx.lifecycle.ViewModelProvider.DefaultKey:" + VmInterpreter::class.java.canonicalName, vm)
            }
        }, false)
        // commitNow adds the fragment synchronously; idling the main looper then runs the work it
        // posted.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        return Triple(fragment, vm, tabs)
    }

    @Test
    fun showsTheModeratorsNotice() {
        val (fragment, vm, _) = open()
        // The moderator mutes the interpreter: the notice shows.
        vm.uiEvents.value = EventsUI.MicMutedByModerator
        // The notice is a child dialog fragment; running pending transactions makes it findable at
        // once.
        fragment.childFragmentManager.executePendingTransactions()
        // single fails if the notice is absent or shown more than once.
        val notice = fragment.childFragmentManager.fragments.single { it is CommonDialog } as CommonDialog
        assertEquals(app.getString(R.string.interpreter_muted_by_moderator), notice.requireView().findViewById<android.widget.TextView>(R.id.message).text.toString())
    }

    @Test
    fun theOnAirToggleTakesTapsOnceConnectedAndNotWhileTheModeratorBlocksTheStream() {
        val (fragment, vm, _) = open()
        val toggle = fragment.controlBinding.btnToggleMic
        // The toggle stays disabled until the session reports Connected.
        assertFalse(toggle.isEnabled)
        vm.eventLiveData().value = EventSession.Connected(null)
        assertTrue(toggle.isEnabled)
        // A moderator's stream block disables it again even while connected.
        vm.uiEvents.value = EventsUI.StreamBlocked
        assertFalse(toggle.isEnabled)
    }

    @Test
    fun fullscreenHidesTheMainScreensToolbarAndTabsAndTheSecondTapBringsThemBack() {
        val (fragment, _, tabs) = open()
        fragment.binding.btnFullscreenToggle.performClick()
        // The first tap posts Close, which hides the main screen's toolbar and tabs; the second
        // tap posts Back.
        assertEquals(SessionEvent.Close.INSTANCE, tabs.value)
        fragment.binding.btnFullscreenToggle.performClick()
        assertEquals(SessionEvent.Back.INSTANCE, tabs.value)
    }
}
