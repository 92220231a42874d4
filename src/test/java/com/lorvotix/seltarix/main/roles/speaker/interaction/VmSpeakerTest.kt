/*
 * Drives VmSpeaker end to end under Robolectric, with real use cases talking to a StubBackend over
 * HTTP and MQTT and a ServiceSpeaker bound by hand. Each test goes through the same steps:
 * loggedInSpeaker logs in and registers the service for binding, speaker builds the view model and
 * waits until it is bound and connected, and join or host adds other OpenTok participants to watch
 * the speaker's streams or send it signals. hostSignalsThePublishingSpeaker stores hostSignal so a
 * test can send a second signal from the same host. The OpenTok sessions and the MQTT broker live
 * for the whole process, so tearDown leaves every session and clears the broker's retained command
 * message before the next test.
 */
package com.lorvotix.seltarix.main.roles.speaker.interaction

import android.content.ComponentName
import android.content.Intent
import androidx.lifecycle.SavedStateHandle
import app.ui.ids.AuthInterceptor
import app.ui.ids.CameraState
import app.ui.ids.ConnectionNotification
import app.ui.ids.ConnectionState
import app.ui.ids.EnvironmentSettings
import app.ui.ids.EventSession
import app.ui.ids.EventsSignal
import app.ui.ids.MetadataApiBuilderFactory
import app.ui.ids.MetadataRestClientFactory
import app.ui.ids.NetworkSettings
import com.lorvotix.headsetlistener.LiveDataHeadsetListener
import com.lorvotix.seltarix.StubBackend
import android.app.Application
import app.ui.ids.PlayerSettings
import app.ui.ids.PreferencesStore
import com.lorvotix.seltarix.authorization.di.AuthNetworkModule
import com.lorvotix.seltarix.authorization.interaction.usecase.UseCaseCheckToken
import com.lorvotix.seltarix.authorization.interaction.usecase.UseCaseGetRoom
import com.lorvotix.seltarix.authorization.rest.RestClient
import com.lorvotix.seltarix.authorization.rest.SeltarixAuthRepository
import com.lorvotix.seltarix.datastore.di.SeltarixPrefsImpl
import com.lorvotix.seltarix.datastore.models.InterfaceOptions
import com.lorvotix.seltarix.datastore.models.Language
import com.lorvotix.seltarix.datastore.models.ModelEvent
import com.lorvotix.seltarix.datastore.models.ModelRoom
import com.lorvotix.seltarix.datastore.models.ModelSession
import com.lorvotix.seltarix.datastore.models.UserRole
import com.lorvotix.seltarix.main.roles.speaker.StreamingOption
import com.lorvotix.seltarix.main.roles.speaker.service.ServiceSpeaker
import com.lorvotix.seltarix.main.session.awaitUntil
import com.lorvotix.seltarix.main.session.testMqtt
import com.lorvotix.seltarix.main.ui.languages.LanguageInfo
import com.lorvotix.seltarix.metadata.interaction.UseCaseSetSpeakerNonSrcSessionTokenMetadata
import com.lorvotix.seltarix.metadata.rest.SeltarixSessionTokenRepository
import com.opentok.android.Connection
import com.opentok.android.receivedStreams
import com.opentok.android.Session
import com.opentok.android.Stream
import com.opentok.android.connectedSessions
import java.util.Base64
import java.util.concurrent.CopyOnWriteArrayList
import javax.inject.Provider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit
import shared.ServiceSettings

