/*
 * Exercises the interpreter view model against StubBackend over real HTTP and MQTT. It uses OkHttp
 * and Retrofit clients aimed at the stub, a ServiceInterpreter bound through Robolectric's shadow
 * application, and listener sessions that see what the interpreter publishes. Each test builds the
 * view model with interpreter(stub) and waits until getSession() shows the bound service. It then
 * drives language choices, the mic and moderator signals, and polls with awaitUntil. tearDown
 * disconnects everything and waits until no room session has a connection, so the next test starts
 * empty.
 */
package com.lorvotix.seltarix.main.roles.interpreter.interaction

import android.app.Application
import app.ui.ids.PlayerSettings
import android.content.ComponentName
import android.content.Intent
import android.view.accessibility.AccessibilityManager
import app.ui.ids.EventsUI
import com.lorvotix.seltarix.main.roles.interpreter.ConnectionEvent
import com.lorvotix.seltarix.rtc.integration.models.IncomingSignal
import org.junit.Assert.assertEquals
import androidx.lifecycle.SavedStateHandle
import app.ui.ids.AuthInterceptor
import app.ui.ids.ConnectionNotification
import app.ui.ids.EnvironmentSettings
import app.ui.ids.MetadataApiBuilderFactory
import app.ui.ids.MetadataRestClientFactory
import app.ui.ids.NetworkSettings
import com.lorvotix.headsetlistener.LiveDataHeadsetListener
import com.lorvotix.seltarix.StubBackend
import com.lorvotix.seltarix.authorization.interaction.usecase.UseCaseGetRoom
import com.lorvotix.seltarix.authorization.rest.RestClient
import com.lorvotix.seltarix.authorization.rest.SeltarixAuthRepository
import com.lorvotix.seltarix.datastore.di.SeltarixPrefsImpl
import com.lorvotix.seltarix.datastore.models.Language
import com.lorvotix.seltarix.datastore.models.ModelEvent
import com.lorvotix.seltarix.datastore.models.ModelRoom
import com.lorvotix.seltarix.datastore.models.ModelSession
import com.lorvotix.seltarix.datastore.models.InterfaceOptions
import com.lorvotix.seltarix.datastore.models.UserRole
import com.lorvotix.seltarix.main.roles.interpreter.service.ServiceInterpreter
import com.lorvotix.seltarix.main.session.SessionTestApp
import com.lorvotix.seltarix.main.session.awaitUntil
import com.lorvotix.seltarix.main.session.testMqtt
import com.lorvotix.seltarix.main.session.testStore
import com.lorvotix.seltarix.main.ui.languages.LanguageInfo
import com.lorvotix.seltarix.metadata.interaction.UseCaseSetInterpreterNonSrcInSessionTokenMetadata
import com.lorvotix.seltarix.metadata.interaction.UseCaseSetInterpreterNonSrcOutSessionTokenMetadata
import com.lorvotix.seltarix.metadata.rest.SeltarixSessionTokenRepository
import com.opentok.android.connectedSessions
import com.opentok.android.receivedStreams
import com.opentok.android.Session
import com.opentok.android.Stream
import java.util.UUID
import javax.inject.Provider
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Test
import com.com.lorvotix.seltarix.networking.WebSocketClient
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import shared.ServiceSettings

@RunWith(RobolectricTestRunner::class)
@Config(application = SessionTestApp::class)
class VmInterpreterTest {
    private val app = RuntimeEnvironment.getApplication()

    // The stub backend's event: the floor in English, German and Spanish language sessions.
    private val room = ModelRoom(
        ModelEvent("E1", "Summit", "Summit", null, null, "key", InterfaceOptions.Standard, null, null, null,
            true, true, false, false, false, true, 0),
        listOf(
            ModelSession(101, "ot-summit-floor", "T-floor", Language("English", "en"), true, "", emptyList()),
            ModelSession(102, "ot-summit-de", "T-de", Language("German", "de"), false, "", emptyList()),
            ModelSession(103, "ot-summit-es", "T-es", Language("Spanish", "es"), false, "", emptyList()),
        ),
        UserRole.INTERPRETER,
    )

