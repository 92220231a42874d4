/*
 * Tests two signal messengers. In the first, a WebSocket messenger reads server frames from a
 * shared flow and writes its outgoing signals, as JSON strings, to the flow it shares. The test
 * expects a raised hand to go out as a USER_STATE message, a moderator's stream block to get a
 * reply, and a user-state change to update the stored raise-hand order. In the second, two
 * in-process OpenTok sessions with one id carry a chat to the other session's channel and a raised
 * hand to a bare moderator session. All callbacks run on the main looper, which idleUntil pumps.
 */
package com.lorvotix.seltarix.signaling

import android.app.Application
import android.os.Looper
import app.ui.ids.PreferencesStore
import app.ui.ids.SessionListeners
import app.ui.ids.SharedPreferencesProvider
import com.lorvotix.seltarix.rtc.integration.SeltarixSessionImpl
import com.lorvotix.seltarix.rtc.integration.models.ChatOutgoingData
import com.lorvotix.seltarix.rtc.integration.models.IncomingSignal
import com.lorvotix.seltarix.rtc.integration.models.OutgoingSignal
import com.lorvotix.seltarix.rtc.integration.models.SignalSendingResult
import com.opentok.android.Session
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.launch
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import shared.SignalingTypes

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SignalsMessengerTest {

    private val context = RuntimeEnvironment.getApplication()
    /**
     * Backed by real Robolectric shared preferences named signals, so the first test can later
     * read RAISE_HAND_ORDER from the same file; the user id u1 is set when the store is built.
     */
    private val store = PreferencesStore(object : SharedPreferencesProvider {
        override val sharedPreferences = context.getSharedPreferences("signals", 0)
    }).apply { setUserId("u1") }

    /**
     * Only the id varies. The second test gives two sessions the same id, S2, so the Session class
     * links them as peers.
     */
    private fun session(id: String) = SeltarixSessionImpl(context, "key", id, "token", true, false, "")

    /**
     * Polls the condition and runs queued main-looper tasks between tries, because Session
     * callbacks and the Main dispatcher run there. It fails with the given label after 10 seconds
     * instead of hanging.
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
    fun webSocketMessengerSendsUserStateAndAnswersTheModerator() {
        // The store's default signaling type is not WebSocket; the messenger below is built
        // directly whatever that setting says.
        assertTrue(SignalingTypes.isWebSocket(SignalingTypes.WEBSOCKET))
        assertFalse(SignalingTypes.isWebSocket(store.getSignalingType()))
        // Server frames come in through this flow. The spare buffer lets tryEmit succeed while a
        // collector has not yet taken the previous frames, instead of returning false.
        val frames = MutableSharedFlow<String>(extraBufferCapacity = 8)
        // Unconfined starts launched work at once on the calling thread, so the collector below
        // subscribes before any signal is sent.
        val scope = CoroutineScope(Dispatchers.Unconfined)
        val messenger = WebSocketSignalsMessenger(scope, session("S1"), frames, store)
        val incoming = Channel<IncomingSignal>(Channel.UNLIMITED)
        messenger.registerSignalsChannel(incoming)
        // A thread-safe list, because an Unconfined collector resumes on whichever thread emits.
        val sent = CopyOnWriteArrayList<JSONObject>()
        scope.launch { messenger.shareSignalFlow().collect { sent += JSONObject(it) } }

        messenger.sendSignal(OutgoingSignal.HandAction.RaiseHand.INSTANCE)
        // A moderator block aimed at this session, S1. The reply it should provoke carries
        // canPublish:S1 false.
        frames.tryEmit("""{"type":"SWITCH_STREAM_BLOCK","data":{"initiatorRole":"UI_MODERATOR","sessionId":"S1","block":true}}""")
        frames.tryEmit("""{"type":"USER_STATE_CHANGED","data":{"state":{"raiseHandOrder:S1":2}}}""")

        // Waits for two outgoing messages (the raised hand, then the block reply) and one incoming
        // signal. tryReceive consumes that signal, and nothing reads the channel afterwards.
        idleUntil("signal and replies") { sent.size == 2 && incoming.tryReceive().isSuccess }
        val raised = JSONObject(sent[0].getString("message"))
        assertEquals("USER_STATE", sent[0].getString("type"))
        // The first raise gets order 1. Both keys carry the session id as a suffix.
        assertEquals(listOf(true, 1), listOf(raised.get("raiseHand:S1"), raised.get("raiseHandOrder:S1")))
        assertEquals(false, JSONObject(sent[1].getString("message")).get("canPublish:S1"))
        // The user state reported order 2, and the stored value is expected to become 3. This is
        // awaited on its own, apart from the replies.
        idleUntil("raise-hand order stored") {
            context.getSharedPreferences("signals", 0).getInt("RAISE_HAND_ORDER", 0) == 3
        }
    }

    @Test
    fun openTokMessengerCarriesChatToTheOtherSessionAndTheRaisedHandToTheModerator() {
        // The Main dispatcher keeps connects and sends on the main looper, the only thread that
        // touches the Session registry.
        val main = CoroutineScope(Dispatchers.Main)
        val a = session("S2")
        val b = session("S2")
        var connected = 0
        // connected turns 2 only after both connect calls have returned inside the coroutine.
        main.launch {
            a.connect(SessionListeners({}, null), false)
            b.connect(SessionListeners({}, null), false)
            connected = 2
        }
        idleUntil("sessions connected") { connected == 2 }
        // A bare session with the same id plays the moderator. Its token has no T1== prefix, so
        // its connection data is empty, and it records the type and payload of every signal it
        // gets.
        val moderator = Session.Builder(context, "key", "S2").build()
        val toModerator = mutableListOf<Pair<String, String>>()
        moderator.setSignalListener { _, type, data, _ -> toModerator += type to data }
        moderator.connect("token")
        val incoming = Channel<IncomingSignal>(Channel.UNLIMITED)
        // The messenger on b is not kept; only its registered channel is read. Both messengers get
        // an empty frame flow because this path takes no WebSocket frames.
        OpentokSignalsMessenger(main, b, emptyFlow()).registerSignalsChannel(incoming)
        val messenger = OpentokSignalsMessenger(main, a, emptyFlow())

        val chat = ChatOutgoingData("Ann", "EVENT", false, "m1", false, "EVENT", "main", "", "Hello", "2025-05-20T09:02:10.00", "(u1)", "UI_SPEAKER")
        assertEquals(SignalSendingResult.SUCCESS, messenger.sendSignal(OutgoingSignal.Chat(chat)))
        assertEquals(SignalSendingResult.SUCCESS, messenger.sendSignal(OutgoingSignal.HandAction.RaiseHand.INSTANCE))

        var received: IncomingSignal? = null
        // Keeps the first incoming signal across retries, because each tryReceive consumes one.
        // The moderator must see exactly two signals, the chat and the hand, since every session
        // of the id receives every signal.
        idleUntil("chat and raised hand") {
            received = received ?: incoming.tryReceive().getOrNull()
            received != null && toModerator.size == 2
        }
        assertEquals("Hello", (received as IncomingSignal.IncomingChatData).text)
        // Picks the hand signal by its type. Its payload should report order 1, raised, and not
        // yet allowed.
        val hand = toModerator.single { it.first == "speaker-raise-hand" }.second.let(::JSONObject)
        assertEquals(listOf(1, true, false), listOf(hand.get("raiseHandOrder"), hand.get("raiseHand"), hand.get("isAllowed")))
    }
}
