/*
 * Exercises AutoVolumeHandler, with the floor as the source, through posted tasks and audio
 * levels. Two subscribers, the floor as source and German, are added. heard() reports which of
 * them currently subscribe to audio, floor first. Each step waits for both the channel and the
 * subscription pair. The handler's scope uses a SupervisorJob and is cancelled after each test.
 */
package com.lorvotix.seltarix.main.session.audio

import android.os.Looper
import com.lorvotix.seltarix.main.session.FLOOR
import com.lorvotix.seltarix.main.session.GERMAN
import com.lorvotix.seltarix.main.session.SessionTestApp
import com.lorvotix.seltarix.main.session.awaitUntil
import com.lorvotix.seltarix.main.session.audio.AutoVolumeHandler.Channel
import com.lorvotix.seltarix.main.session.audio.AutoVolumeHandler.Task
import com.lorvotix.seltarix.rtc.integration.SeltarixStreamSubscriber
import com.opentok.android.Subscriber
import com.opentok.android.testStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = SessionTestApp::class)
class AutoVolumeHandlerTest {
    private val app = RuntimeEnvironment.getApplication()
    private val scope = CoroutineScope(SupervisorJob())
    /**
     * Subclassed with an empty body.
     */
    private val handler = object : AutoVolumeHandler(FLOOR, false, scope) {}
    private val floor = subscriber(FLOOR, true)
    private val german = subscriber(GERMAN, false)

    /**
     * Only the floor subscriber is built with isSource true.
     */
    private fun subscriber(sessionId: String, isSource: Boolean) =
        SeltarixStreamSubscriber(Subscriber.Builder(app, testStream(sessionId)).build(), sessionId, isSource)

    /** Who is heard: the floor, the interpretation, both. */
    private fun heard() = listOf(floor.subscribesToAudio(), german.subscribesToAudio())

    @After
    fun tearDown() = scope.cancel()

    @Test
    fun interpretationWhileItSpeaksTheFloorAfterFiveSecondsOfSilence() {
        handler.onSubscriberAdded(floor)
        handler.onSubscriberAdded(german)
        // Enabled before the first task, so audio levels drive the channel from here on.
        handler.isEnabled = true
        handler.post(Task.SwitchToSource)
        awaitUntil("the floor") { handler.channel == Channel.Source && heard() == listOf(true, false) }

        // A level above zero moves the channel from Source to Secondary and switches audio from
        // the floor to German.
        handler.onAudioLevel(0.4f)
        awaitUntil("the interpreter") { handler.channel == Channel.Secondary && heard() == listOf(false, true) }

        // Silence starts the wait; the interpreter speaks again before it ends: no switch.
        handler.onAudioLevel(0f)
        awaitUntil("the wait") { handler.channel == Channel.AwaitSource }
        handler.onAudioLevel(0.2f)
        awaitUntil("the interpreter again") { handler.channel == Channel.Secondary }
        assertEquals(listOf(false, true), heard())

        // The next silence waits again and then goes to the floor.
        handler.onAudioLevel(0f)
        // awaitUntil's advancing looper clock lets the wait run out, after which the channel and
        // audio go to the floor.
        awaitUntil("the floor after the silence") { handler.channel == Channel.Source && heard() == listOf(true, false) }
    }

    @Test
    fun bothHearsEveryStreamAndResetKeepsTheChannel() {
        handler.onSubscriberAdded(floor)
        handler.onSubscriberAdded(german)
        // SwitchToSecondary and then Both are posted back to back; the later Both wins and both
        // subscribers hear.
        handler.post(Task.SwitchToSecondary)
        handler.post(Task.Both)
        awaitUntil("both") { handler.channel == Channel.Both && heard() == listOf(true, true) }
        // Reset followed by SwitchToSource leaves Source, so after Reset a switch task still
        // applies.
        handler.post(Task.Reset)
        handler.post(Task.SwitchToSource)
        awaitUntil("the floor") { heard() == listOf(true, false) }
        // Without auto volume the level changes nothing.
        handler.onAudioLevel(0.5f)
        // isEnabled was never set in this test, so after idling the 0.5 level has left the channel
        // unchanged.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(Channel.Source, handler.channel)
    }
}