    /**
     * Set inside interpreter(), so tearDown checks isInitialized for a test that failed before
     * building one.
     */
    private lateinit var mqtt: WebSocketClient

    /**
     * Every view model built is recorded so tearDown can disconnect it even after a failed
     * assertion.
     */
    private val interpreters = mutableListOf<VmInterpreter>()

    // The service's MQTT connection ends cleanly where it is up.
    @After
    fun tearDown() {
        // The stand-in's sessions are shared by the whole process: leave them, a test that failed too.
        listeners.forEach { it.disconnect() }
        interpreters.forEach { it.disconnect() }
        // connectedSessions counts are process-wide, so waiting for zero on every room session
        // keeps this test's connections out of the next one.
        awaitUntil("the interpreter gone") { room.sessions.all { connectedSessions(it.streamSessionId) == 0 } }
        if (::mqtt.isInitialized && mqtt.isActive()) mqtt.disconnect()
    }

    /**
     * Though declared below tearDown, it is initialised with the instance, before any test or
     * tearDown runs.
     */
    private val listeners = mutableListOf<Session>()

    // What a listener of a language session receives: the streams by name.
    private fun listen(sessionId: String): MutableMap<String, Stream> {
        // The stream map is taken before connect, so it is in place when the session joins.
        // Streams are keyed by their publisher's name.
        val session = Session.Builder(app, "key", sessionId).build()
        val streams = session.receivedStreams()
        session.connect("T-listener")
        listeners += session
        return streams
    }

    /** The view model as the graph builds it, its service bound as the host binds it. */
    private fun interpreter(stub: StubBackend): VmInterpreter {
        // The stub is configured before the store is filled and before any client is built from
        // it.
        stub.configure(app)
        val store = testStore(app)
        // The login uses the stub's interpreter event token and a display name. The auth token is
        // the "token" field of the returned JSON.
        store.setAuthToken(stub.login(stub.eventToken("interpreter"), "Ann").getString("token"))
        store.setAccessToken("SUMMIT-INTERPRETER")
        // An MQTT client id of its own, so no test's connection takes over another's.
        store.setUserId("U-ann-" + UUID.randomUUID())
        // The service gets its own MQTT client. It is kept so tearDown can end it.
        mqtt = bindInterpreterService(app, store).webSocketClient

        // The interceptor reads store.authToken on every request rather than once, so it always
        // sends the current value.
        val client = OkHttpClient.Builder().addInterceptor(AuthInterceptor { store.authToken }).build()
        val metadata = MetadataApiBuilderFactory.create(NetworkSettings(), EnvironmentSettings(SeltarixPrefsImpl(app)), dagger.Lazy { client })
        // The metadata client is created inside the lambda, only when the repository asks for one.
        val tokens = SeltarixSessionTokenRepository { MetadataRestClientFactory.create(metadata) }
        // The base URL is the stub's URL plus "api/", which keeps the trailing slash Retrofit
        // requires.
        val rest = Retrofit.Builder().client(client).baseUrl("${stub.url}api/").build()
        // The captions and quality-test dependencies throw, so these tests must never touch those
        // features.
        return VmInterpreter(
            app, SavedStateHandle(mapOf("roomInfo" to room)),
            UseCaseSetInterpreterNonSrcInSessionTokenMetadata(tokens, store),
            UseCaseSetInterpreterNonSrcOutSessionTokenMetadata(tokens, store),
            LiveDataHeadsetListener(app), store, Provider { error("no quality test here") },
            dagger.Lazy { error("no captions here") }, Provider { rest.create(RestClient::class.java) },
            UseCaseGetRoom(SeltarixAuthRepository { rest.create(RestClient::class.java) }, tokens, store),
        ).also { interpreters += it }
    }

    private val german = LanguageInfo("de", "German")
    private val spanish = LanguageInfo("es", "Spanish")

