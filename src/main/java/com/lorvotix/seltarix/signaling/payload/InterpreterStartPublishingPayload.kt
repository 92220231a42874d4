/*
 * Builds a USER_STATE signaling message that announces one stream for another session. The JSON
 * object holds browserId and userId from the BasePayload helpers, plus a one-element array keyed
 * by outgoingSessionId. PayloadFactory creates it and calls buildPayload.
 */
package com.lorvotix.seltarix.signaling.payload

import kotlinx.serialization.json.buildJsonObject
import app.ui.ids.PlayerSettings
import kotlinx.serialization.json.putJsonArray
import kotlinx.serialization.json.add
import kotlinx.serialization.json.JsonElement as b

class InterpreterStartPublishingPayload(
    sessionId: String,
    sessionDataStorage: PlayerSettings,
    val outgoingSessionId: String,
    val streamId: String
) : BasePayload(
    sessionDataStorage.getSessionData(),
    sessionId
) {
    override fun getMessageType(): String
        = "USER_STATE"

    override fun getJsonMessage(): b? = null

    override fun getMessage(): String {
        val sessionIdKey = SessionRelatedKey(outgoingSessionId)
        return buildJsonObject {
            val payloadBuilder = this
            payloadBuilder.put("browserId", getBrowserIdJson())
            payloadBuilder.put("userId", getUserIdJson())
            // The key is built by SessionRelatedKey from the "streams:%s" template and
            // outgoingSessionId. The array holds exactly one element, streamId.
            payloadBuilder.putJsonArray(sessionIdKey.getKey("streams:%s")) {
                this.add(streamId)
            }
        }.toString()
    }
}
