/*
 * Runs the audience view models against real bound services under Robolectric, with an MQTT broker
 * that all tests share and three peer sessions that each publish one stream. Each test builds a
 * service, injects its notificator, settings, store and MQTT client, and registers the service's
 * binder with the shadow application, so the view model's bind reaches that instance. The test
 * then acts through the view model and polls with awaitUntil. It reads the service's current
 * manager through private fields, by reflection. Teardown disconnects the peers and clears the
 * retained command-topic message so that later tests start without it.
 */
package com.lorvotix.seltarix.main.roles.audience.interaction

import android.content.ComponentName
import androidx.lifecycle.SavedStateHandle
import app.ui.ids.ConnectionNotification
import app.ui.ids.EventSession
import com.com.lorvotix.seltarix.networking.WebSocketClient
import com.lorvotix.headsetlistener.LiveDataHeadsetListener
import com.lorvotix.seltarix.authorization.interaction.usecase.UseCaseGetRoom
import com.lorvotix.seltarix.datastore.models.UserRole
import com.lorvotix.seltarix.main.roles.audience.service.AudienceConnectionManager
import com.lorvotix.seltarix.main.roles.audience.service.AudienceVideoConnectionManager
import com.lorvotix.seltarix.main.roles.audience.service.ServiceAudience
import com.lorvotix.seltarix.main.roles.audience.service.ServiceAudienceVideo
import com.lorvotix.seltarix.main.session.FLOOR
import com.lorvotix.seltarix.main.session.FRENCH
import com.lorvotix.seltarix.main.session.GERMAN
import com.lorvotix.seltarix.main.session.SessionTestApp
import com.lorvotix.seltarix.main.session.awaitUntil
import com.lorvotix.seltarix.main.session.testMqtt
import com.lorvotix.seltarix.main.session.testRoom
import com.lorvotix.seltarix.main.session.testStore
import com.lorvotix.seltarix.main.session.unused
import com.lorvotix.seltarix.main.ui.languages.LanguageInfo
import com.lorvotix.seltarix.rtc.integration.SeltarixStreamSubscriber
import com.lorvotix.seltarix.testBroker
import com.opentok.android.Publisher
import com.opentok.android.Session
import com.opentok.android.Subscriber
import com.lorvotix.seltarix.rtc.integration.models.IncomingSignal
import common.NavigationEvent
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.eclipse.paho.client.mqttv3.MqttClient
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import shared.ServiceSettings

