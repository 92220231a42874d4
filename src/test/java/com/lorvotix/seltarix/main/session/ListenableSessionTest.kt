/*
 * Drives the audience view model against a real ServiceAudience built by Robolectric. The
 * service's binder is registered with the shadow application, so the view model's bind reaches it.
 * Two peer sessions publish into the German and French sessions, giving the listener something to
 * hear. Every session event is recorded in order, and the init block waits until the view model
 * holds the bound service. Teardown disconnects the peers and the service, then waits until no
 * session of the room has a connection left, so each test starts from a clean state.
 */
package com.lorvotix.seltarix.main.session

import android.app.Application
import android.bluetooth.BluetoothHeadset
import android.bluetooth.BluetoothProfile
import android.content.ComponentName
import android.content.Intent
import androidx.lifecycle.SavedStateHandle
import app.ui.ids.EventSession
import app.ui.ids.EventUpdateSignals
import com.lorvotix.seltarix.datastore.models.Language
import com.lorvotix.seltarix.datastore.models.ModelRoom
import com.lorvotix.seltarix.main.LanguageUpdateState
import com.lorvotix.headsetlistener.LiveDataHeadsetListener
import com.lorvotix.seltarix.authorization.interaction.usecase.UseCaseGetRoom
import com.lorvotix.seltarix.authorization.rest.RestClient
import com.lorvotix.seltarix.datastore.models.UserRole
import com.lorvotix.seltarix.main.EventsLanguageInOut
import com.lorvotix.seltarix.main.roles.audience.service.ServiceAudience
import com.lorvotix.seltarix.main.ui.languages.LanguageInfo
import com.lorvotix.seltarix.subtitles.SubtitleProvider
import app.ui.ids.ConnectionNotification
import com.opentok.android.Publisher
import com.opentok.android.Session
import com.opentok.android.connectedSessions
import com.opentok.android.speak
import common.NavigationEvent
import java.lang.reflect.Proxy
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import shared.ServiceSettings

/** The audience's view model in the form the session layer needs: bind, connect the language. */
class ListenerVm(app: Application, handle: SavedStateHandle, store: app.ui.ids.PlayerSettings) :
    BaseVmListenableSession<ServiceAudience>(
        app, handle, handle.getRoom(), store, LiveDataHeadsetListener(app),
        { unused<SubtitleProvider>() }, { unused<RestClient>() }, UseCaseGetRoom(unused(), unused(), store)
    ) {
    // Suspends until the service is bound, so prepareSession and onSessionConnected only ever see
    // a live ServiceAudience.
    override suspend fun createSession(app: Application) = ServiceAudience.awaitService(app)

    // Connects to the session id that belongs to the incoming language selected at that moment, so
    // selectLanguage must run before this step.
    override suspend fun prepareSession(session: ServiceAudience) =
        session.connect(getSessionNameForLanguage(selectedIncomingLangInfo))

    override fun CoroutineScope.onSessionConnected(session: ServiceAudience) = Unit
}

/**
 * Builds a JDK dynamic proxy whose every call throws IllegalStateException carrying the method
 * name. A test that reaches a dependency it was not meant to touch therefore fails at once. The
 * type is reified so T::class.java is known at run time. T must be an interface, or
 * newProxyInstance throws IllegalArgumentException.
 */
inline fun <reified T> unused(): T = Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ ->
    error("not used here: ${method.name}")
} as T

@RunWith(RobolectricTestRunner::class)
@Config(application = SessionTestApp::class)
class ListenableSessionTest {
    private val app = RuntimeEnvironment.getApplication()
    private val store = testStore(app)
    private val room = testRoom(UserRole.PARTICIPANT_AUDIO_ONLY)

