/*
 * Exercises the video audience connection manager, which hears one language session while watching
 * the floor's video streams. A floor peer publishes one camera stream and each language peer
 * publishes an interpreter stream. Setup joins German and waits until both the language and the
 * floor stream are reported. Private per-stream subscribers are read by reflection to see whether
 * each stream's video is subscribed. The tests cover floor streams coming and going, per-stream
 * video against the global switch, and moving to another language.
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
import com.lorvotix.seltarix.rtc.integration.SeltarixStreamSubscriber
import com.opentok.android.Publisher
import com.opentok.android.Session
import com.opentok.android.Subscriber
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import shared.AudioSession

@RunWith(RobolectricTestRunner::class)
@Config(application = SessionTestApp::class)
class AudienceVideoConnectionManagerTest {
    private val app = RuntimeEnvironment.getApplication()
    private val room = testRoom(UserRole.PARTICIPANT_HAS_VIDEO)
    private val store = testStore(app)
    private val manager = AudienceVideoConnectionManager(app, AudioSession(app, room), room, testMqtt(app, store), store)
    private val scope = CoroutineScope(Dispatchers.Unconfined)
    private val events = CopyOnWriteArrayList<EventSession>()

    // A speaker on the floor with camera, and an interpreter in each language.
    private val bob = Publisher.Builder(app).name("Bob").build()
    private val floor = peer(FLOOR, "Host").apply { publish(bob) }
    private val german = peer(GERMAN, "Greta").apply { publish(Publisher.Builder(app).name("Greta").build()) }
    private val french = peer(FRENCH, "Francois").apply { publish(Publisher.Builder(app).name("Francois").build()) }

    /**
     * Connects a peer without publishing; each caller decides what its peer publishes.
     */
    private fun peer(sessionId: String, name: String) = Session.Builder(app, "key", sessionId).build().apply { connect("T-$name") }

    /**
     * Finds a reported stream by its publisher's name; returns null until it is created.
     */
    private fun streamCreated(name: String) = events.filterIsInstance<EventSession.StreamCreated>().firstOrNull { it.stream.name == name }

    @Suppress("UNCHECKED_CAST")
    private fun pictureOf(streamId: String): Boolean {
        val subscribers = AudienceVideoConnectionManager::class.java.getDeclaredField("videoSubscribers")
            .apply { isAccessible = true }.get(manager) as Map<String, SeltarixStreamSubscriber>
        val subscriber = SeltarixStreamSubscriber::class.java.getDeclaredField("subscriber")
            .apply { isAccessible = true }.get(subscribers.getValue(streamId)) as Subscriber
        return subscriber.subscribeToVideo
    }

    @Before
    fun join() {
        // The collector starts before join, so Ready and the stream events are recorded.
        scope.launch { manager.sessionEvents.collect { events += it } }
        manager.join(GERMAN)
        // Setup is done only once the language is ready and the floor's stream has been reported.
        awaitUntil("German heard and Bob's picture") { EventSession.Ready in events && streamCreated("Bob") != null }
    }

    @After
    fun tearDown() {
        // Disconnects the sessions, then shuts the manager down, stops collection and drops the
        // peers.
        manager.disconnect()
        manager.shutdown()
        scope.cancel()
        listOf(floor, german, french).forEach { it.disconnect() }
    }

    @Test
    fun watchesTheFloorsVideoStreams() {
        // The German interpreter's stream is not reported as a video stream; only floor streams
        // are.
        check(streamCreated("Greta") == null)
        floor.unpublish(bob)
        // Unpublishing on the floor must be reported as StreamDestroyed for that stream.
        awaitUntil("Bob's picture gone") { events.any { it is EventSession.StreamDestroyed && it.stream.name == "Bob" } }
    }

    @Test
    fun turnsAStreamsVideoOffAndOn() {
        val streamId = streamCreated("Bob")!!.stream.streamId
        check(pictureOf(streamId))
        // Turning one stream off stops only that subscriber's video.
        manager.setStreamEnabled(streamId, false)
        awaitUntil("Bob's video off") { !pictureOf(streamId) }
        // Turning all video on does not override a stream that was turned off by itself.
        manager.setVideoEnabled(true)
        awaitUntil("kept off while all video is on") { !pictureOf(streamId) }
        manager.setStreamEnabled(streamId, true)
        awaitUntil("Bob's video on") { pictureOf(streamId) }
    }

    @Test
    fun transfersToAnotherLanguage() {
        manager.transfer(FRENCH)
        // Ready appears twice, once for the German join in setup and once for French after the
        // transfer. Stopped(null) marks the German session ending.
        awaitUntil("French heard") { EventSession.Stopped(null) in events && events.count { it == EventSession.Ready } == 2 }
    }
}