/**
 * The speaker's view model as the graph builds it, its service bound as the host binds it, against
 * the stub backend's events and the OpenTok stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class VmSpeakerTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * One backend per test instance; its log lines (stub.lines) let a test see which requests the
     * speaker made, and tearDown closes it.
     */
    private val stub = StubBackend()
    /**
     * Unconfined runs each collector launched by a test at once in the caller's thread until it
     * first suspends, so no early emission is missed; tearDown cancels it.
     */
    private val scope = CoroutineScope(Dispatchers.Unconfined)
    /**
     * Every participant opened through join, kept here so tearDown can disconnect each one.
     */
    private val sessions = mutableListOf<Session>()

    /**
     * Builds a speaker's room for event E1 with the given interface options and sessions; the
     * positional flags and the trailing 0 are passed as they stand.
     */
    private fun room(options: InterfaceOptions, vararg sessions: ModelSession) = ModelRoom(
        ModelEvent("E1", "Summit", "Summit", null, null, "key", options, null, null, null,
            true, true, false, false, false, true, 0),
        sessions.toList(),
        UserRole.SPEAKER,
    )

    /**
     * Two sessions, so a test can switch language: the German session's id 102 is what the
     * language test expects to find in the backend's log.
     */
    private val summit = room(
        InterfaceOptions.Standard,
        ModelSession(101, "ot-summit-floor", "T-floor", Language("English", "en"), true, "", emptyList()),
        ModelSession(102, "ot-summit-de", "T-de", Language("German", "de"), false, "", emptyList()),
    )
    /**
     * A single floor session whose stream session id is the one the host helper joins.
     */
    private val classroom = room(
        InterfaceOptions.Classroom,
        ModelSession(201, "ot-classroom-floor", "T-floor", Language("English", "en"), true, "", emptyList()),
    )

    /**
     * Set by speaker, so tearDown can disconnect whatever view model the test built; it stays null
     * if the test failed before building one.
     */
    private var vm: VmSpeaker? = null

    @After
    fun tearDown() {
        // The stand-in's sessions are shared by the whole process: the speaker leaves them.
        vm?.disconnect()
        // Cancelled after the view model has disconnected, so the camera collectors stop only once
        // the speaker has left.
        scope.cancel()
        sessions.forEach { it.disconnect() }
        // connectedSessions counts participants across the whole process, so waiting for zero in
        // every session of both rooms means the next test starts from empty sessions.
        awaitUntil("the sessions left") { listOf(summit, classroom).all { room -> room.sessions.all { connectedSessions(it.streamSessionId) == 0 } } }
        // The backend closes only after the sessions are gone, so nothing still running calls it
        // afterwards.
        stub.close()
        // The clients' last will (their goodbye on the command topic) is kept by the broker: clear it
        // for the tests that share the broker.
        org.eclipse.paho.client.mqttv3.MqttClient(com.lorvotix.seltarix.testBroker, "speaker-cleanup", org.eclipse.paho.client.mqttv3.persist.MemoryPersistence()).apply {
            // A separate client with its own id connects only to clear the retained message, so no
            // speaker's client id is taken over.
            connect()
            // In MQTT, a zero-length retained publish removes the message the broker keeps for
            // that topic; QoS 1 makes sure the broker receives it before the disconnect.
            publish(com.com.lorvotix.seltarix.networking.WebSocketClient.COMMAND_TOPIC, ByteArray(0), 1, true)
            disconnect()
            close()
        }
    }

    /**
     * Builds the view model from the same kinds of parts the app's graph uses, all pointed at the
     * stub backend. loggedInSpeaker runs first: it registers the service that the view model is
     * then found bound to.
     */
    private fun speaker(room: ModelRoom, token: String, accessKey: String): VmSpeaker {
        val store = loggedInSpeaker(app, stub, token, accessKey)
        // The interceptor is given a lambda, so the auth token is read from the store each time a
        // request is made, not fixed when the client is built.
        val client = OkHttpClient.Builder().addInterceptor(AuthInterceptor { store.authToken }).build()
        // The client is handed over lazily; the settings read the app's preferences as
        // loggedInSpeaker left them.
        val metadata = MetadataApiBuilderFactory.create(NetworkSettings(), EnvironmentSettings(SeltarixPrefsImpl(app)), dagger.Lazy { client })
        // One token repository shared by the metadata use case and UseCaseGetRoom below.
        val tokens = SeltarixSessionTokenRepository { MetadataRestClientFactory.create(metadata) }
        // The base URL ends in a slash, as Retrofit requires.
        val rest = Retrofit.Builder().client(client).baseUrl("${stub.url}api/").build()
        // The room reaches the view model through SavedStateHandle under the key "roomInfo".
        // Polls, the quality test and captions are given as lazies or providers that throw, so any
        // test that touches them fails at once.
        return VmSpeaker(
            app, SavedStateHandle(mapOf("roomInfo" to room)),
            UseCaseSetSpeakerNonSrcSessionTokenMetadata(tokens, store),
            dagger.Lazy { error("no polls here") },
            LiveDataHeadsetListener(app), Provider { error("no quality test here") }, store,
            dagger.Lazy { error("no captions here") }, Provider { rest.create(RestClient::class.java) },
            UseCaseGetRoom(SeltarixAuthRepository { rest.create(RestClient::class.java) }, tokens, store),
        ).also { vm ->
            this.vm = vm
            // The bind completes asynchronously; getSession() stays null until it does.
            awaitUntil("the service bound") { vm.getSession() != null }
            // Whether the classroom lets the speaker stream is read once the service is bound.
            awaitUntil("the classroom state") { vm.headsetLiveData.value != null }
            // The events are collected before connect(), so the Started event cannot be missed.
            val events = CopyOnWriteArrayList<EventSession>()
            vm.getSessionEvents().observeForever { events += it }
            vm.connect()
            // Started is the first sign that the view model has finished connecting; each test
            // begins from this point.
            awaitUntil("connected") { events.any { it is EventSession.Started } }
        }
    }

    /** Another participant of a session: the streams it receives, by name. */
    private fun join(sessionId: String, token: String = "T-peer", connections: MutableList<String> = mutableListOf()): Pair<Session, MutableMap<String, Stream>> {
        // A second participant with the same API key. The map from receivedStreams is filled as
        // streams arrive, keyed by their publisher's name.
        val session = Session.Builder(app, "key", sessionId).build()
        val streams = session.receivedStreams()
        // Set before connect(), so every connection the session reports is recorded, its own among
        // them.
        session.setConnectionListener(object : Session.ConnectionListener {
            override fun onConnectionCreated(session: Session, connection: Connection) { connections += connection.connectionId }
            override fun onConnectionDestroyed(session: Session, connection: Connection) = Unit
        })
        // Every peer shares the default token unless a caller passes its own, as host does.
        session.connect(token)
        // Registered for tearDown before any wait that could fail.
        sessions += session
        return session to streams
    }

    // The classroom's host: the chairperson flag in its connection data.
    private fun host(connections: MutableList<String>) =
        join("ot-classroom-floor", "T1==" + Base64.getEncoder().encodeToString("connection_data=%7B%22chairperson%22%3Atrue%7D".toByteArray()), connections).first

    /**
     * The classroom speaker publishes audio in the floor, then the host sends the signal to each
     * connection it sees; returns the floor's streams and the speaker's signal events.
     */
    private fun hostSignalsThePublishingSpeaker(type: String, data: (String) -> String): Pair<MutableMap<String, Stream>, List<EventsSignal>> {
        // Filled by the host's connection listener and read again by hostSignal for later signals.
        val connections = mutableListOf<String>()
        // A plain observer joins before the speaker, so its floor map shows the speaker's stream
        // as soon as it is published.
        val (_, floor) = join("ot-classroom-floor")
        val vm = speaker(classroom, "classroom speaker", "CLASS-SPEAKER")
        val signals = CopyOnWriteArrayList<EventsSignal>()
        vm.signalsLiveData.observeForever { signals += it }
        vm.onStreamingOptionSelected(StreamingOption.Audio)
        // "Ann" is the name loggedInSpeaker stores, so it is also the name of the speaker's
        // stream.
        awaitUntil("the speaker's audio in the floor") { floor["Ann"]?.hasAudio() == true }
        // The host joins only after the speaker publishes, so the speaker's connection is already
        // there for the host to see.
        val host = host(connections)
        // The list also holds the host's own connection, so the wait needs at least one entry
        // beyond that.
        awaitUntil("the speaker's connection") { connections.size >= 2 }
        // Builds the signal's data once for each connection id and sends it to that connection;
        // the lambda keeps the same host and list, so a later hostSignal call reaches the same
        // connections.
        hostSignal = { t, d -> connections.forEach { host.sendSignal(t, d(it), false) } }
        hostSignal(type, data)
        return floor to signals
    }

    // The host of the last hostSignalsThePublishingSpeaker: another signal to the same connections
    private lateinit var hostSignal: (String, (String) -> String) -> Unit

    /**
     * Audio only: the floor gets the speaker's audio but no video, and muting turns off the audio
     * of the stream that is already published.
     */
    @Test
    fun publishesTheChosenStreamAndMutesTheMicrophone() {
        val (_, floor) = join("ot-summit-floor")
        val vm = speaker(summit, "speaker", "SUMMIT-SPEAKER")

        // The stream option "audio": the speaker's stream goes into the floor with its audio.
        vm.onStreamingOptionSelected(StreamingOption.Audio)
        awaitUntil("the speaker's audio in the floor") { floor["Ann"]?.hasAudio() == true }
        check(!floor["Ann"]!!.hasVideo())

        vm.muteMicrophone()
        awaitUntil("the microphone muted") { floor["Ann"]?.hasAudio() == false }
    }

    @Test
    fun turnsTheCameraOnAndSwitchesIt() {
        // The observer is in the summit floor, where this speaker publishes.
        val (_, floor) = join("ot-summit-floor")
        val vm = speaker(summit, "speaker", "SUMMIT-SPEAKER")
        val camera = CopyOnWriteArrayList<CameraState>()
        // Camera states come from the view model's flow, collected on the Unconfined scope so each
        // state is recorded as it is emitted.
        scope.launch { vm.flow.collect { camera += it } }

        vm.onStreamingOptionSelected(StreamingOption.AudioAndVideo)
        awaitUntil("the speaker's video in the floor") { floor["Ann"]?.hasVideo() == true }
        // ViewBound has to appear before switchCamera, so the switch acts on a camera that is
        // already running; Configured then marks that the switch is done.
        awaitUntil("the camera's view") { camera.any { it is CameraState.ViewBound } }

        vm.switchCamera()
        awaitUntil("the other camera") { camera.any { it is CameraState.Configured } }
        // Turning the camera off shows in the floor: the stream stays but its video goes off.
        vm.disableCamera()
        awaitUntil("the camera off") { floor["Ann"]?.hasVideo() == false }
    }

    @Test
    fun listensToAnotherLanguageWithItsSessionToken() {
        // A listener in the German session, used to show that listening there publishes nothing
        // into it.
        val (_, german) = join("ot-summit-de")
        val vm = speaker(summit, "speaker", "SUMMIT-SPEAKER")

        val events = CopyOnWriteArrayList<EventSession>()
        vm.getSessionEvents().observeForever { events += it }
        vm.changeLanguage(LanguageInfo("de", "German"))
        // The change first asks the backend for the German session's token; the backend's log line
        // names session 102, as summit declares it.
        awaitUntil("the German session's token from the backend") { stub.lines.any { "on rtc session 102 (German)" in it } }
        awaitUntil("the German language") { EventSession.IncomingLanguageChanged(LanguageInfo("de", "German")) in events }
        // Switching the listening language leaves the speaker publishing only in the floor, not in
        // the language it listens to.
        check("Ann" !in german)
    }

    @Test
    fun raisesTheHandForTheClassroomHost() {
        val connections = mutableListOf<String>()
        val hostSignals = CopyOnWriteArrayList<String>()
        val vm = speaker(classroom, "classroom speaker", "CLASS-SPEAKER")
        // The host records only the type of each signal it receives.
        host(connections).setSignalListener { _, type, _, _ -> hostSignals += type }
        val states = CopyOnWriteArrayList<ConnectionState>()
        vm.headsetLiveData.observeForever { states += it }

        vm.toggleHand()
        // Both must hold: the host received the raise-hand signal, and the view model's headset
        // state went to Waiting.
        awaitUntil("the hand raised") { "speaker-raise-hand" in hostSignals && ConnectionState.Waiting in states }
    }

    @Test
    fun theHostMutesTheSpeaker() {
        // The mute signal carries the speaker's connection id and hasAudio false; the host sends
        // it to every connection it saw.
        val (floor, signals) = hostSignalsThePublishingSpeaker("toggle-speaker-audio") { "{\"connectionId\":\"$it\",\"hasAudio\":false}" }
        awaitUntil("muted by the host") { floor["Ann"]?.hasAudio() == false }
        // Besides the mute in the floor, the view model shows the speaker an optional notice.
        awaitUntil("the host's notice") { signals.any { it is EventsSignal.Event.OptionalNotice } }
    }

    @Test
    fun theHostStopsTheSpeakersStream() {
        // canPublish false with permissionCancelled true stops the stream; the speaker's audio in
        // the floor goes off.
        val (floor, signals) = hostSignalsThePublishingSpeaker("update-streaming-state") {
            "{\"connectionId\":\"$it\",\"canPublish\":false,\"permissionCancelled\":true}"
        }
        awaitUntil("the stream stopped by the host") { floor["Ann"]?.hasAudio() == false }
        awaitUntil("the host's message") {
            // The modal text must match the app's string resource for a stream blocked by the
            // host.
            signals.any { it is EventsSignal.Event.ModalMessage && it.text == app.getString(com.lorvotix.seltarix.R.string.classroom_stream_blocked_by_host) }
        }
    }

    @Test
    fun theHostsStopAfterItsMuteLeavesTheSpeakerMuted() {
        // First a mute, then a stop from the same host; the stop must not turn the muted audio
        // back on.
        val (floor, signals) = hostSignalsThePublishingSpeaker("toggle-speaker-audio") { "{\"connectionId\":\"$it\",\"hasAudio\":false}" }
        awaitUntil("muted by the host") { floor["Ann"]?.hasAudio() == false }
        hostSignal("update-streaming-state") { "{\"connectionId\":\"$it\",\"canPublish\":false,\"permissionCancelled\":true}" }
        // The ModalMessage shows that the stop was handled before the audio is checked.
        awaitUntil("the host's stop") { signals.any { it is EventsSignal.Event.ModalMessage } }
        // Used as a one-second pause, so that anything the stop set off has had time to change the
        // audio before the check.
        val end = System.currentTimeMillis() + 1000
        awaitUntil("a second") { System.currentTimeMillis() > end }
        check(floor["Ann"]?.hasAudio() == false) { "the stop turned the speaker's audio back on" }
    }

    @Test
    fun theHostLogsTheSpeakerOut() {
        // The logout signal's data holds only the connection id.
        val (floor, signals) = hostSignalsThePublishingSpeaker("speaker-force-logout") { "{\"connectionId\":\"$it\"}" }
        // The speaker leaves the floor, so the observer's map drops its stream.
        awaitUntil("the speaker gone from the floor") { "Ann" !in floor }
        awaitUntil("the logout message") { signals.any { it is EventsSignal.Event.TitledMessage } }
    }

    @Test
    fun theHostSendsTheSpeakerToTheLobby() {
        val connections = mutableListOf<String>()
        val vm = speaker(classroom, "classroom speaker", "CLASS-SPEAKER")
        val host = host(connections)
        // There is no observer here; the host's list fills with connections as the listener
        // reports them.
        awaitUntil("the speaker's connection") { connections.isNotEmpty() }

        val events = CopyOnWriteArrayList<EventSession>()
        vm.getSessionEvents().observeForever { events += it }
        // This signal's data is the bare connection id, not JSON.
        connections.forEach { host.sendSignal("USER_RETURNED_TO_LOBBY", it, false) }
        // SendToLobby carries the room, and it is compared by equality with the room the view
        // model was given.
        awaitUntil("sent to the lobby") { EventSession.SendToLobby(classroom) in events }
    }
}

