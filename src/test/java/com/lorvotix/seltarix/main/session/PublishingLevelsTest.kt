/*
 * Checks that a SpeakerConnectionManager reports a microphone level while it streams. Its session
 * events are collected on an Unconfined scope. The language is set, the manager connects to the
 * German session and starts streaming. A level spoken into the floor session then has to appear as
 * inputLevel. Cleanup runs in order: disconnect, wait for SessionEnded and zero connections,
 * cancel the collector, and only then shutdown.
 */
package com.lorvotix.seltarix.main.session

import app.ui.ids.EventSession
import com.lorvotix.seltarix.datastore.models.UserRole
import com.lorvotix.seltarix.main.roles.speaker.service.SpeakerConnectionManager
import com.lorvotix.seltarix.main.ui.languages.LanguageInfo
import com.opentok.android.connectedSessions
import com.opentok.android.speak
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import shared.AudioSession

/** A publishing manager reports the level of its own microphone while it publishes. */
@RunWith(RobolectricTestRunner::class)
@Config(application = SessionTestApp::class)
class PublishingLevelsTest {
    private val app = RuntimeEnvironment.getApplication()
    private val room = testRoom(UserRole.SPEAKER)
    private val store = testStore(app)

    @Test
    fun reportsTheMicrophoneLevelWhilePublishing() {
        val manager = SpeakerConnectionManager(app, "Ann", AudioSession(app, room), room, testMqtt(app, store), store)
        val events = CopyOnWriteArrayList<EventSession>()
        // Unconfined runs the collector on whichever thread emits, so no looper turn is needed for
        // events to reach the list.
        val scope = CoroutineScope(Dispatchers.Unconfined)
        scope.launch { manager.sessionEvents.collect { events += it } }
        // The initial language is set before connect, with the German session id it belongs to.
        manager.setInitialLanguage(LanguageInfo("DE", "German"), GERMAN)
        manager.connect(GERMAN, "T-de")
        awaitUntil("connected") { events.any { it is EventSession.Connected } }
        manager.startStreaming()
        awaitUntil("publishing") { EventSession.MicStateChanged(true) in events }

        // The level goes into the floor session while the manager is connected to German, and it
        // is still what inputLevel reports.
        speak(FLOOR, 0.42f)
        awaitUntil("the microphone's level") { manager.inputLevel.value == 0.42f }

        manager.disconnect()
        // Waits for both the event and the floor and German connection counts to reach zero, so
        // nothing stays connected after the test.
        awaitUntil("sessions left") { EventSession.SessionEnded in events && connectedSessions(FLOOR) == 0 && connectedSessions(GERMAN) == 0 }
        scope.cancel()
        manager.shutdown()
    }
}
