/*
 * Tests InterpreterConnectionManager directly, without view model or service. The manager joins an
 * incoming session and publishes as the interpreter into an outgoing one, reporting through its
 * messages flow. Listener sessions for German and French record which streams appear and whether
 * they carry audio. A Paho client acting as moderator records the MQTT traffic. tearDown stops the
 * manager and waits for SessionEnded before disconnecting listeners and MQTT and calling shutdown
 * last.
 */
package com.lorvotix.seltarix.main.roles.interpreter.service

import app.ui.ids.EventSession
import com.lorvotix.seltarix.datastore.models.UserRole
import com.lorvotix.seltarix.testBroker
import com.lorvotix.seltarix.main.session.FLOOR
import com.lorvotix.seltarix.main.session.FRENCH
import com.lorvotix.seltarix.main.session.GERMAN
import com.lorvotix.seltarix.main.session.SessionTestApp
import com.lorvotix.seltarix.main.session.awaitUntil
import com.lorvotix.seltarix.main.session.testMqtt
import com.lorvotix.seltarix.main.session.testRoom
import com.lorvotix.seltarix.main.session.testStore
import com.lorvotix.seltarix.main.ui.languages.LanguageInfo
import com.opentok.android.receivedStreams
import com.opentok.android.Session
import com.opentok.android.Stream
import app.ui.ids.WebSocketConnectionListener
import com.com.lorvotix.seltarix.networking.WebSocketClient
import common.RelayState
import org.eclipse.paho.client.mqttv3.MqttClient
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import android.net.ConnectivityManager
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetwork
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import shared.AudioSession

@RunWith(RobolectricTestRunner::class)
@Config(application = SessionTestApp::class)
class InterpreterConnectionManagerTest {
    private val app = RuntimeEnvironment.getApplication()
    private val room = testRoom(UserRole.INTERPRETER)
    private val store = testStore(app)
    private val mqtt = testMqtt(app, store)
    /**
     * Incoming starts as English and outgoing as German, the same pair the tests pass to
     * connectSessions.
     */
    private val manager = InterpreterConnectionManager(
        app, "Ann", AudioSession(app, room), room, mqtt, store,
        LanguageInfo("EN", "English"), LanguageInfo("DE", "German"),
    )
    /**
     * Unconfined runs a launched collector on the caller's thread until it first suspends, so
     * collection is active before the next call to the manager.
     */
    private val scope = CoroutineScope(Dispatchers.Unconfined)
    /**
     * Callbacks on other threads append while the test thread reads during polling. A
     * copy-on-write list allows both without locking.
     */
    private val events = CopyOnWriteArrayList<EventSession>()

    // A listener of each language session, with the streams it receives and their audio.
    private val listeners = mutableMapOf<String, MutableMap<String, Stream>>()

    private fun listen(sessionId: String) = Session.Builder(app, "key", sessionId).build().apply {
        listeners[sessionId] = receivedStreams()
        connect("T-listener")
    }

    /**
     * Both listeners join when the test instance is created, before any test calls the manager.
     */
    private val german = listen(GERMAN)
    private val french = listen(FRENCH)

    @After
    fun tearDown() {
        // The stand-in's sessions are shared by the whole process: leave them.
        scope.launch { manager.messages.collect { events += it } }
        manager.emitStop()
        awaitUntil("sessions left") { EventSession.SessionEnded in events }
        scope.cancel()
        german.disconnect()
        french.disconnect()
        // The manager's MQTT client is connected only by moderator(), so it is disconnected only
        // in tests that made one.
        if (moderators.isNotEmpty()) mqtt.disconnect()
        moderators.forEach { it.disconnect() }
        manager.shutdown()
    }

    @Test
    fun goesOnAirInTheOutgoingSessionAndSwitchesIt() {
        scope.launch { manager.messages.collect { events += it } }
        manager.connectSessions(FLOOR, "T-floor", GERMAN, "T-de")
        awaitUntil("publisher in the German session") { events.any { it is EventSession.Connected } && "Ann" in listeners[GERMAN]!! }
        // The publisher first joins with audio off.
        check(!listeners[GERMAN]!!["Ann"]!!.hasAudio())

        manager.setOnAir(true)
        // Both the manager's event and the listener's view of the stream must agree before the
        // test moves on.
        awaitUntil("on air") { EventSession.MicStateChanged(true) in events && listeners[GERMAN]!!["Ann"]!!.hasAudio() }

        manager.toggleOnAir()
        awaitUntil("off air") { EventSession.MicStateChanged(false) in events }

        // The outgoing language changes: the publisher moves to the French session.
        manager.switchOutgoingSession(FLOOR, "T-floor", FRENCH, "T-fr")
        // The publisher must both appear in French and leave German, so a brief presence in both
        // does not pass.
        awaitUntil("publisher in the French session") { "Ann" in listeners[FRENCH]!! && "Ann" !in listeners[GERMAN]!! }
    }

