package com.lorvotix.seltarix.main.roles.speaker.service

import android.app.Application
import org.robolectric.RuntimeEnvironment
import app.ui.ids.CameraState
import app.ui.ids.EventSession
import com.lorvotix.seltarix.datastore.models.UserRole
import com.lorvotix.seltarix.main.session.FLOOR
import com.lorvotix.seltarix.main.session.GERMAN
import com.lorvotix.seltarix.main.session.SessionTestApp
import com.lorvotix.seltarix.main.session.awaitUntil
import com.lorvotix.seltarix.main.session.testMqtt
import com.lorvotix.seltarix.main.session.testRoom
import com.lorvotix.seltarix.main.session.testStore
import com.lorvotix.seltarix.main.ui.languages.LanguageInfo
import com.opentok.android.OpentokError
import com.opentok.android.Publisher
import com.opentok.android.Session
import com.opentok.android.Stream
import java.util.Collections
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
    private val manager = SpeakerConnectionManager(app, "Ann", AudioSession(app, room), room, testMqtt(app, store), store)
    private val scope = CoroutineScope(Dispatchers.Unconfined)
    private val events = Collections.synchronizedList(mutableListOf<EventSession>())
    private val camera = Collections.synchronizedList(mutableListOf<CameraState>())

    // Another speaker in the floor session, and the streams it receives.
    private val peer = Session.Builder(app, "key", FLOOR).build()
    private val peerStreams = mutableListOf<String>()

    @After
    fun tearDown() {
        scope.cancel()
        peer.disconnect()
        manager.shutdown()
    }

    private fun connect() {
        scope.launch { manager.sessionEvents.collect { events += it } }
        scope.launch { manager.speakerEvents.collect { camera += it } }
        peer.setSessionListener(object : Session.SessionListener {
            override fun onConnected(session: Session) = Unit
            override fun onDisconnected(session: Session) = Unit
            override fun onStreamReceived(session: Session, stream: Stream) { peerStreams += stream.name }
            override fun onStreamDropped(session: Session, stream: Stream) { peerStreams -= stream.name }
            override fun onError(session: Session, error: OpentokError) = Unit
        })
        peer.connect("T-peer")
        manager.setInitialLanguage(LanguageInfo("DE", "German"), GERMAN)
        manager.connect(GERMAN, "T-de")
        awaitUntil("connected") { events.any { it is EventSession.Connected } }
    }

    @Test
    fun publishesTheMicrophoneIntoTheFloorAndMutesIt() {
        connect()
        manager.startStreaming()
        awaitUntil("the speaker's stream in the floor") { "Ann" in peerStreams }
        awaitUntil("microphone on") { EventSession.MicStateChanged(true) in events && CameraState.Active.INSTANCE in camera }

        manager.setMicMuted(true)
        awaitUntil("microphone off") { EventSession.MicStateChanged(false) in events }

        manager.stopStreaming()
        awaitUntil("the speaker's stream gone") { "Ann" !in peerStreams }
    }

    @Test
    fun listsTheOtherSpeakersStreamsToWatch() {
        connect()
        peer.publish(Publisher.Builder(app).name("Bob").build())
        awaitUntil("Bob's stream") {
            events.any { it is EventSession.StreamCreated && it.stream.name == "Bob" }
        }
        assertTrue(manager.outputLevel.value == 0f)
    }
}
