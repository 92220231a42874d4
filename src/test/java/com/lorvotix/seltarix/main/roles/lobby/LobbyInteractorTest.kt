/*
 * Runs a LobbyInteractor end to end over the tests' MQTT broker, with a second Paho client on the
 * "main" and "lobby" topics acting as the moderator. The preferences point the app's default MQTT
 * address at that broker, and events the interactor emits are gathered by a coroutine on the IO
 * dispatcher. The steps must come in order: the interactor's hello on "main", a HELLO sent back on
 * the user's own topic, a message on "lobby", then an ADMITTED message. The room lookup answers
 * every call with a network error, so exactly one error event is expected.
 */
package com.lorvotix.seltarix.main.roles.lobby

import android.app.Application
import android.os.Looper
import app.ui.ids.EnvironmentSettings
import app.ui.ids.PreferencesStore
import app.ui.ids.SharedPreferencesProvider
import com.com.lorvotix.seltarix.networking.WebSocketClient
import com.lorvotix.seltarix.authorization.interaction.usecase.UseCaseGetRoom
import com.lorvotix.seltarix.testBroker
import common.ApiResult
import common.AppError
import common.AuthorizationRepository
import common.SessionTokenRepository
import java.lang.reflect.Proxy
import java.util.Base64
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.eclipse.paho.client.mqttv3.MqttClient
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The lobby's wait through a real MQTT broker, the tests' own (testBroker): hello, the server's hello
 * answered with the waiting signal, then the admission; the room lookup fails here, which the lobby
 * reports as an error.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LobbyInteractorTest {
    private val broker = testBroker
    private val context = RuntimeEnvironment.getApplication()
    private val prefs = object : SharedPreferencesProvider {
        override val sharedPreferences = context.getSharedPreferences("lobby", 0)
    }

    /**
     * Polls done until it holds, failing with "timed out: <what>" once 10 s of wall-clock time
     * pass. Each round advances the paused main looper by 100 ms of Robolectric time, so work the
     * interactor posts to the main thread runs. It also sleeps 10 ms of real time, so MQTT
     * callback threads and IO coroutines get to run.
     */
    private fun idleUntil(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out: $what" }
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS)
            Thread.sleep(10)
        }
    }

    @Test
    fun waitsSaysHelloAndTakesTheAdmission() {
        // The app's settings: once the default group is stored, default_mqtt is the broker (no request
        // goes to its REST addresses: the repository is the test's).
        prefs.sharedPreferences.edit().putString("default_inter_service_api_url_key", "http://127.0.0.1:8099/api/")
            .putString("default_seltarix_pin_pattern", "127.0.0.1").putString("default_seltarix_sha256_fingerprint", "-")
            .putString("default_stat_service_api_url_key", "http://127.0.0.1:8099/stat/api/v2/")
            .putString("default_url_key", "http://127.0.0.1:8099/").putString("default_mqtt", broker).commit()
        // A fresh id per run keeps the user's topic and the moderator's client id apart from those
        // of any earlier run on the same broker.
        val userId = "user-" + UUID.randomUUID()
        // The store starts with a login token; the final check shows the admission replaced it.
        val store = PreferencesStore(prefs).apply { setUserId(userId); setAuthToken("login-token"); setMqttToken("mqtt-secret") }
        // The room lookup's three requests run at once, each adding to this list from its own thread.
        val lookups = CopyOnWriteArrayList<String>()
        // Every call on this repository records the method's name and returns an ApiResult with no
        // data and a network error, so the lookup always fails.
        val repository = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(AuthorizationRepository::class.java)) { _, method, _ ->
            lookups += method.name
            ApiResult(null, AppError.General.Network)
        } as AuthorizationRepository
        // Every call on the token repository returns null.
        val tokens = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(SessionTokenRepository::class.java)) { _, _, _ -> null } as SessionTokenRepository
        val interactor = LobbyInteractor(
            WebSocketClient(context, store, EnvironmentSettings(prefs)),
            store,
            LobbyDataHandler(UseCaseGetRoom(repository, tokens, store), store),
        )
        val events = CopyOnWriteArrayList<LobbyEvent>()
        // The collector is launched before start(), so it is already collecting when the
        // admission's outcome is emitted.
        CoroutineScope(Dispatchers.IO).launch { interactor.events().collect { events += it } }

        val moderator = MqttClient(broker, "moderator-$userId", MemoryPersistence()).apply { connect() }
        val atModerator = CopyOnWriteArrayList<String>()
        // Each message is recorded as "<topic> <payload>", so the waits below can match on the
        // topic prefix.
        for (topic in listOf("main", "lobby")) moderator.subscribe(topic) { _, message -> atModerator += "$topic ${String(message.payload)}" }

        interactor.start()
        idleUntil("hello") { atModerator.any { it.startsWith("main") && "HELLO" in it } }
        // The server's hello goes to the topic named by the user id, with QoS 1 and not retained.
        moderator.publish(userId, """{"type":"HELLO"}""".toByteArray(), 1, false)
        idleUntil("waiting") { atModerator.any { it.startsWith("lobby") } }

        // The claims name this run's user as subject. An exp of 1 lies in the past, yet the token
        // is still stored.
        val claims = """{"exp":1,"jti":"j","sub":"$userId","iss":"SPEAKER","eventId":"evt-summit","chairperson":false}"""
        // Three dot-separated parts: a fixed first part, the claims as unpadded base64url, and a
        // literal last part.
        val admission = "e30." + Base64.getUrlEncoder().withoutPadding().encodeToString(claims.toByteArray()) + ".sig"
        moderator.publish(userId, """{"type":"ADMITTED","message":"","timestamp":1,"data":"$admission"}""".toByteArray(), 1, false)
        idleUntil("the room lookup's answer") { events.isNotEmpty() }

        // single() also fails if more than one event arrived.
        assertTrue(events.single() is LobbyEvent.ErrorMessage)
        assertEquals(admission, store.authToken)
        // The three lookup requests run at once and append from their own threads; only
        // getEventInfo is required to have been made.
        assertTrue("getEventInfo" in lookups)
        moderator.disconnect()
        moderator.close()
    }
}
