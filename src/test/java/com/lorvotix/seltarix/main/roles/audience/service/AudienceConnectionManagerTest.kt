/*
 * Exercises the audio audience connection manager directly, without a service, against language
 * sessions and the test MQTT client. German and French interpreter sessions each publish one named
 * stream. A coroutine started before a session is joined collects the manager's session events
 * into a list. The private subscriber field is read by reflection to tell which language session
 * is heard and whether its audio is on. tearDown shuts the manager down before the peers leave.
 */
package com.lorvotix.seltarix.main.roles.audience.service

import app.ui.ids.EventSession
import com.lorvotix.seltarix.datastore.models.UserRole
import com.lorvotix.seltarix.main.session.FLOOR
import com.lorvotix.seltarix.main.session.FRENCH
import com.lorvotix.seltarix.main.session.GERMAN
import com.lorvotix.seltarix.main.session.SessionTestApp
import com.lorvotix.seltarix.main.session.awaitUntil
import com.lorvotix.seltarix.main.session.testMqtt
import com.lorvotix.seltarix.main.session.testRoom
import com.lorvotix.seltarix.main.session.testStore
import com.lorvotix.seltarix.main.ui.fragments.chats.ChatOutgoing
import com.lorvotix.seltarix.rtc.integration.SeltarixStreamSubscriber
import com.lorvotix.seltarix.rtc.integration.models.IncomingSignal
import com.opentok.android.Publisher
import com.opentok.android.Session
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import shared.AudioSession

@RunWith(RobolectricTestRunner::class)
@Config(application = SessionTestApp::class)
class AudienceConnectionManagerTest {
    private val app = RuntimeEnvironment.getApplication()
    private val room = testRoom(UserRole.PARTICIPANT_AUDIO_ONLY)
    private val store = testStore(app)
    private val manager = AudienceConnectionManager(app, AudioSession(app, room), room, testMqtt(app, store), store)
    /**
     * Unconfined runs a launched collector at once on the calling thread until it first suspends,
     * so collection is in place before startSession emits.
     */
    private val scope = CoroutineScope(Dispatchers.Unconfined)
    /**
     * Copy-on-write, so the polling in awaitUntil can iterate while callbacks append.
     */
    private val events = CopyOnWriteArrayList<EventSession>()

    // An interpreter in each language session.
    private val german = interpreter(GERMAN, "Greta")
    private val french = interpreter(FRENCH, "Francois")

    /**
     * Each interpreter connects with a token built from its name and publishes one stream named
     * after the interpreter.
     */
    private fun interpreter(sessionId: String, name: String) = Session.Builder(app, "key", sessionId).build().apply {
        connect("T-$name")
        publish(Publisher.Builder(app).name(name).build())
    }

    /**
     * Returns null when no language stream is subscribed; otherwise its sessionId tells which
     * language is heard.
     */
    private fun heard(): SeltarixStreamSubscriber? =
        AudienceConnectionManager::class.java.getDeclaredField("subscriber").apply { isAccessible = true }.get(manager) as SeltarixStreamSubscriber?

    @After
    fun tearDown() {
        // leavesTheSessions has already called shutdown by the time this runs, so a second call
        // must be harmless. Collection stops only after the manager is down.
        manager.shutdown()
        scope.cancel()
        german.disconnect()
        french.disconnect()
    }

    private fun listen(sessionId: String) {
        // Collection starts before startSession so that no early event is lost. Each call adds
        // another collector, so listen is used once per test.
        scope.launch { manager.sessionEventFlow().collect { events += it } }
        manager.startSession(sessionId)
        // Ready alone is not enough; the subscriber must also be on the requested session.
        awaitUntil("the language heard") { EventSession.Ready in events && heard()?.sessionId == sessionId }
    }

    @Test
    fun listensToTheChosenLanguage() {
        listen(GERMAN)
        // Audio is subscribed by default once a language is heard.
        check(heard()!!.subscribesToAudio())
        check(manager.connected)
        // The screen's "connecting" progress ends on Connected.
        check(EventSession.Connected() in events)
    }

    @Test
    fun showsTheChosenLanguageBeforeItsStreamIsHeard() {
        // With the French interpreter gone, the French session has no stream to subscribe to.
        french.disconnect()
        scope.launch { manager.sessionEventFlow().collect { events += it } }
        manager.startSession(FRENCH)
        // Ready (the screen's language label) on connecting; Starting only when a stream is heard.
        awaitUntil("French shown") { EventSession.Ready in events }
        // There is no subscriber and no Starting while the chosen session is empty.
        check(heard() == null && EventSession.Starting !in events)
        // Switching to a session that has a stream then subscribes to it and emits Starting.
        manager.switchSession(GERMAN)
        awaitUntil("German heard") { heard()?.sessionId == GERMAN && EventSession.Starting in events }
    }

    @Test
    fun switchesLanguage() {
        listen(GERMAN)
        manager.switchSession(FRENCH)
        // The switch emits Stopped with a null argument for the old language, and the subscriber
        // then moves to the French session.
        awaitUntil("the French interpreter heard") { EventSession.Stopped(null) in events && heard()?.sessionId == FRENCH }
    }

    @Test
    fun mutesAndUnmutesPlayback() {
        listen(GERMAN)
        // Muting keeps the subscriber and only clears its audio flag, hence the non-null
        // assertion.
        manager.setAudioEnabled(false)
        awaitUntil("muted") { !heard()!!.subscribesToAudio() }
        manager.setAudioEnabled(true)
        awaitUntil("unmuted") { heard()!!.subscribesToAudio() }
    }

    @Test
    fun chatsInTheFloorSession() {
        val floorHeard = CopyOnWriteArrayList<String>()
        // A floor participant that publishes nothing; its signal listener records each signal as
        // its type and data.
        val floor = Session.Builder(app, "key", FLOOR).build().apply {
            setSignalListener { _, type, data, _ -> floorHeard += "$type $data" }
            connect("T-Mia")
        }
        val signals = CopyOnWriteArrayList<IncomingSignal>()
        // Incoming signals come on a flow separate from the session events.
        scope.launch { manager.incomingSignalFlow().collect { signals += it } }
        listen(GERMAN)
        // A chat signal carrying the fields a chat message holds; the match below checks only its
        // text.
        floor.sendSignal("chat", """{"id":"m1","time":"2025-05-20T09:02:10.00","label":"","author":"Mia","userDetails":"(u-1)",
            "text":"Welcome","chatType":"EVENT","isSystem":false,"userRole":"UI_MODERATOR","sessionId":null,"room":"main","hidden":false}""", false)
        awaitUntil("Mia's message") { signals.any { it is IncomingSignal.IncomingChatData && it.text == "Welcome" } }
        // The reply must arrive in the floor session, where floorHeard records it, not in the
        // German session being heard.
        manager.sendChatMessage(ChatOutgoing.INSTANCE.prepareMessage(store, "EVENT", "Thanks", "_audience", "u-2"))
        awaitUntil("the answer sent in the floor session") { floorHeard.any { "Thanks" in it } }
        floor.disconnect()
    }

    @Test
    fun leavesTheSessions() {
        listen(GERMAN)
        // shutdown must drop the subscriber and clear connected.
        manager.shutdown()
        awaitUntil("nothing heard") { heard() == null && !manager.connected }
    }
}
