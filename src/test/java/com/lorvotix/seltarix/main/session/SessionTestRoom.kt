/*
 * Supplies what the session tests need. A Hilt-style application exposes one component that serves
 * every entry point. A fixed room has a floor and two language sessions. A preference-backed store
 * carries a user's name, id and MQTT token. An MQTT client reads environment settings that point
 * at the local machine. awaitUntil runs the main looper in 20 ms steps until a condition holds,
 * and every test in these files waits through it.
 */
package com.lorvotix.seltarix.main.session

import android.app.Application
import android.app.Service
import dagger.hilt.android.components.ServiceComponent
import dagger.hilt.android.internal.builders.ServiceComponentBuilder
import dagger.hilt.android.internal.managers.ServiceComponentManager
import android.os.Looper
import java.time.Duration
import app.ui.ids.PlayerSettings
import app.ui.ids.PreferencesStore
import app.ui.ids.SharedPreferencesProvider
import common.PreferencesEntryPoint
import app.ui.ids.StatTracker
import app.ui.ids.EnvironmentSettings
import com.com.lorvotix.seltarix.networking.WebSocketClient
import com.lorvotix.seltarix.datastore.models.InterfaceOptions
import com.lorvotix.seltarix.testBroker
import com.lorvotix.seltarix.datastore.models.Language
import com.lorvotix.seltarix.datastore.models.ModelEvent
import com.lorvotix.seltarix.datastore.models.ModelRoom
import com.lorvotix.seltarix.datastore.models.ModelSession
import com.lorvotix.seltarix.datastore.models.UserRole
import dagger.hilt.internal.GeneratedComponent
import dagger.hilt.internal.GeneratedComponentManager
import org.robolectric.Shadows.shadowOf
import shared.PlaybackViewModel

/**
 * The host's part for the session tests: an application whose component hands out the statistics
 * tracker and the preferences, a room of a floor and two language sessions, the session store and
 * an MQTT client that is not connected.
 */
class SessionTestApp : Application(), GeneratedComponentManager<Any> {
    /**
     * A single object implements every entry point, so whichever interface a generatedComponent()
     * lookup casts to, the cast succeeds.
     */
    private val component = object : PlaybackViewModel, GeneratedComponent, PreferencesEntryPoint,
        ServiceComponentManager.ServiceComponentBuilderEntryPoint, ServiceComponent {
        // The role services' component is this one too.
        override fun serviceComponentBuilder(): ServiceComponentBuilder {
            // Captured here because, inside the builder object below, this would mean the builder
            // rather than the component.
            val component: ServiceComponent = this
            return object : ServiceComponentBuilder {
                /**
                 * The service passed in is ignored; build() always returns this same component.
                 */
                override fun service(service: Service) = this
                override fun build() = component
            }
        }
        override fun prefs() = object : SharedPreferencesProvider {
            // getSharedPreferences resolves to the application, since the object has no such
            // method. Mode 0 is MODE_PRIVATE.
            override val sharedPreferences = getSharedPreferences("app", 0)
        }

        // Only start() changes anything, by setting isStarted; tracking calls and shutdown do
        // nothing.
        override fun createControl() = object : StatTracker {
            override var isStarted = false
            override fun start() { isStarted = true }
            override fun track(id: Int) = Unit
            override fun unTrack(id: Int) = Unit
            override fun shutdown() = Unit
        }
    }

    override fun generatedComponent(): Any = component
}

/**
 * These ids link testRoom's sessions to the peers, speak and connectedSessions in the tests.
 */
const val FLOOR = "S-floor"
const val GERMAN = "S-de"
const val FRENCH = "S-fr"

/**
 * Only the floor session, listed first, has its boolean flag set. The tokens match the "T-<id>"
 * tokens the peer sessions connect with.
 */
fun testRoom(role: UserRole, interfaceOptions: InterfaceOptions = InterfaceOptions.Standard) = ModelRoom(
    ModelEvent("E1", "Event", "Event", null, null, "key", interfaceOptions, null, null, null,
        true, true, false, false, false, true, 0),
    listOf(
        ModelSession(1, FLOOR, "T-floor", Language("English", "EN"), true, "", emptyList()),
        ModelSession(2, GERMAN, "T-de", Language("German", "DE"), false, "", emptyList()),
        ModelSession(3, FRENCH, "T-fr", Language("French", "FR"), false, "", emptyList()),
    ),
    role,
)

/**
 * Uses its own "test" preferences file. Every call writes the same three values, so repeated calls
 * yield equal stores.
 */
fun testStore(app: Application): PlayerSettings {
    val preferences = app.getSharedPreferences("test", 0)
    return PreferencesStore(object : SharedPreferencesProvider {
        override val sharedPreferences = preferences
    }).apply {
        setName("Ann")
        setUserId("U-ann")
        setMqttToken("mqtt-token")
    }
}

/** The MQTT client; its settings point at the broker on this machine (testBroker). */
fun testMqtt(app: Application, store: PlayerSettings): WebSocketClient {
    // commit() writes synchronously, so the values are on disk before WebSocketClient reads them
    // through EnvironmentSettings.
    val preferences = app.getSharedPreferences("env", 0)
    preferences.edit()
        .putString("default_seltarix_pin_pattern", "127.0.0.1")
        .putString("default_seltarix_sha256_fingerprint", "")
        .putString("default_inter_service_api_url_key", "http://127.0.0.1:8099/api/")
        .putString("default_stat_service_api_url_key", "http://127.0.0.1:8099/stat/api/v2/")
        .putString("default_url_key", "http://127.0.0.1:8099/")
        .putString("default_mqtt", testBroker)
        .commit()
    return WebSocketClient(app, store, EnvironmentSettings(object : SharedPreferencesProvider {
        override val sharedPreferences = preferences
    }))
}

/**
 * Runs the main looper, its clock going on 20 ms a turn, until the condition holds (the session
 * tasks run on it and on Default).
 */
fun awaitUntil(what: String, timeoutMillis: Long = 20_000, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMillis
    while (!condition()) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        // Throws IllegalStateException naming what was awaited once the real-time deadline passes.
        check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
        // The short sleep lets work on Default threads progress between turns.
        Thread.sleep(5)
    }
}
