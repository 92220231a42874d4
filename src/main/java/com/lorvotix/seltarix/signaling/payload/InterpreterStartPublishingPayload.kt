package com.lorvotix.seltarix.signaling.payload

import kotlinx.serialization.json.JsonObjectBuilder
import app.ui.ids.PlayerSettings
import kotlinx.serialization.json.JsonElementBuildersKt
import kotlinx.serialization.json.b

/**
 * Announces that this user publishes one stream in the outgoing session, sent as a USER_STATE
 * message.
 */
class InterpreterStartPublishingPayload(
    sessionId: String,
    sessionDataStorage: PlayerSettings,
    val outgoingSessionId: String,
    val streamId: String
) : BasePayload(
    sessionDataStorage.getSessionData(),
    sessionId
) {
    override val messageType: String
        get() = "USER_STATE"

    override fun getJsonMessage(): b? = null

    /**
     * The stream list is keyed by the outgoing session, not by the session this payload is
     * addressed to.
     */
    override fun getMessage(): String {
        val sessionIdKey = SessionRelatedKey(outgoingSessionId)
        val payloadBuilder = JsonObjectBuilder()
        payloadBuilder.put("browserId", getBrowserIdJson())
        payloadBuilder.put("userId", getUserIdJson())
        // The array holds exactly one entry, this stream's id.
        payloadBuilder.putJsonArray(sessionIdKey.getKey("streams:%s")) {
            this.addValue(streamId)
        }
        return payloadBuilder.build().toString()
    }
}