/** A speaker logged in at the stub with the event token, its service bound as the host binds it. */
fun loggedInSpeaker(app: Application, stub: StubBackend, token: String, accessKey: String): PlayerSettings {
    // Runs before any settings object below is built from the app.
    stub.configure(app)
    // The app's own store (the graph's statistics tracker reads it), filled as a login fills it: the
    // token's check stores the event's id, the login its token.
    val store = PreferencesStore(SeltarixPrefsImpl(app)).apply { setName("Ann"); setMqttToken("mqtt-token") }
    // An MQTT client id of its own, so no test's connection takes over another's.
    store.setUserId("U-ann-" + java.util.UUID.randomUUID())
    // A plain OkHttpClient without the auth interceptor: no auth token exists until the login
    // below.
    val rest = AuthNetworkModule.provideRetrofit(NetworkSettings(), EnvironmentSettings(SeltarixPrefsImpl(app)), Provider { OkHttpClient() })
    // runBlocking, because the check is a suspending use case and it must finish before the login
    // uses the same event token.
    runBlocking { UseCaseCheckToken(SeltarixAuthRepository { AuthNetworkModule.createRestClient(rest) }, store)(stub.eventToken(token), UserRole.SPEAKER) }
    // The login answers with JSON; its "token" string is the auth token that speaker()'s
    // interceptor sends.
    store.setAuthToken(stub.login(stub.eventToken(token), "Ann").getString("token"))
    store.setAccessToken(accessKey)
    // create() runs onCreate before the fields below are set by hand, so onCreate runs without
    // them; they are in place before onBind.
    val service = Robolectric.buildService(ServiceSpeaker::class.java).create().get().apply {
        settings = ServiceSettings(app)
        notificator = ConnectionNotification()
        localStorage = store
        // The MQTT client reads this store, so it uses the unique user id set above.
        webSocketClient = testMqtt(app, store)
    }
    val component = ComponentName(app, ServiceSpeaker::class.java)
    // From now on, any bindService for this component gets this instance's binder, as if the
    // system had bound it.
    shadowOf(app).setComponentNameAndServiceForBindService(component, service.onBind(Intent().setComponent(component)))
    return store
}
