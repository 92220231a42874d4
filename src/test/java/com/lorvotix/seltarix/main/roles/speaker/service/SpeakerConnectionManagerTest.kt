/*
 * Tests SpeakerConnectionManager on its own, with no view model or service: a fixture room and
 * store, a manager that listens to the German session, and a peer in the floor whose received
 * streams show what the speaker publishes. connect() starts collectors for session and camera
 * events on an Unconfined scope before the manager connects, and each test then waits with
 * awaitUntil. Some tests stand in for the screen with collectors that answer or hold back
 * microphone reports, to check how the manager handles reports, echoes and host mutes that arrive
 * close together. tearDown waits for SessionEnded before it cancels the collectors, because the
 * OpenTok sessions are shared by the process.
 */
package com.lorvotix.seltarix.main.roles.speaker.service

import android.app.Application
import org.robolectric.RuntimeEnvironment
import app.ui.ids.CameraState
import app.ui.ids.EventSession
import app.ui.ids.EventsClassroom
import app.ui.ids.EventsHost
import com.lorvotix.seltarix.rtc.integration.models.IncomingSignal
import com.opentok.android.Connection
import com.opentok.android.receivedStreams
import java.util.Base64
import com.lorvotix.seltarix.datastore.models.UserRole
import com.lorvotix.seltarix.main.session.FLOOR
import com.lorvotix.seltarix.main.session.GERMAN
import com.lorvotix.seltarix.main.session.SessionTestApp
import com.lorvotix.seltarix.main.session.awaitUntil
import com.lorvotix.seltarix.main.session.testMqtt
import com.lorvotix.seltarix.main.session.testRoom
import com.lorvotix.seltarix.main.session.testStore
import com.lorvotix.seltarix.main.ui.languages.LanguageInfo
import com.opentok.android.Publisher
import com.opentok.android.Session
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import shared.AudioSession

@RunWith(RobolectricTestRunner::class)
@Config(application = SessionTestApp::class)
class SpeakerConnectionManagerTest {
    private val app = RuntimeEnvironment.getApplication()
    private val room = testRoom(UserRole.SPEAKER)
    private val store = testStore(app)
    /**
     * "Ann" is the name of the speaker's stream, which the peer's map is keyed by.
     */
    private val manager = SpeakerConnectionManager(app, "Ann", AudioSession(app, room), room, testMqtt(app, store), store)
    private val scope = CoroutineScope(Dispatchers.Unconfined)
    private val events = CopyOnWriteArrayList<EventSession>()
    private val camera = CopyOnWriteArrayList<CameraState>()

    // Another speaker in the floor session, and the streams it receives.
    private val peer = Session.Builder(app, "key", FLOOR).build()
    /**
     * A live map, filled as the peer receives streams, keyed by publisher name.
     */
    private val peerStreams = peer.receivedStreams()

    @After
    fun tearDown() {
        // The stand-in's sessions are shared by the whole process: leave them.
        manager.disconnect()
        // The collectors must still be running to record SessionEnded, so the scope is cancelled
        // only after it arrives.
        awaitUntil("sessions left") { EventSession.SessionEnded in events }
        scope.cancel()
        peer.disconnect()
        // Called last, after the sessions have been left and the peer is gone.
        manager.shutdown()
    }

    private fun connect() {
        // Both collectors start before anything connects, so Connected and the first camera states
        // are recorded.
        scope.launch { manager.sessionEvents.collect { events += it } }
        scope.launch { manager.speakerEvents.collect { camera += it } }
        // The peer joins the floor before the manager, so it receives the speaker's stream from
        // the first moment.
        peer.connect("T-peer")
        // The initial language is set before connect(), which is then given the same German
        // session id and its token.
        manager.setInitialLanguage(LanguageInfo("DE", "German"), GERMAN)
        manager.connect(GERMAN, "T-de")
        awaitUntil("connected") { events.any { it is EventSession.Connected } }
    }

