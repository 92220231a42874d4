/*
 * Turns outgoing signals and connection events into JSON text envelopes for the signaling channel,
 * each stamped with the userId this instance holds. prepareOutgoingSignal maps an OutgoingSignal
 * to arguments for preparePayload. preparePayload first builds a message body for the SignalType,
 * then wraps it as {type, params:{userId}, message}. Most bodies are JSON objects turned into
 * strings. Their per-session keys come from a SessionRelatedKey built on the session id.
 */
package com.lorvotix.seltarix.signaling.payload

import com.lorvotix.seltarix.rtc.integration.models.OutgoingSignal
import app.ui.ids.PlayerSettings as SessionData
import app.ui.ids.Session as SourceSession
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.add
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray

data class SignalingOutgoingPayload(val userId: String) {
    /**
     * Both hand actions send RAISE_HAND and differ only in the raised flag, and both end-waiting
     * actions send END_WAITING and differ only in withVideo. Chat returns an empty string rather
     * than an envelope.
     */
    fun prepareOutgoingSignal(signal: OutgoingSignal, sourceSession: SourceSession, order: Int): String = when (signal) {
        is OutgoingSignal.HandAction.LowerHand -> preparePayload(
            sessionId = sourceSession.getSessionId(),
            payloadType = SignalType.RAISE_HAND,
            order = order,
            raised = false
        )

        is OutgoingSignal.HandAction.RaiseHand -> preparePayload(
            sessionId = sourceSession.getSessionId(),
            payloadType = SignalType.RAISE_HAND,
            order = order,
            raised = true
        )

        is OutgoingSignal.ClassroomAction.EndWaitingNoVideo -> preparePayload(sourceSession.getSessionId(), payloadType = SignalType.END_WAITING, withVideo = false)
        is OutgoingSignal.ClassroomAction.EndWaitingWithVideo -> preparePayload(sourceSession.getSessionId(), payloadType = SignalType.END_WAITING, withVideo = true)
        is OutgoingSignal.Chat -> ""
    }

