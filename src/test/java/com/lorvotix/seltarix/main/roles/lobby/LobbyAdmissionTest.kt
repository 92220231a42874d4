/*
 * Runs the lobby admission flow end to end against StubBackend and an MQTT broker. A stub login
 * fills a PreferencesStore. A LobbyInteractor on a real WebSocketClient feeds a LobbyPresenter
 * whose router records every room it opens. A Paho client acting as host subscribes to "main" and
 * "lobby", answers the speaker's HELLO on the user's own topic and then sends ADMITTED with a
 * token. The presenter loads the room over REST and opens it. idleUntil pumps the main looper in
 * steps, because the presenter's work is posted there.
 */
package com.lorvotix.seltarix.main.roles.lobby

import android.os.Looper
import app.LobbyRouter
import app.LobbyView
import app.ui.ids.EnvironmentSettings
import app.ui.ids.MetadataApiBuilderFactory
import app.ui.ids.MetadataRestClientFactory
import app.ui.ids.NetworkSettings
import app.ui.ids.PreferencesStore
import com.com.lorvotix.seltarix.networking.WebSocketClient
import com.lorvotix.seltarix.StubBackend
import com.lorvotix.seltarix.authorization.interaction.usecase.UseCaseGetRoom
import com.lorvotix.seltarix.authorization.rest.RestClient
import com.lorvotix.seltarix.authorization.rest.SeltarixAuthRepository
import com.lorvotix.seltarix.datastore.di.SeltarixPrefsImpl
import com.lorvotix.seltarix.datastore.models.ModelRoom
import com.lorvotix.seltarix.metadata.rest.SeltarixSessionTokenRepository
import com.lorvotix.seltarix.testBroker
import java.util.Base64
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import org.eclipse.paho.client.mqttv3.MqttClient
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory

/**
 * A speaker waits in the stub's lobby event, the host (mosquitto_pub's part, here a Paho client)
 * lets them in, and the presenter opens the room loaded from the stub. The stub knows login tokens,
 * not admission tokens, so its REST calls carry the login's token.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class LobbyAdmissionTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Polls for up to 15 seconds, advancing the main looper 100 ms at a time. It sleeps 10 ms
     * between rounds so MQTT and HTTP threads can make progress.
     */
    private fun idleUntil(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out: $what" }
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS)
            Thread.sleep(10)
        }
    }

    @Test
    fun theHostLetsTheSpeakerIntoTheRoom() {
        StubBackend().use { stub ->
            stub.configure(app)
            val eventToken = stub.eventToken("lobby")
            val login = stub.login(eventToken, "Lee")
            val userId = login.getString("userId")
            val store = PreferencesStore(SeltarixPrefsImpl(app)).apply {
                setName("Lee") // a new name clears the user id, so it comes first
                setUserId(userId); setAuthToken(login.getString("token"))
                setMqttToken(login.getString("mqttAuthToken")); setAccessToken(eventToken)
            }
            val client = OkHttpClient.Builder()
                .addInterceptor { it.proceed(it.request().newBuilder().header("Authorization", login.getString("token")).build()) }
                .build()
            // ignoreUnknownKeys tolerates extra fields in the stub's JSON, and "type" names the
            // subtype of polymorphic payloads.
            val json = Json { ignoreUnknownKeys = true; encodeDefaults = true; classDiscriminator = "type" }
            val retrofit = Retrofit.Builder().client(client).baseUrl("${stub.url}api/")
                .addConverterFactory(json.asConverterFactory("application/json".toMediaType())).build()
            val metadata = MetadataApiBuilderFactory.create(NetworkSettings(), EnvironmentSettings(SeltarixPrefsImpl(app)), dagger.Lazy { client })
            val getRoom = UseCaseGetRoom(SeltarixAuthRepository { retrofit.create(RestClient::class.java) },
                SeltarixSessionTokenRepository { MetadataRestClientFactory.create(metadata) }, store)
            val interactor = LobbyInteractor(WebSocketClient(app, store, EnvironmentSettings(SeltarixPrefsImpl(app))), store,
                LobbyDataHandler(getRoom, store))
            val rooms = CopyOnWriteArrayList<ModelRoom>()
            val presenter = LobbyPresenter(object : LobbyRouter {
                override fun openRoom(room: ModelRoom) { rooms += room }
                override fun back() = Unit
            }, interactor)

            // A client id built from the user id keeps each run's host separate on the broker.
            val host = MqttClient(testBroker, "host-$userId", MemoryPersistence()).apply { connect() }
            val atHost = CopyOnWriteArrayList<String>()
            for (topic in listOf("main", "lobby")) host.subscribe(topic) { _, message -> atHost += "$topic ${String(message.payload)}" }

            presenter.attachView(object : LobbyView {
                override fun setLobbyText(title: String?, secondaryText: String?) = Unit
                override fun showCancelDialog() = Unit
            })
            presenter.onResume()
            // Opening the lobby makes the speaker announce itself with HELLO on the main topic.
            idleUntil("hello") { atHost.any { it.startsWith("main") && "HELLO" in it } }
            // The host replies on the topic named by the user id, with QoS 1 and not retained.
            host.publish(userId, """{"type":"HELLO"}""".toByteArray(), 1, false)
            // Any message on "lobby" shows the speaker is waiting.
            idleUntil("waiting") { atHost.any { it.startsWith("lobby") } }

            // The claims name the logged-in user as subject, SPEAKER as issuer, and the event id,
            // so admission applies to this user.
            val claims = """{"exp":1,"jti":"j","sub":"$userId","iss":"SPEAKER","eventId":"3071","chairperson":false}"""
            // A three-part dot-separated token. Its middle is the claims in unpadded base64url,
            // with a fixed first part and a fixed "sig" signature.
            val admission = "e30." + Base64.getUrlEncoder().withoutPadding().encodeToString(claims.toByteArray()) + ".sig"
            // The admission token travels in the message's data field.
            host.publish(userId, """{"type":"ADMITTED","message":"","timestamp":1,"data":"$admission"}""".toByteArray(), 1, false)
            idleUntil("the room") { rooms.isNotEmpty() }

            assertEquals("Seltarix Demo Summit", rooms.single().event.title)
            // Title and languages come from the stub's event, showing the room was loaded from the
            // backend after admission.
            assertEquals(listOf("English", "German", "Spanish"), rooms.single().sessions.map { it.language.name })
            // Leaving says goodbye and disconnects, so the broker keeps no last will of this client.
            presenter.onDestroy()
            // Two seconds of idling let the goodbye and disconnect run before the host closes.
            shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS)
            host.disconnect()
            host.close()
        }
    }
}
