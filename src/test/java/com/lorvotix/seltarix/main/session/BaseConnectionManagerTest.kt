/*
 * Checks the audio lifecycle in BaseConnectionManager through AudienceConnectionManager. Creating
 * the manager puts the AudioManager in communication mode; shutdown restores normal mode, turns
 * Bluetooth SCO off and leaves the OpenTok sessions at once, while the manager, as a coroutine
 * scope, stays active for a while longer and then ends.
 */
package com.lorvotix.seltarix.main.session

import android.media.AudioManager
import com.lorvotix.seltarix.datastore.models.UserRole
import com.lorvotix.seltarix.main.roles.audience.service.AudienceConnectionManager
import com.opentok.android.Publisher
import com.opentok.android.Session
import com.opentok.android.connectedSessions
import kotlinx.coroutines.isActive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import shared.AudioSession

@RunWith(RobolectricTestRunner::class)
@Config(application = SessionTestApp::class)
class BaseConnectionManagerTest {
    private val app = RuntimeEnvironment.getApplication()
    private val room = testRoom(UserRole.PARTICIPANT_AUDIO_ONLY)
    private val store = testStore(app)
    private val audio = app.getSystemService(AudioManager::class.java)

    @Test
    fun communicationModeWhileItLivesAndShutdownLeavesBeforeItEnds() {
        // SCO is turned on first, so that shutdown turning it off can be seen.
        audio.isBluetoothScoOn = true
        // An interpreter publishes in German, so that session already has one participant before
        // the manager joins.
        val interpreter = Session.Builder(app, "key", GERMAN).build().apply {
            connect("T-de")
            publish(Publisher.Builder(app).name("de").build())
        }
        val manager = AudienceConnectionManager(app, AudioSession(app, room), room, testMqtt(app, store), store)
        assertEquals(AudioManager.MODE_IN_COMMUNICATION, audio.mode)
        manager.startSession(GERMAN)
        // Worked counts: one participant in the floor (the manager) and two in German (interpreter
        // and manager).
        awaitUntil("connected") { manager.connected && connectedSessions(FLOOR) == 1 && connectedSessions(GERMAN) == 2 }

        manager.shutdown()
        // Checked right after shutdown returns: the mode and SCO change at once.
        assertFalse(manager.connected)
        assertEquals(AudioManager.MODE_NORMAL, audio.mode)
        assertFalse(audio.isBluetoothScoOn)
        // The sessions are left while the manager still runs; it ends five seconds later.
        awaitUntil("the sessions left") { connectedSessions(FLOOR) == 0 && connectedSessions(GERMAN) == 1 }
        // The manager is still active after its sessions are gone, so ending it comes as a
        // separate, later step.
        assertTrue(manager.isActive)
        awaitUntil("the manager ended") { !manager.isActive }
        interpreter.disconnect()
    }
}
