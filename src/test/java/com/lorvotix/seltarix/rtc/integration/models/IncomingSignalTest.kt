/*
 * Exercises IncomingSignal.createByType, which maps a signal type string and its raw payload to
 * one IncomingSignal subtype. Each test feeds sample payloads for one feature area and compares
 * results by equality, or by identity for singleton objects. Type names come in several spellings,
 * and payloads are sometimes JSON objects and sometimes plain strings. Each case therefore pins
 * which fields the parser keeps, which it drops, and what it gives for blank, unknown or
 * incomplete input.
 */
package com.lorvotix.seltarix.rtc.integration.models

import com.lorvotix.seltarix.datastore.models.Language
import com.lorvotix.seltarix.rtc.integration.models.IncomingSignal.Companion.createByType
import kotlinx.serialization.SerializationException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class IncomingSignalTest {

    /**
     * A full chat payload with every field; the malformed case at the end drops most of these and
     * must throw.
     */
    private val chat = """{"id":"m1","time":"2025-05-20T09:02:10.00","label":"","author":"Ann","userDetails":"(u1)",
        "text":"Hello","chatType":"EVENT","isSystem":false,"userRole":"UI_AUDIENCE","sessionId":null,"room":"main","hidden":false}"""

    @Test
    fun chatSignals() {
        // A public chat keeps the fields checked below; the same payload parsed as personal-chat
        // gives the private chat type.
        val public = createByType("chat", chat) as IncomingSignal.IncomingChatData
        assertEquals(listOf("m1", "2025-05-20T09:02:10.00", "Ann", "Hello", "main"),
            listOf(public.id, public.time, public.author, public.text, public.room))
        assertEquals("Hello", (createByType("personal-chat", chat) as IncomingSignal.IncomingPrivateChatData).text)
        // An update names its operation and a partial message that holds only id and hidden; the
        // message fields are read null-safely.
        val update = createByType("update-chat", """{"typeUpdate":"MESSAGE","operation":"HIDE","room":"main","message":{"id":"m1","hidden":true}}""")
            as IncomingSignal.UpdateChatSignalMessages
        assertEquals(listOf("HIDE", "m1", true), listOf(update.operation, update.message?.id, update.message?.hidden))
    }

    @Test
    fun pollSignals() {
        // A RUNNING status with a full poll yields NewPoll, whose title comes from the payload's
        // text field.
        val running = createByType("POLL_STATUS", """{"id":"p1","externalId":"e1","creator":"mod","status":"RUNNING","type":"SINGLE",
            "text":"Which talk?","createdAt":"2025-05-20T09:30:00Z","choices":[{"id":"c1","pollId":"p1","text":"Keynote"}]}""")
        assertEquals("Which talk?", (running as IncomingSignal.Polls.NewPoll).poll.title)
        // A COMPLETED status needs only id, externalId and status and yields the PollCompleted
        // singleton.
        assertSame(IncomingSignal.Polls.PollCompleted, createByType("POLL_STATUS", """{"id":"p1","externalId":"e1","status":"COMPLETED"}"""))
        // The poll type takes a numeric type and a CLOSED payload and yields the PollClosed
        // singleton.
        assertSame(IncomingSignal.Polls.PollClosed, createByType("poll", """{"type":3,"payload":"CLOSED"}"""))
    }

    @Test
    fun speakerStateSignals() {
        // Fields map by position: connectionId, canPublish, permissionCancelled.
        assertEquals(IncomingSignal.HostAllowOrDisallowStreaming("c1", true, false),
            createByType("update-streaming-state", """{"connectionId":"c1","canPublish":true,"permissionCancelled":false}"""))
        // byModerator is not kept; only the connection id and hasAudio are.
        assertEquals(IncomingSignal.ModeratorMutesOrUnmutesAudio("c1", false),
            createByType("toggle-speaker-audio", """{"connectionId":"c1","hasAudio":false,"byModerator":true}"""))
        // This payload has no connection id, so the first field is empty, and mute true arrives as
        // false in the second field.
        assertEquals(IncomingSignal.HostMutesOrUnmutesAudio("", false),
            createByType("SWITCH_STREAM_MUTE", """{"initiatorRole":"UI_SPEAKER","sessionId":"s1","mute":true}"""))
        // initiatorRole is dropped; the session id and the block flag fill the last two fields.
        assertEquals(IncomingSignal.ModeratorUpdateStreamBlockedState("", "s1", true),
            createByType("SWITCH_STREAM_BLOCK", """{"initiatorRole":"UI_MODERATOR","sessionId":"s1","block":true}"""))
        assertEquals(IncomingSignal.SyncSpeakerData("c1", true),
            createByType("sync-speaker-data", """{"connectionId":"c1","isAllowed":true}"""))
    }

    @Test
    fun captionSignals() {
        // TRANSCRIPT_STATUS accepts either a bare string or a JSON object with status: ACTIVE
        // gives true, INACTIVE gives false.
        assertEquals(IncomingSignal.CaptionStatusMessage("", true), createByType("TRANSCRIPT_STATUS", "ACTIVE"))
        assertEquals(IncomingSignal.CaptionStatusMessage("", false), createByType("TRANSCRIPT_STATUS", """{"status":"INACTIVE"}"""))
        // A blank payload gives Empty rather than a status.
        assertSame(IncomingSignal.Empty, createByType("TRANSCRIPT_STATUS", " "))
        assertEquals(IncomingSignal.CaptionTextMessage("", "Good morning"), createByType("CAPTIONING_MESSAGE", """{"text":"Good morning"}"""))
        // Each Language is built label first, then code, e.g. en with English gives
        // Language("English", "en").
        assertEquals(IncomingSignal.FlorLanguageChangeMessage("", Language("English", "en"), Language("German", "de")),
            createByType("CAPTIONS_FLOOR_LANGUAGE_CHANGED", """{"from":"en","to":"de","fromLabel":"English","toLabel":"German"}"""))
    }

    @Test
    fun sessionEndAndLobbySignals() {
        // Parsing an empty object gives an empty first field.
        assertEquals(IncomingSignal.EventEnded(""), createByType("LOGOUT_FROM_SESSION", "{}"))
        // initiatorRole is not kept, so the result holds only an empty string.
        assertEquals(IncomingSignal.HostForceLogout(""), createByType("FORCE_USER_LOGOUT", """{"initiatorRole":"UI_SPEAKER"}"""))
        // The moderator variant keeps the connection id.
        assertEquals(IncomingSignal.ModeratorForceLogout("c1"), createByType("user-force-logout", """{"connectionId":"c1"}"""))
        // The lobby payload is a bare user id string, kept as it is.
        assertEquals(IncomingSignal.ForceSendToLobby("u1"), createByType("USER_RETURNED_TO_LOBBY", "u1"))
        // The empty payload is ignored; a default-constructed EventUpdated equals the result.
        assertEquals(IncomingSignal.EventUpdated(), createByType("EVENT_UPDATED", ""))
    }

    @Test
    fun interpreterAndClassroomSignals() {
        // Keeps the initiator's websocket session id and the in and out codes; initiatorRole is
        // dropped.
        assertEquals(IncomingSignal.ModeratorSwitchLanguages("ws1", "en", "de"), createByType("SWITCH_USER_LANGS",
            """{"initiatorRole":"UI_MODERATOR","initiatorWebsocketSessionId":"ws1","in":"en","out":"de"}"""))
        // The result holds the type name itself, although the payload is empty.
        assertEquals(IncomingSignal.LowerRaisedHand("LOWER_RAISED_HAND"), createByType("LOWER_RAISED_HAND", ""))
        assertEquals(IncomingSignal.ModeratorAllowOrDisallowStreaming("c1", true),
            createByType("update-mute-state", """{"connectionId":"c1","canPublish":true}"""))
    }

    @Test
    fun unknownTypeIsEmptyAndMalformedPayloadThrows() {
        // An unknown type gives Empty instead of throwing.
        assertSame(IncomingSignal.Empty, createByType("no-such-signal", "{}"))
        // A known type whose required fields are missing throws SerializationException rather than
        // returning Empty.
        assertThrows(SerializationException::class.java) { createByType("chat", """{"id":"m1","text":"Hello"}""") }
    }
}