    @Test
    fun publishesTheMicrophoneIntoTheFloorAndMutesIt() {
        connect()
        // Publishing shows up three ways: the stream in the floor, a microphone-on report and
        // CameraState.Active.
        manager.startStreaming()
        awaitUntil("the speaker's stream in the floor") { "Ann" in peerStreams }
        awaitUntil("microphone on") { EventSession.MicStateChanged(true) in events && CameraState.Active.INSTANCE in camera }

        manager.setMicMuted(true)
        awaitUntil("microphone off") { EventSession.MicStateChanged(false) in events }

        // Stopping removes the stream from the floor entirely, not just its audio.
        manager.stopStreaming()
        awaitUntil("the speaker's stream gone") { "Ann" !in peerStreams }
    }

    @Test
    fun theMicrophoneSetAgainToItsStateIsNotReportedAgain() {
        connect()
        manager.startStreaming()
        awaitUntil("microphone on") { EventSession.MicStateChanged(true) in events }
        // The screen answers MicStateChanged(true) with the same state: no second report, no loop.
        manager.setMicMuted(false)
        manager.setMicMuted(true)
        awaitUntil("microphone off") { EventSession.MicStateChanged(false) in events }
        // Exactly one on report, or the screen's echo of its own state would feed back in a loop.
        check(events.count { it == EventSession.MicStateChanged(true) } == 1) { events }
    }

    @Test
    fun twoMicTogglesWithinOneFrameSettleWhileTheScreenSetsEachReport() {
        // As FragmentSpeaker.onMicStateChanged: every reported state is set again.
        scope.launch { manager.sessionEvents.collect { if (it is EventSession.MicStateChanged) manager.setMicMuted(!it.enabled) } }
        connect()
        manager.startStreaming()
        awaitUntil("microphone on") { EventSession.MicStateChanged(true) in events }
        // On, then off, then on again before anything settles.
        manager.toggleAudio()
        manager.toggleAudio()
        // Used as a one-second pause, so every echo has run before the reports are counted.
        val end = System.currentTimeMillis() + 1000
        awaitUntil("a second") { System.currentTimeMillis() > end }
        val reports = events.filterIsInstance<EventSession.MicStateChanged>()
        // Only two reports may exist: the first on, and one on once the toggles settle. An off
        // report, or a third report, means the echoes fought the toggles.
        check(reports == listOf(EventSession.MicStateChanged(true), EventSession.MicStateChanged(true))) { reports }
    }

    @Test
    fun aMicReportStillOnItsWayWhenTheHostMutesIsNotPassedOn() {
        // The screen is still busy with the connection when the microphone goes on: the report waits.
        val screenBusy = CompletableDeferred<Unit>()
        val screen = CopyOnWriteArrayList<EventSession>()
        // This collector suspends after Connected until screenBusy completes, so later reports
        // queue behind it; the connect() collector still gets them at once.
        scope.launch { manager.sessionEvents.collect { screen += it; if (it is EventSession.Connected) screenBusy.await() } }
        connect()
        manager.startStreaming()
        // The on report has already been emitted, as the other collector shows, but this screen
        // has not taken it yet.
        awaitUntil("microphone on") { EventSession.MicStateChanged(true) in events }
        // The host mutes the speaker before the screen has taken the report.
        manager.setAudioEnabled(false)
        screenBusy.complete(Unit)
        awaitUntil("microphone off") { EventSession.MicStateChanged(false) in screen }
        // When the screen resumes it must see only the off state, not the on report that the
        // host's mute made stale.
        check(EventSession.MicStateChanged(true) !in screen) { screen }
    }

