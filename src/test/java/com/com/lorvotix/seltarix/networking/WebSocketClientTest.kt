/*
 * Runs WebSocketClient against the tests' own mosquitto broker, with a plain Paho client acting as
 * the moderator. The moderator publishes each incoming message type on the user's id topic, plus
 * an update on the event's audience topic, and the test checks the SignalListener callbacks in
 * order. The client then publishes on its outgoing topics and the moderator checks what arrives.
 * Finally, a second connection under the user's id displaces the client, so the broker publishes
 * the goodbye payload given to connect as its will.
 */
package com.com.lorvotix.seltarix.networking

import android.app.Application
import android.os.Looper
import app.ui.ids.EnvironmentSettings
import app.ui.ids.PreferencesStore
import app.ui.ids.SharedPreferencesProvider
import com.lorvotix.seltarix.signaling.payload.PayloadFactory
import com.lorvotix.seltarix.testBroker
import common.SignalListener
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList
import org.eclipse.paho.client.mqttv3.MqttClient
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Round trip through a real MQTT broker, the tests' own (testBroker). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WebSocketClientTest {

    private val broker = testBroker
    private val context = RuntimeEnvironment.getApplication()
    /**
     * Backs both PreferencesStore and EnvironmentSettings with one private preferences file named
     * "mqtt".
     */
    private val prefs = object : SharedPreferencesProvider {
        override val sharedPreferences = context.getSharedPreferences("mqtt", 0)
    }

    /**
     * Polls done, draining the main looper each round so callbacks posted to the main thread get
     * to run. After 10 s of real time it fails with the label in the message.
     */
    private fun idleUntil(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out: $what" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun moderatorMessagesReachTheListenerAndTheClientsReachTheModerator() {
        // The app's settings: once the default group is stored, default_mqtt is the broker.
        prefs.sharedPreferences.edit().putString("default_inter_service_api_url_key", "http://127.0.0.1:8099/api/")
            .putString("default_seltarix_pin_pattern", "127.0.0.1").putString("default_seltarix_sha256_fingerprint", "-")
            .putString("default_stat_service_api_url_key", "http://127.0.0.1:8099/stat/api/v2/")
            .putString("default_url_key", "http://127.0.0.1:8099/").putString("default_mqtt", broker).commit()
        // A fresh random id per run keeps the topic, and the client id the takeover below relies
        // on, unique to this test.
        val userId = "user-" + UUID.randomUUID()
        val store = PreferencesStore(prefs).apply { setUserId(userId); setMqttToken("mqtt-secret") }
        // Thread-safe list, since Paho delivers on its own threads while the test thread reads.
        val events = CopyOnWriteArrayList<String>()
        val listener = object : SignalListener {
            override fun onConnected() { events += "connected" }
            override fun onHello() { events += "hello" }
            override fun onAdmitted(message: String) { events += "admitted $message" }
            override fun onTranscriptStatus(message: String) { events += "transcript" }
            override fun onRejected() { events += "rejected" }
            override fun onReturnedToLobby() { events += "lobby" }
            override fun onEventUpdated() { events += "updated" }
            override fun onSignalSent() { events += "sent" }
        }
        // Built before connecting, because connect takes it with the goodbye topic and the broker
        // only releases it when the connection ends abnormally.
        val goodbye = PayloadFactory("S1", store).getGoodbyePayload()
        val client = WebSocketClient(context, store, EnvironmentSettings(prefs))
        // "A1" is the event whose audience topic, /topic/event.audience.A1, the moderator
        // publishes the update on below.
        client.connect(WebSocketClient.getGoodbyeTopic(), goodbye, listener, "A1")
        idleUntil("connected") { "connected" in events }

        // A different client id from the app's client, so this connection does not displace it.
        val moderator = MqttClient(broker, "moderator-$userId", MemoryPersistence()).apply { connect() }
        val atModerator = CopyOnWriteArrayList<String>()
        for (topic in listOf("main", "interpreter", "command", "lobby", "goodbye")) {
            // On "goodbye", only a payload equal to this test's will is recorded; every other
            // topic records everything.
            moderator.subscribe(topic) { _, message ->
                if (topic != "goodbye" || String(message.payload) == goodbye) atModerator += "$topic ${String(message.payload)}"
            }
        }
        // QoS 1 on the topic named by the user id. Only ADMITTED hands its raw text to the
        // listener, as the expected list shows; the other types just fire their callback.
        for (type in listOf("HELLO", "ADMITTED", "TRANSCRIPT_STATUS", "REJECTED", "USER_RETURNED_TO_LOBBY")) {
            moderator.publish(userId, """{"type":"$type","data":"x"}""".toByteArray(), 1, false)
        }
        moderator.publish("/topic/event.audience.A1", """{"type":"EVENT_UPDATED"}""".toByteArray(), 1, false)
        // EVENT_UPDATED is published last, so seeing "updated" means the earlier messages from the
        // same publisher have been handled.
        idleUntil("moderator's messages") { "updated" in events }
        assertEquals(listOf("connected", "hello", "admitted {\"type\":\"ADMITTED\",\"data\":\"x\"}", "transcript", "rejected", "lobby", "updated"), events.toList())

        // sendCommand lands on "interpreter" while send with COMMAND_TOPIC lands on "command", as
        // the expected set shows.
        client.sendMain("m")
        client.sendCommand("i")
        client.send("c", WebSocketClient.COMMAND_TOPIC)
        client.sendLobby("l")
        // Waits for both sides: four messages at the moderator and four onSignalSent callbacks.
        idleUntil("client's messages") { atModerator.size == 4 && events.count { it == "sent" } == 4 }
        assertEquals(setOf("main m", "interpreter i", "command c", "lobby l"), atModerator.toSet())

        // Another connection under the user's id takes over, so the broker publishes the will.
        MqttClient(broker, userId, MemoryPersistence()).apply { connect(); disconnect(); close() }
        // The fifth recorded message can only be the will on "goodbye", because the filter above
        // drops any other goodbye payload.
        idleUntil("will message") { atModerator.size == 5 }
        assertEquals("goodbye $goodbye", atModerator.last())
        client.disconnect()
        moderator.disconnect()
        moderator.close()
    }
}