    @Test
    fun choosingTheOtherSidesLanguageSwapsTheTwoAndSaysSo() = StubBackend().use { stub ->
        val accessibility = shadowOf(app.getSystemService(AccessibilityManager::class.java))
        // Enabling the shadow AccessibilityManager makes it record sent events, which the
        // assertion below reads.
        accessibility.setEnabled(true)
        val vm = interpreter(stub)
        awaitUntil("the service bound") { vm.getSession() != null }
        // Start state: incoming Spanish, outgoing German. These two direct choices add nothing to
        // the announcements asserted below.
        vm.changeIncomingLanguage(spanish)
        vm.changeOutgoingLanguage(german)

        // Speaking into Spanish, which is heard: the interpreter now listens to German.
        vm.changeOutgoingLanguage(spanish)
        assertEquals(spanish, vm.selectedOutgoingLangInfo)
        // Choosing Spanish outgoing made it equal to incoming, so incoming took the old outgoing,
        // German. Now incoming is German and outgoing is Spanish.
        assertEquals(german, vm.selectedIncomingLangInfo)
        // Listening to Spanish, which is spoken: the interpreter now speaks German.
        vm.changeIncomingLanguage(spanish)
        // Choosing Spanish incoming clashed with outgoing Spanish, so outgoing took the old
        // incoming, German.
        assertEquals(german, vm.selectedOutgoingLangInfo)
        // Only the side forced by each swap is announced: first incoming, then outgoing, each time
        // German.
        assertEquals(
            listOf("Incoming language changed to German", "Outgoing language changed to German"),
            accessibility.sentAccessibilityEvents.map { it.text.single().toString() },
        )
    }

    @Test
    fun tellsOfTheModeratorsActions() = StubBackend().use { stub ->
        val vm = interpreter(stub)
        awaitUntil("the service bound") { vm.getSession() != null }
        vm.changeOutgoingLanguage(german)
        val notices = mutableListOf<EventsUI>()
        vm.uiEvents.observeForever { notices += it }

        // "c1" is the signal's connection id. false mutes, giving MicMutedByModerator.
        vm.onIncomingSignalReceived(IncomingSignal.ModeratorMutesOrUnmutesAudio("c1", false))
        awaitUntil("muted") { EventsUI.MicMutedByModerator in notices }
        // The blocked session id is the German session, the current outgoing one, which yields
        // StreamBlocked.
        vm.onIncomingSignalReceived(IncomingSignal.ModeratorUpdateStreamBlockedState("c1", "ot-summit-de", true))
        awaitUntil("blocked") { EventsUI.StreamBlocked in notices }
        // The moderator switches the interpreter to Spanish into German.
        vm.onIncomingSignalReceived(IncomingSignal.ModeratorSwitchLanguages("c1", "es", "de"))
        // The codes "es" and "de" come back as upper-case names in the notice, and the incoming
        // selection follows the moderator.
        awaitUntil("switched") { EventsUI.ModeratorSwitchLangs("SPANISH", "GERMAN") in notices }
        assertEquals(spanish, vm.selectedIncomingLangInfo)
        vm.onIncomingSignalReceived(IncomingSignal.EventEnded("c1"))
        // EventIsClosed is matched by type, since its content is not predicted here.
        awaitUntil("ended") { notices.any { it is EventsUI.EventIsClosed } }
    }

    @Test
    fun theModeratorsMuteAndUnmuteSetTheMicrophone() = StubBackend().use { stub ->
        val germanStreams = listen("ot-summit-de")
        val vm = interpreter(stub)
        awaitUntil("the service bound") { vm.getSession() != null }
        vm.changeOutgoingLanguage(german)
        vm.connect()
        awaitUntil("the interpreter in the German session") { "Ann" in germanStreams }

        // Muted while off air: the interpreter stays off air; unmuted: on air.
        vm.onIncomingSignalReceived(IncomingSignal.ModeratorMutesOrUnmutesAudio("c1", false))
        // A negative check: the test passes only if no audio appears within 1.5 seconds.
        // runCatching turns the expected timeout into a failure result.
        check(runCatching { awaitUntil("on air", 1_500) { germanStreams["Ann"]!!.hasAudio() } }.isFailure)
        vm.onIncomingSignalReceived(IncomingSignal.ModeratorMutesOrUnmutesAudio("c1", true))
        // true unmutes, and the interpreter's stream then carries audio.
        awaitUntil("on air") { germanStreams["Ann"]!!.hasAudio() }
    }

