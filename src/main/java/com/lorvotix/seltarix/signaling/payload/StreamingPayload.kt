/*
 * Builds a USER_STATE message listing a user's streams, using the browserIdJson, userIdJson and
 * sourceRelatedKey that BasePayload provides.
 */
package com.lorvotix.seltarix.signaling.payload

import app.ui.ids.PlayerSettings as SessionData
import kotlinx.serialization.json.add
import kotlinx.serialization.json.JsonElement as b
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.putJsonArray

/**
 * The base class receives the session data's sessionKey() and the session id.
 */
class StreamingPayload(
    sessionId: String,
    val sessionDataStorage: SessionData,
    val streamId: String,
) : BasePayload(sessionDataStorage.sessionKey(), sessionId) {
    override fun getMessageType(): String
        = "USER_STATE"
    override fun getMessage(): String?
        = buildJsonObject {
            put("browserId", browserIdJson)
            put("userId", userIdJson)
            // An empty streamId yields an empty streams array, and any other value yields a
            // one-element array.
            if (streamId.isNullOrEmpty()) {
                putJsonArray(sourceRelatedKey.getKey("streams:%s")) {}
            } else {
                putJsonArray(sourceRelatedKey.getKey("streams:%s")) {
                    add(streamId)
                }
            }

        }.toString()
    /**
     * This payload has no JsonElement form. It is carried only as getMessage text.
     */
    override fun getJsonMessage(): b?
        = null
}
