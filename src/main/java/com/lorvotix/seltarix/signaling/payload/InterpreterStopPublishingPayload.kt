package com.lorvotix.seltarix.signaling.payload

import kotlinx.serialization.json.JsonObjectBuilder
import app.ui.ids.PlayerSettings
import kotlinx.serialization.json.JsonElementBuildersKt
import kotlinx.serialization.json.b

/**
 * Counterpart of the start payload: same USER_STATE shape, but the outgoing session's stream list
 * carries no ids.
 */
class InterpreterStopPublishingPayload(
    sessionId: String,
    sessionDataStorage: PlayerSettings,
    val outgoingSessionId: String,
) : BasePayload(
    sessionDataStorage.getSessionData(),
    sessionId
) {
    override val messageType: String
        get() = "USER_STATE"

    override fun getJsonMessage(): b? = null

    override fun getMessage(): String {
        // Must use the same key template as the start payload so the empty list replaces the one
        // announced there.
        val sessionIdKey = SessionRelatedKey(outgoingSessionId)
        val payloadBuilder = JsonObjectBuilder()
        payloadBuilder.put("browserId", getBrowserIdJson())
        payloadBuilder.put("userId", getUserIdJson())
        // The stream list for the outgoing session is sent empty
        payloadBuilder.putJsonArray(sessionIdKey.getKey("streams:%s")) {
        }
        return payloadBuilder.build().toString()
    }
}