    @Test
    fun choosingTheOutgoingLanguageAsksToStartAndTheScreenHearsTheConnection() = StubBackend().use { stub ->
        val germanStreams = listen("ot-summit-de")
        val vm = interpreter(stub)
        awaitUntil("the service bound") { vm.getSession() != null }
        val events = mutableListOf<ConnectionEvent>()
        vm.connectionEvents.observeForever { events += it }

        vm.changeOutgoingLanguage(german)
        // Choosing an outgoing language first asks for permissions instead of connecting.
        awaitUntil("the permissions asked for") { ConnectionEvent.PermissionsRequired in events }
        // Granted: the session starts. The mic state that follows the publisher does not hide Connected.
        vm.startSession()
        awaitUntil("connected") { events.any { it is ConnectionEvent.Connected } }
        vm.disconnect()
        awaitUntil("the interpreter gone") { "Ann" !in germanStreams }
    }

    @Test
    fun listensOnOneLanguageAndGoesOnAirInAnother() = StubBackend().use { stub ->
        val germanStreams = listen("ot-summit-de")
        val vm = interpreter(stub)
        awaitUntil("the service bound") { vm.getSession() != null }

        // Listening to the floor, speaking German: the German session's token comes from the backend.
        vm.changeOutgoingLanguage(german)
        vm.connect()
        // Blocks until the stub reports a request for the German session, 102, so the token really
        // came from the backend.
        stub.waitFor("on rtc session 102 (German)")
        awaitUntil("the interpreter in the German session") { "Ann" in germanStreams }
        // The interpreter joins the outgoing session publishing without audio.
        check(!germanStreams["Ann"]!!.hasAudio())

        // The microphone puts the interpreter on air in German.
        vm.onMicClick()
        awaitUntil("on air") { germanStreams["Ann"]!!.hasAudio() }

        // Listening to Spanish now: its token too comes from the backend, German stays the outgoing.
        vm.resetPreviousIncomingLanguage()
        vm.changeIncomingLanguage(spanish)
        stub.waitFor("on rtc session 103 (Spanish)")
        // The safe call makes a missing entry count as not yet, rather than throwing while streams
        // change.
        awaitUntil("still on air in German") { germanStreams["Ann"]?.hasAudio() == true }

        // The moderator hands the German stream to the partner: the interpreter goes off air.
        vm.onIncomingSignalReceived(IncomingSignal.ModeratorUpdateStreamBlockedState("c1", "ot-summit-de", true))
        // "== false" needs the stream still present but silent, so leaving the session does not
        // count as off air.
        awaitUntil("off air") { germanStreams["Ann"]?.hasAudio() == false }
        vm.disconnect()
        awaitUntil("the interpreter gone") { "Ann" !in germanStreams }
    }
}

/** The interpreter's service bound as the host binds it, with an MQTT client of its own; no session is started. */
fun bindInterpreterService(app: Application, store: PlayerSettings): ServiceInterpreter {
    // create() runs the service's onCreate, and its fields are set afterwards, before anything
    // binds.
    val service = Robolectric.buildService(ServiceInterpreter::class.java).create().get().apply {
        settings = ServiceSettings(app)
        notificator = ConnectionNotification()
        localStorage = store
        storage = store
        webSocketClient = testMqtt(app, store)
    }
    val component = ComponentName(app, ServiceInterpreter::class.java)
    // The shadow hands this binder to any bindService call for the component, so the view model
    // binds to this service instance.
    shadowOf(app).setComponentNameAndServiceForBindService(component, service.onBind(Intent().setComponent(component)))
    return service
}