    @Test
    fun meetsTheClassroomHost() {
        connect()
        val statuses = CopyOnWriteArrayList<EventsHost>()
        val signals = CopyOnWriteArrayList<IncomingSignal>()
        // Host status and incoming signals are separate flows, each collected into its own list.
        scope.launch { manager.statusEvents.collect { statuses += it } }
        scope.launch { manager.incomingSignals.collect { signals += it } }
        // The host joins the floor with the chairperson flag in its connection data, and learns
        // the speaker's connection.
        val host = Session.Builder(app, "key", FLOOR).build()
        val speakerConnections = mutableListOf<String>()
        val hostSignals = mutableListOf<String>()
        host.setConnectionListener(object : Session.ConnectionListener {
            override fun onConnectionCreated(session: Session, connection: Connection) { speakerConnections += connection.connectionId }
            override fun onConnectionDestroyed(session: Session, connection: Connection) = Unit
        })
        host.setSignalListener { _, type, _, _ -> hostSignals += type }
        val data = Base64.getEncoder().encodeToString("connection_data=%7B%22chairperson%22%3Atrue%7D".toByteArray())
        // The token is "T1==" followed by the Base64 of the connection data.
        host.connect("T1==$data")
        // HostEntered shows that the manager recognised the host from its connection data.
        awaitUntil("host present") { EventsHost.HostEntered in statuses && speakerConnections.size == 2 }

        // The host mutes the speaker: the signal names the speaker's connection.
        speakerConnections.forEach { host.sendSignal("toggle-speaker-audio", "{\"connectionId\":\"$it\",\"hasAudio\":false}", false) }
        // The signal reaches the manager's incoming signals already parsed, with hasAudio false.
        awaitUntil("the host's mute") { signals.any { it is IncomingSignal.HostMutesOrUnmutesAudio && !it.hasAudio } }

        // The speaker raises a hand: the host gets the signal, the hand shows raised.
        manager.setHandRaised(true)
        // Raising the hand both signals the host and sets the manager's state to HandRaised.
        awaitUntil("hand raised") { "speaker-raise-hand" in hostSignals && manager.state.value == EventsClassroom.HandRaised }
        host.disconnect()
    }

    @Test
    fun publishesVideoAndSwitchesTheCamera() {
        connect()
        // The stream option "audio and video".
        manager.setRecording(true)
        awaitUntil("the camera's view") { camera.any { it is CameraState.ViewBound } }
        awaitUntil("the speaker's stream in the floor") { "Ann" in peerStreams }

        manager.switchCamera()
        awaitUntil("the other camera") { camera.any { it is CameraState.Configured } }

        manager.setVideoEnabled(false)
        // Turning video off ends with the camera released, as the last state emitted.
        awaitUntil("camera off") { camera.last() == CameraState.Released.INSTANCE }
    }

    @Test
    fun theHostSendsTheSpeakerToTheLobby() {
        connect()
        val signals = CopyOnWriteArrayList<IncomingSignal>()
        scope.launch { manager.incomingSignals.collect { signals += it } }
        // The host names the speaker's connection: only a signal for its own connection counts.
        val host = Session.Builder(app, "key", FLOOR).build()
        val connections = mutableListOf<String>()
        host.setConnectionListener(object : Session.ConnectionListener {
            override fun onConnectionCreated(session: Session, connection: Connection) { connections += connection.connectionId }
            override fun onConnectionDestroyed(session: Session, connection: Connection) = Unit
        })
        // A host token with no chairperson flag: the lobby signal is still handled, and it only
        // has to name the speaker's connection.
        host.connect("T-host")
        try {
            awaitUntil("the speaker's connection") { connections.size == 2 }
            // The signal's data is the bare connection id; the manager has to match it against its
            // own connection.
            connections.forEach { host.sendSignal("USER_RETURNED_TO_LOBBY", it, false) }
            awaitUntil("sent to the lobby") { signals.any { it is IncomingSignal.ForceSendToLobby && it.connectionId in connections } }
        } finally {
            // The host always leaves, even when a wait fails, so the next test's session counts
            // are not affected.
            host.disconnect()
        }
    }

    @Test
    fun listsTheOtherSpeakersStreamsToWatch() {
        connect()
        // The peer publishes as "Bob", a second speaker in the floor.
        peer.publish(Publisher.Builder(app).name("Bob").build())
        awaitUntil("Bob's stream") {
            events.any { it is EventSession.StreamCreated && it.stream.name == "Bob" }
        }
        // The output level stays at 0f after the stream is announced.
        assertTrue(manager.outputLevel.value == 0f)
    }
}