    // The host's part: the service the view model binds, with what the graph gives it.
    private val service = Robolectric.buildService(ServiceAudience::class.java).create().get().apply {
        notificator = ConnectionNotification()
        settings = ServiceSettings(this)
        localStorage = store
        webSocketClient = testMqtt(app, store)
        // This must run before vm is built, and property initializers run top to bottom. Otherwise
        // the view model's bindService would find no binder for the ServiceAudience component.
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, ServiceAudience::class.java), binder)
    }
    /**
     * The room goes into the handle under "roomInfo"; the view model's constructor reads it back
     * through handle.getRoom().
     */
    private val vm = ListenerVm(app, SavedStateHandle(mapOf("roomInfo" to room)), store)
    /**
     * The observer appends while awaitUntil iterates the list. A copy-on-write list lets both
     * happen without ConcurrentModificationException.
     */
    private val events = CopyOnWriteArrayList<EventSession>()

    // Interpreters publishing into the German and French sessions.
    private val peers = listOf(GERMAN, FRENCH).map { id ->
        Session.Builder(app, "key", id).build().apply {
            // The tokens match those testRoom gives the German and French sessions.
            connect("T-$id")
            publish(Publisher.Builder(app).name(id).build())
        }
    }

    /**
     * Runs after every property initializer above it, so the service, vm and peers already exist.
     */
    init {
        vm.getSessionEvents().observeForever { events += it }
        awaitUntil("the service bound") { vm.getSession() === service }
    }

    @After
    fun tearDown() {
        peers.forEach { it.disconnect() }
        service.disconnect()
        // Waits until the floor, German and French sessions all report zero connections, so no
        // connection leaks into the next test.
        awaitUntil("the sessions left") { listOf(FLOOR, GERMAN, FRENCH).all { connectedSessions(it) == 0 } }
    }

    @Test
    fun bindsConnectsTheLanguageSwitchesItAndLeaves() {
        // The room has three sessions, so the picker is offered; the one-language test below
        // expects Disable instead.
        assertTrue(vm.languageUpdates.value is EventsLanguageInOut.Audience.ShowPicker)
        vm.selectLanguage(LanguageInfo("DE", "German"))
        // Both the selection and Starting must have arrived before the service is checked.
        awaitUntil("German heard") { EventSession.LanguageSelected(LanguageInfo("DE", "German")) in events && EventSession.Starting in events }
        assertTrue(service.isConnected() && service.isStarted)
        assertTrue(shadowOf(service).lastForegroundNotification != null)
        // The level of the language heard reaches the view model.
        speak(GERMAN, 0.3f)
        awaitUntil("the German level") { vm.volumeLevel.value == 0.3f }

        vm.selectLanguage(LanguageInfo("FR", "French"))
        awaitUntil("French heard") { EventSession.LanguageSelected(LanguageInfo("FR", "French")) in events }
        // Switching posts an Unselected event as well as the new LanguageSelected, both carrying
        // French.
        assertTrue(EventSession.Unselected(LanguageInfo("FR", "French")) in events)

        // Leaving takes effect at once: the asserts below run without awaitUntil, so the service
        // stops, drops its connection and leaves the foreground before leaveSession returns.
        vm.leaveSession()
        assertEquals(NavigationEvent.Leave, vm.getNavigationEvents().value)
        assertFalse(service.isConnected() || service.isStarted)
        assertTrue(shadowOf(service).isStoppedBySelf)
        assertTrue(shadowOf(service).isForegroundStopped)
    }

    @Test
    fun headsetPluggedUnmutesBluetoothTurnsTheLoudspeakerOff() {
        vm.selectLanguage(LanguageInfo("DE", "German"))
        awaitUntil("German heard") { EventSession.Starting in events }

        // Sends state 0 (unplugged) and then 1 (plugged). Only the plug leads to Mute(false).
        app.sendBroadcast(Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 0))
        app.sendBroadcast(Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1))
        awaitUntil("unmuted") { EventSession.Mute(false) in events }
        app.sendBroadcast(
            Intent(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED).putExtra(BluetoothProfile.EXTRA_STATE, BluetoothProfile.STATE_CONNECTED)
        )
        awaitUntil("loudspeaker off") { EventSession.Loud(false) in events }
        // Exactly one Mute arrives over the unplug, the plug and the Bluetooth connect, so the
        // unplug and the Bluetooth broadcast post no Mute.
        assertEquals(1, events.count { it is EventSession.Mute })
    }

    @Test
    fun swipedFromRecentsTheServiceLeavesTheSessionAndTheForeground() {
        vm.selectLanguage(LanguageInfo("DE", "German"))
        awaitUntil("German heard") { events.any { it is EventSession.LanguageSelected } }
        // Takes a null intent. The connection and the foreground are dropped at once, while
        // Disconnected reaches the event list only later, so it is awaited.
        service.onTaskRemoved(null)
        assertFalse(service.isConnected() || service.isStarted)
        assertTrue(shadowOf(service).isForegroundStopped)
        awaitUntil("disconnected") { EventSession.Disconnected in events }
    }

    @Test
    fun aRemovedLanguageOrCaptionLanguageIsToldWithItsName() {
        // Incoming is German and the caption language is French. Removing German while French
        // captions are listed gives LANGUAGE_CAPTIONS, naming German.
        vm.selectedIncomingLangInfo = LanguageInfo("DE", "German")
        vm.setSelectedLanguage(LanguageInfo("FR", "French"))
        vm.onLanguagesRemoved(listOf(Language("German", "DE")), listOf(LanguageInfo("FR", "French")), false, app)
        assertEquals(
            EventUpdateSignals.LanguageUpdate(LanguageUpdateState.LANGUAGE_CAPTIONS, "The language German was removed from the event."),
            vm.errorEvents.value
        )
        // With the flag true, the message is about floor audio, the state is LANGUAGE, and no
        // language is named.
        vm.onLanguagesRemoved(listOf(Language("German", "DE")), null, true, app)
        assertEquals(EventUpdateSignals.LanguageUpdate(LanguageUpdateState.LANGUAGE, "Floor audio was removed from the event."), vm.errorEvents.value)
        // Italian is neither selected language, so only the listed French captions count, giving
        // CAPTIONING with French named.
        vm.onLanguagesRemoved(listOf(Language("Italian", "IT")), listOf(LanguageInfo("FR", "French")), false, app)
        assertEquals(EventUpdateSignals.LanguageUpdate(LanguageUpdateState.CAPTIONING, "Captions in French were removed from the event."), vm.errorEvents.value)
    }

    @Test
    fun withOneLanguageThereIsNothingToPickAndTheSessionStarts() {
        // take(1) keeps only the floor session.
        val oneLanguage = ModelRoom(room.event, room.sessions.take(1), room.userRole)
        val single = ListenerVm(app, SavedStateHandle(mapOf("roomInfo" to oneLanguage)), store)
        assertEquals(EventsLanguageInOut.Audience.Disable, single.languageUpdates.value)
        val singleEvents = CopyOnWriteArrayList<EventSession>()
        single.getSessionEvents().observeForever { singleEvents += it }
        // Nothing is selected here, yet the session reaches Started on its own.
        awaitUntil("started") { singleEvents.any { it is EventSession.Started } }
    }
}