/** The audience screens' view models over their bound services, as the screens drive them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = SessionTestApp::class)
class VmAudienceTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * One store, built from the Robolectric application, is handed to both the services and the
     * view models of a test, so they see the same stored data.
     */
    private val store = testStore(app)

    // A speaker on the floor with camera, and an interpreter in each language.
    private val peers = listOf(FLOOR, GERMAN, FRENCH).map { id ->
        Session.Builder(app, "key", id).build().apply {
            // Each peer connects with a token made from its id and publishes one stream named
            // after that id; the video test finds the floor's stream by that name.
            connect("T-$id")
            publish(Publisher.Builder(app).name(id).build())
        }
    }

    @After
    fun tearDown() {
        // Runs after every test, passed or failed, so no peer stream is left over for the next
        // test's fresh instance.
        peers.forEach { it.disconnect() }
        // The clients' last will (their goodbye on the command topic) is kept by the broker: clear it
        // for the tests that share the broker.
        MqttClient(testBroker, "audience-cleanup", MemoryPersistence()).apply {
            connect()
            // Under MQTT, a retained publish with an empty payload deletes the broker's retained
            // message on that topic; QoS 1 makes the broker acknowledge it before disconnect.
            publish(WebSocketClient.COMMAND_TOPIC, ByteArray(0), 1, true)
            disconnect()
            close()
        }
    }

    /**
     * The room for the given role sits under the key roomInfo, as the view models' saved state
     * carries it.
     */
    private fun handle(role: UserRole) = SavedStateHandle(mapOf("roomInfo" to testRoom(role)))

    /**
     * getDeclaredField looks only at the exact class passed, so type must be the class that
     * declares the field, not a subclass. Because of erasure the cast is unchecked, and a wrong T
     * only fails where the caller uses the value. A field holding null gives null.
     */
    private fun <T : Any> field(owner: Any, type: Class<*>, name: String): T? =
        @Suppress("UNCHECKED_CAST") (type.getDeclaredField(name).apply { isAccessible = true }.get(owner) as T?)

    @Test
    fun saysHelloListensMutesAndLeaves() {
        // The Paho callback adds from its own thread while awaitUntil reads on the test thread, so
        // the list must tolerate concurrent access.
        val received = CopyOnWriteArrayList<String>()
        val moderator = MqttClient(testBroker, "moderator", MemoryPersistence())
        moderator.connect()
        // Payloads are lowercased so the hello check matches however the service capitalises it.
        moderator.subscribe(WebSocketClient.MAIN_TOPIC) { _, message -> received += String(message.payload).lowercase() }
        val service = Robolectric.buildService(ServiceAudience::class.java).create().get().apply {
            notificator = ConnectionNotification()
            settings = ServiceSettings(this)
            localStorage = store
            webSocketClient = testMqtt(app, store)
            // From here, bindService for this component returns this binder, so the view model
            // gets this very service rather than a new one.
            shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, ServiceAudience::class.java), binder)
        }
        val vm = VmAudience(app, handle(UserRole.PARTICIPANT_AUDIO_ONLY), LiveDataHeadsetListener(app), store,
            { unused() }, { unused() }, UseCaseGetRoom(unused(), unused(), store))
        // Both conditions are required: the binding alone does not show that the service's MQTT
        // client has published yet.
        awaitUntil("the service bound and hello said") { vm.getSession() === service && received.any { "hello" in it } }

        val events = CopyOnWriteArrayList<EventSession>()
        // observeForever needs no lifecycle owner, so events are collected for the whole test
        // without a started screen.
        vm.getSessionEvents().observeForever { events += it }
        vm.selectLanguage(LanguageInfo("DE", "German"))
        awaitUntil("German heard") { EventSession.Starting in events }
        // The lambda looks up the manager and its subscriber again on each call, because either
        // may be replaced while the language changes; it throws if the service has no current
        // manager.
        val heard = { field<SeltarixStreamSubscriber>(service.currentManager()!!, AudienceConnectionManager::class.java, "subscriber") }

        // The mute button stops the language's sound; unmuting brings it back.
        vm.setAudioPlaying(false)
        awaitUntil("muted") { heard()?.subscribesToAudio() == false }
        vm.setAudioPlaying(true)
        awaitUntil("unmuted") { heard()?.subscribesToAudio() == true }

        vm.finishSession()
        // The value is read at once, without waiting, so finishSession must post Leave before it
        // returns.
        assertEquals(NavigationEvent.Leave, vm.getNavigationEvents().value)
        // Leaving must both disconnect the session and stop the service.
        awaitUntil("left") { !service.isConnected() && !service.isStarted }
        moderator.disconnect()
    }

    /**
     * Sets up the video service just as the audio test sets up ServiceAudience, with its binder
     * registered for its own component.
     */
    private fun videoService() = Robolectric.buildService(ServiceAudienceVideo::class.java).create().get().apply {
        notificator = ConnectionNotification()
        settings = ServiceSettings(this)
        localStorage = store
        webSocketClient = testMqtt(app, store)
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, ServiceAudienceVideo::class.java), binder)
    }

    @Test
    fun watchesTheStreamsAndKeepsVideoOff() {
        val service = videoService()
        val handle = handle(UserRole.PARTICIPANT_HAS_VIDEO)
        // Unlike VmAudience, this constructor takes the store before the headset listener.
        val vm = VmAudienceAV(app, handle, store, LiveDataHeadsetListener(app), { unused() }, { unused() }, UseCaseGetRoom(unused(), unused(), store))
        val events = CopyOnWriteArrayList<EventSession>()
        vm.getSessionEvents().observeForever { events += it }
        awaitUntil("the service bound") { vm.getSession() === service }

        vm.selectLanguage(LanguageInfo("DE", "German"))
        awaitUntil("the floor's stream") { events.any { it is EventSession.StreamCreated && it.stream.name == FLOOR } }
        // The id of the first stream-created event is the key the picture lambda uses in the
        // manager's videoSubscribers map.
        val stream = events.filterIsInstance<EventSession.StreamCreated>().first().stream.streamId
        // getValue throws if that stream has no video subscriber yet, so the picture lambda is
        // polled only after the stream event arrives.
        val picture = {
            val subscribers = field<Map<String, SeltarixStreamSubscriber>>(service.currentManager()!!, AudienceVideoConnectionManager::class.java, "videoSubscribers")!!
            field<Subscriber>(subscribers.getValue(stream), SeltarixStreamSubscriber::class.java, "subscriber")!!.subscribeToVideo
        }
        awaitUntil("video on") { picture() }

        // The screen turns incoming video off: the choice is kept in the saved state.
        vm.isVideoEnabled = false
        // Setting isVideoEnabled first and then reporting the stream disabled mirrors the screen's
        // order; the assertion below shows the setter writes the saved state.
        vm.onStreamDisabled(stream)
        awaitUntil("video off") { !picture() }
        assertEquals(false, handle.get<Boolean>("isVideoEnabled"))
        vm.onStreamEnabled(stream)
        awaitUntil("video on again") { picture() }

        vm.disconnect()
        // Only the session is awaited here, since the video service keeps MQTT open, as the
        // comment below notes.
        awaitUntil("left") { !service.isConnected() }
        // The video service leaves MQTT open; later tests share the broker.
        service.webSocketClient.disconnect()
    }

    @Test
    fun aSecondMqttConnectRelaysEachSignalOnce() {
        val service = videoService()
        val vm = VmAudienceAV(app, handle(UserRole.PARTICIPANT_HAS_VIDEO), store, LiveDataHeadsetListener(app), { unused() }, { unused() }, UseCaseGetRoom(unused(), unused(), store))
        // Signals can only arrive once the service's MQTT client is active.
        awaitUntil("the service bound and MQTT up") { vm.getSession() === service && service.webSocketClient.isActive() }
        val signals = CopyOnWriteArrayList<IncomingSignal>()
        // With Unconfined, collection starts on this thread and resumes on whichever thread emits,
        // so signals are appended without another dispatcher.
        val scope = CoroutineScope(Dispatchers.Unconfined)
        scope.launch { service.incomingSignals.collect { signals += it } }

        val moderator = MqttClient(testBroker, "moderator", MemoryPersistence()).apply { connect() }
        val status = { data: String ->
            moderator.publish("/topic/event.audience.E1", """{"type":"TRANSCRIPT_STATUS","data":"{\"status\":\"$data\"}"}""".toByteArray(), 1, false)
        }
        // A status sent before the client has subscribed is lost: it is sent again until one arrives.
        awaitUntil("the captions' status") { signals.isNotEmpty().also { if (!it) status("ACTIVE") } }

        // Another screen's view model binds the running service and connects MQTT again.
        service.connectMqtt()
        status("INACTIVE")
        // Counts signals equal to a caption status with an empty first value and false. A
        // duplicated subscription from the second connect would make each publish count twice.
        val off = { signals.count { it == IncomingSignal.CaptionStatusMessage("", false) } }
        awaitUntil("captions off") { off() > 0 }
        // A second copy would follow at once: a second of waiting sees none.
        runCatching { awaitUntil("a second copy", timeoutMillis = 1_000) { off() > 1 } }
        assertEquals(1, off())

        // Cancelling ends the collection before the clients close, so no signal is appended after
        // the test.
        scope.cancel()
        moderator.disconnect()
        vm.disconnect()
        service.webSocketClient.disconnect()
    }
}