    // What the moderator receives over MQTT, as "<topic> <payload>".
    private fun moderator(): MutableList<String> {
        val received = CopyOnWriteArrayList<String>()
        // In-memory persistence keeps the broker client's state off disk.
        val moderator = MqttClient(testBroker, "moderator", MemoryPersistence())
        moderator.connect()
        for (topic in listOf(WebSocketClient.INTERPRETER_TOPIC, WebSocketClient.MAIN_TOPIC)) {
            // Each message is stored as topic, a space and the payload, so checks can pick a topic
            // with startsWith.
            moderator.subscribe(topic) { _, message -> received += "$topic ${String(message.payload)}" }
        }
        var mqttConnected = false
        // The manager's client connects here, and the flag flips in the listener's onConnected
        // callback.
        mqtt.connect(listener = object : WebSocketConnectionListener() {
            override fun onConnected() { mqttConnected = true }
        })
        awaitUntil("MQTT connected") { mqttConnected }
        moderators += moderator
        return received
    }

    private val moderators = mutableListOf<MqttClient>()

    @Test
    fun tellsTheModeratorOverMqttWhenGoingOnAir() {
        val received = moderator()
        manager.connectSessions(FLOOR, "T-floor", GERMAN, "T-de")
        awaitUntil("publisher in the German session") { "Ann" in listeners[GERMAN]!! }

        manager.setOnAir(true)
        awaitUntil("on-air status and start of publishing") {
            // Going on air sends SET_PUBLISH_STATUS with true on the interpreter topic and a
            // USER_STATE on the main topic.
            received.any { it.startsWith("interpreter ") && it.contains("SET_PUBLISH_STATUS") && it.contains("true") } &&
                received.any { it.startsWith("main ") && it.contains("USER_STATE") }
        }
    }

    @Test
    fun listensToTheChosenIncomingLanguage() {
        val received = moderator()
        scope.launch { manager.messages.collect { events += it } }
        manager.connectSessions(FLOOR, "T-floor", GERMAN, "T-de")
        awaitUntil("publisher in the German session") { "Ann" in listeners[GERMAN]!! }

        // The interpreter now listens to French and still speaks German.
        manager.switchIncomingSession(FRENCH, "T-fr", GERMAN, "T-de")
        awaitUntil("switching, and the moderator told of the French session") {
            // The switch reports Loading, and the main topic announces the French session's id.
            EventSession.Loading in events && received.any { it.startsWith("main ") && it.contains(FRENCH) }
        }
        // The manager now only listens to French: it publishes in German and never in French.
        check("Ann" in listeners[GERMAN]!! && "Ann" !in listeners[FRENCH]!!)
    }

    @Test
    fun handsOverWhenTheModeratorTargetsTheStream() {
        val received = moderator()
        manager.connectSessions(FLOOR, "T-floor", GERMAN, "T-de")
        awaitUntil("publisher in the German session") { "Ann" in listeners[GERMAN]!! }
        manager.setOnAir(true)
        awaitUntil("on air") { listeners[GERMAN]!!["Ann"]!!.hasAudio() }

        // The partner takes over: the interpreter goes off air and may no longer publish.
        manager.setTargetedStream(GERMAN, true)
        awaitUntil("off air, and the moderator told") {
            // Being targeted forces off air in the manager and in the stream's audio, and tells
            // the main topic canPublish is false.
            !manager.isOnAir && !listeners[GERMAN]!!["Ann"]!!.hasAudio() &&
                received.any { it.startsWith("main ") && it.contains("canPublish") && it.contains("false") }
        }
        manager.setTargetedStream(GERMAN, false)
        // Clearing the target announces canPublish true again.
        awaitUntil("may publish again") { received.any { it.startsWith("main ") && it.contains("canPublish") && it.contains("true") } }
    }

    @Test
    fun reconnectsWhenTheNetworkReturns() {
        scope.launch { manager.messages.collect { events += it } }
        manager.connectSessions(FLOOR, "T-floor", GERMAN, "T-de")
        awaitUntil("publisher in the German session") { "Ann" in listeners[GERMAN]!! }
        val connectivity = shadowOf(app.getSystemService(ConnectivityManager::class.java))
        // ShadowNetwork.newInstance(1) builds a network with id 1. Every registered callback is
        // told it was lost, then that it returned.
        val network = ShadowNetwork.newInstance(1)
        connectivity.networkCallbacks.forEach { it.onLost(network) }
        awaitUntil("connecting") { EventSession.Connecting in events }
        connectivity.networkCallbacks.forEach { it.onAvailable(network) }
        // After "Reconnecting" the screen is told it is connected again, which closes that dialog.
        awaitUntil("reconnected") { events.dropWhile { it != EventSession.Reconnecting }.any { it is EventSession.Connected } }
        // The publisher must rejoin German after the reconnect, not merely report Connected.
        awaitUntil("publisher back in the German session") { "Ann" in listeners[GERMAN]!! }
    }

    @Test
    fun relaysTheOutgoingLanguage() {
        manager.connectSessions(FLOOR, "T-floor", GERMAN, "T-de")
        manager.relay(true)
        // relayState exposes a current value, so polling it observes the change from On to Off.
        awaitUntil("relay on") { manager.relayState.value == RelayState.On }
        manager.relay(false)
        awaitUntil("relay off") { manager.relayState.value == RelayState.Off }
    }
}