    /**
     * The defaults yield a CONNECT payload with empty session id and token, so a caller only
     * passes the arguments its SignalType reads.
     */
    fun preparePayload(
        sessionId: String = "",
        jwtToken: String = "",
        payloadType: SignalType = SignalType.CONNECT,
        order: Int = 0,
        streamId: String = "",
        raised: Boolean = false,
        enabled: Boolean = false,
        withVideo: Boolean = false,
        sessionData: SessionData? = null,
        userRole: String = "",
        roomLanguage: String = "none",
        publishStatus: Boolean = false,
        incomingLanguage: String? = null,
        outgoingLanguage: String? = null
    ): String {
        val key = SessionRelatedKey(sessionId)
        // For most types the chosen body is a JSON object serialized to text, so the envelope's
        // message field carries JSON inside a string.
        val messageString = when (payloadType) {
            SignalType.ADMIT_TO_MEETING, SignalType.REJECT_FROM_MEETING -> {
                // The body is a one-element array holding this instance's userId, for example
                // userId "u1" gives ["u1"].
                listOf(userId).map { id -> JsonPrimitive(id) }.let {
                    JsonArray(it).toString()
                }
            }
            // The token is sent as the whole message, with no JSON wrapping.
            SignalType.HELLO, SignalType.LOBBY_WAITING -> jwtToken
            SignalType.GOOD_BYE -> ""
            SignalType.INTERPRETER_SET_ROOM -> roomLanguage
            // The message is the text "true" or "false".
            SignalType.INTERPRETER_SET_PUBLISH_STATUS -> publishStatus.toString()
            else -> buildJsonObject {
                // DISCONNECT sends JSON null for both identity fields. Every other object type
                // repeats userId in both fields.
                put("browserId", if (payloadType != SignalType.DISCONNECT) JsonPrimitive(userId) else JsonNull)
                put("userId", if (payloadType != SignalType.DISCONNECT) JsonPrimitive(userId) else JsonNull)

                when (payloadType) {
                    // Announces a fresh participant with hand down, order 0, no publish right, and
                    // audio and video off, using userId as the connection id.
                    SignalType.CONNECT -> {
                        put("userRole", userRole)
                        put("name", sessionData?.name)
                        put("host", false)
                        put("authToken", sessionData?.authToken)
                        put("activeLanguageTypes", buildJsonObject {
                            put("in", "incoming")
                            put("out", "outgoing")
                        })
                        put("activeLanguages", buildJsonObject {
                            put("outgoing", "SRC")
                        })
                        put(key.getKey("raiseHand:%s"), false)
                        put(key.getKey("raiseHandOrder:%s"), 0)
                        put(key.getKey("canPublish:%s"), false)
                        put(key.getKey("connectionId:%s"), userId)
                        put(key.getKey("audio:%s"), false)
                        put(key.getKey("video:%s"), false)
                    }
                    // Unlike CONNECT, the interpreter starts with canPublish and audio set to
                    // true. A null outgoingLanguage is written as JSON null, and a null
                    // incomingLanguage falls back to "SRC".
                    SignalType.INTERPRETER_CONNECT -> {
                        put("userRole", userRole)
                        put("name", sessionData?.name)
                        put("host", false)
                        put("authToken", sessionData?.authToken)
                        put("activeLanguageTypes", buildJsonObject {
                            put("in", "source")
                            put("out", "outgoing")
                        })
                        put("activeLanguages", buildJsonObject {
                            put("relay", JsonNull)
                            put("outgoing", JsonPrimitive(outgoingLanguage))
                            put("incoming", JsonPrimitive(incomingLanguage ?: "SRC"))
                            put("source", "SRC")
                        })
                        put(key.getKey("raiseHand:%s"), false)
                        put(key.getKey("raiseHandOrder:%s"), 0)
                        put(key.getKey("canPublish:%s"), true)
                        put(key.getKey("connectionId:%s"), userId)
                        put(key.getKey("audio:%s"), true)
                        put(key.getKey("video:%s"), false)
                    }
                    SignalType.INTERPRETER_START_PUBLISH -> {
                        // The stream id is lowercased here. STREAMING sends it unchanged.
                        putJsonArray(key.getKey("streams:%s")) { add(streamId.lowercase()) }
                    }
                    SignalType.INTERPRETER_STOP_PUBLISH -> putJsonArray(key.getKey("streams:%s")) {}
                    // Every per-session key is set to null, including streams and waiting, which
                    // CONNECT never sets.
                    SignalType.DISCONNECT -> {
                        put(key.getKey("raiseHand:%s"), JsonNull)
                        put(key.getKey("raiseHandOrder:%s"), JsonNull)
                        put(key.getKey("canPublish:%s"), JsonNull)
                        put(key.getKey("connectionId:%s"), JsonNull)
                        put(key.getKey("audio:%s"), JsonNull)
                        put(key.getKey("video:%s"), JsonNull)
                        put(key.getKey("streams:%s"), JsonNull)
                        put(key.getKey("waiting:%s"), JsonNull)
                    }
                    // The same enabled argument sets video here and audio for MIC_HANDLING.
                    SignalType.VIDEO_HANDLING -> put(key.getKey("video:%s"), enabled)
                    SignalType.MIC_HANDLING -> put(key.getKey("audio:%s"), enabled)
                    SignalType.STREAMING -> putJsonArray(key.getKey("streams:%s")) { add(streamId) }
                    // Marks the user as waiting with publish allowed and hand down.
                    SignalType.WAITING -> {
                        put(key.getKey("canPublish:%s"), true)
                        put(key.getKey("waiting:%s"), true)
                        put(key.getKey("raiseHand:%s"), false)
                    }
                    SignalType.END_WAITING -> {
                        put(key.getKey("video:%s"), withVideo)
                        put(key.getKey("waiting:%s"), false)
                    }
                    // Lowering a hand also nulls canPublish. The order written is fixed at 1 when
                    // raised and 2 when lowered, for example raised=false gives raiseHandOrder 2.
                    SignalType.RAISE_HAND -> {
                        if (!raised) put(key.getKey("canPublish:%s"), JsonNull)
                        put(key.getKey("raiseHand:%s"), raised)
                        put(key.getKey("raiseHandOrder:%s"), if (raised) 1 else 2)
                    }
                    else -> {}
                }
            }.toString()
        }
        return buildJsonObject {
            // The type string comes from PayloadKt.getType for the SignalType.
            put("type", PayloadKt.getType(payloadType))
            put("params", buildJsonObject {
                put("userId", userId)
            })
            // Publish signals carry the streams object itself instead of a serialized string
            if (payloadType == SignalType.INTERPRETER_START_PUBLISH || payloadType == SignalType.INTERPRETER_STOP_PUBLISH) {
                // For interpreter publish types the message is a nested JSON object, not a string.
                // START puts the lowercased streamId in the array, and STOP sends an empty array.
                put("message", buildJsonObject {
                    putJsonArray(key.getKey("streams:%s")) {
                        if (payloadType == SignalType.INTERPRETER_START_PUBLISH) {
                            add(streamId.lowercase())
                        }
                    }
                })
            } else {
                // Every other type puts its body as a string, for example GOOD_BYE sends an empty
                // message string.
                put("message", messageString)
            }
        }.toString()
    }
}
