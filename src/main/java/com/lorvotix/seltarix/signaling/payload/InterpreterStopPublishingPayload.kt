/*
 * Builds the USER_STATE message that withdraws the streams announced by
 * InterpreterStartPublishingPayload. It has the same browserId and userId fields and the same
 * session-derived key, but the array is left empty, so only the key marks which session it refers
 * to.
 */
package com.lorvotix.seltarix.signaling.payload

import kotlinx.serialization.json.buildJsonObject
import app.ui.ids.PlayerSettings
import kotlinx.serialization.json.putJsonArray
import kotlinx.serialization.json.JsonElement as b

class InterpreterStopPublishingPayload(
    sessionId: String,
    sessionDataStorage: PlayerSettings,
    val outgoingSessionId: String,
) : BasePayload(
    sessionDataStorage.getSessionData(),
    sessionId
) {
    override fun getMessageType(): String
        = "USER_STATE"

    override fun getJsonMessage(): b? = null

    override fun getMessage(): String {
        // The key is built exactly as in the start payload, so this stop message addresses the
        // same streams entry that the start message filled.
        val sessionIdKey = SessionRelatedKey(outgoingSessionId)
        return buildJsonObject {
            val payloadBuilder = this
            payloadBuilder.put("browserId", getBrowserIdJson())
            payloadBuilder.put("userId", getUserIdJson())
            // The stream list for the outgoing session is sent empty
            payloadBuilder.putJsonArray(sessionIdKey.getKey("streams:%s")) {
            }
        }.toString()
    }
}
