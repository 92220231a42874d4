package com.lorvotix.seltarix.signaling.payload

import util.parseCaptionStatus
import util.parseIssuer

import com.lorvotix.seltarix.datastore.models.Language

import java.util.ArrayList

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

import org.json.JSONObject

data class SignalingIncomingPayload(
    val rawData: String,
) {
    fun getRawData(): SignalingBasePayload {
        // Invalid JSON throws, and so does a top-level value that is not an object. Missing keys
        // fall back to the defaults in the companion object.
        val jsonData = json.parseToJsonElement(rawData).jsonObject
        val parser = SignalDataParser()
        return SignalingBasePayload(
            type = parser.parseString(jsonData[TYPE_KEY]) ?: DEFAULT_TYPE,
            message = parser.parseString(jsonData[MESSAGE_KEY]) ?: DEFAULT_MESSAGE,
            timestamp = parser.parseLong(jsonData[TIMESTAMP_KEY]) ?: DEFAULT_TIMESTAMP,
            data = parser.parseString(jsonData[DATA_KEY]) ?: DEFAULT_DATA,
        )
    }

    fun getChatData(): ChatData {
        // ignoreUnknownKeys lets extra server fields pass. A missing required field or a wrongly
        // typed value still throws SerializationException.
        val payload = json.decodeFromString(ChatPayloadData.serializer(), rawData)

        return ChatData(
            payload.id,
            payload.time,
            payload.label,
            payload.author,
            payload.userDetails,
            payload.text,
            payload.chatType,
            payload.isSystem,
            payload.userRole,
            payload.sessionId,
            payload.room,
            payload.hidden,
        )
    }

    fun getPrivateChatData(): PrivateChatData {
        val payload = json.decodeFromString(PrivateChatPayloadData.serializer(), rawData)

        return PrivateChatData(
            payload.id,
            payload.time,
            payload.label,
            payload.author,
            payload.userDetails,
            payload.text,
            payload.chatType,
            payload.isSystem,
            payload.userRole,
            payload.sessionId,
            payload.room,
            payload.hidden,
        )
    }

    fun getChatUpdateData(): UpdateChatPayloadData {
        val payload = json.decodeFromString(UpdateChatSerializedPayloadData.serializer(), rawData)

        return UpdateChatPayloadData(
            payload.typeUpdate,
            payload.operation,
            payload.room,
            EntityMessage(
                id = payload.message?.id,
                time = payload.message?.time,
                author = payload.message?.author,
                userDetails = payload.message?.userDetails,
                text = payload.message?.text,
                htmlText = payload.message?.htmlText,
                isNew = payload.message?.isNew,
                chatType = payload.message?.chatType,
                isSystem = payload.message?.isSystem,
                userRole = payload.message?.userRole,
                sessionId = payload.message?.sessionId,
                room = payload.message?.room,
                hidden = payload.message?.hidden,
                hasDividingDate = payload.message?.hasDividingDate,
            ),
        )
    }

    fun getCaptioningStatusMessage(): CaptionStatusMessage {
        return CaptionStatusMessage(
            status = rawData.parseCaptionStatus(),
        )
    }

    fun prepareAdmitUserData() {
        TODO("Not yet implemented")
    }

    fun getUserAdmittedPayloadData(): UserAdmittedData {
        val payload = json.decodeFromString(UserAdmittedPayloadData.serializer(), rawData)
        // The session id comes from the payload's iss field, not from a sessionId field.
        return UserAdmittedData(sessionId = parseIssuer(payload.iss))
    }

    fun getPollData(): PollData {
        val payload = json.decodeFromString(PollPayload.serializer(), rawData)

        return PollData(
            id = payload.id,
            externalId = payload.externalId,
            status = payload.status,
        )
    }

    fun getCaptioningMessage(): CaptioningMessageData {
        val payload = json.decodeFromString(CaptioningMessagePayload.serializer(), rawData)

        return CaptioningMessageData(
            message = payload.message,
        )
    }

    fun getToggleSpeakerAudioData(): ToggleSpeakerAudioData {
        val payload = json.decodeFromString(ToggleSpeakerAudioPayload.serializer(), rawData)

        return ToggleSpeakerAudioData(
            initiatorRole = payload.initiatorRole,
            sessionId = payload.sessionId,
            mute = payload.mute,
        )
    }

    fun getUpdateLanguagesStateData(): UpdateLanguagesStateData {
        val payload = json.decodeFromString(UpdateLanguagesStatePayload.serializer(), rawData)

        return UpdateLanguagesStateData(
            initiatorRole = payload.initiatorRole,
            initiatorWebSocketSessionId = payload.initiatorWebSocketSessionId,
            incomingLanguage = payload.incomingLanguage,
            outgoingLanguage = payload.outgoingLanguage,
        )
    }

    fun getUpdateStreamingStateData(): UpdateStreamingStateData {
        val payload = json.decodeFromString(UpdateStreamingStatePayload.serializer(), rawData)

        return UpdateStreamingStateData(
            initiatorRole = payload.initiatorRole,
            sessionId = payload.sessionId,
            block = payload.block,
        )
    }

    fun getFlorChangeLanguageMessage(): ChangeLanguageMessageData {
        val payload = json.decodeFromString(FlorChangeLanguageMessagePayload.serializer(), rawData)

        return ChangeLanguageMessageData(
            sourceLanguage = Language(label = payload.fromLabel, code = payload.from),
            targetLanguage = Language(label = payload.toLabel, code = payload.to),
        )
    }

    fun getForceLogoutData(): ForceLogoutData {
        val payload = json.decodeFromString(ForceUserLogoutPayload.serializer(), rawData)

        return ForceLogoutData(
            initiatorRole = payload.initiatorRole,
        )
    }

    // Collects per-session speaker state from the keys of every top-level "state" object.
    fun getSyncSpeakerData(): SyncSpeakerDataData {
        val listStreamsData: ArrayList<SyncSpeakerDataStreams> = arrayListOf()
        var browserId = ""
        // This local org.json object shadows the json property, so line 186 needs this.json to
        // reach the kotlinx parser. org.json is used here only to list the top-level key names.
        val json = JSONObject(rawData)
        val jsonElementFromString = this.json.parseToJsonElement(rawData)
        // names() returns null for an empty object, so the result then has browserId "" and no
        // streams.
        json.names()?.let { jsonObject ->
            for (i in 0 until jsonObject.length()) {
                val elementInsideJson = jsonObject.getString(i)
                // The match is a substring test, so any top-level key containing "state" is read.
                // Its value must be a JSON object, or the cast throws ClassCastException.
                if (elementInsideJson.contains("state")) {
                    val getState = jsonElementFromString.jsonObject[elementInsideJson] as JsonObject
                    getState.keys.forEach { keys ->
                        if (keys.contains("browserId")) {
                            // If several keys contain "browserId", the last one in key order wins.
                            // A JSON null value becomes the text "null".
                            browserId = getState.jsonObject[keys]?.jsonPrimitive?.content.toString()
                        }
                        if (keys.contains("streams:")) {
                            // replace removes every occurrence of the prefix, not only the leading
                            // one. The remainder is used as the session id.
                            val sessionId =
                                keys.replace("streams:", "")
                            // Streams are filled into an existing entry only while its streams are
                            // null or empty. An entry created first by canPublish, raiseHand or
                            // video still gets its streams, whatever the key order.
                            if (listStreamsData.isNotEmpty() && sessionIdPresentInData(sessionId, listStreamsData)) {
                                listStreamsData.forEach {
                                    if (it.sessionId == sessionId) {
                                        if (it.streams.isNullOrEmpty()) {
                                            if ((getState.jsonObject[keys] !is JsonNull)) {
                                                if ((getState.jsonObject[keys])?.jsonArray?.isNotEmpty() == true) {
                                                    val listStreams = arrayListOf<String>()
                                                    (getState.jsonObject[keys])?.jsonArray?.forEach { item ->
                                                        listStreams.add(item.jsonPrimitive.content)
                                                    }
                                                    it.streams = listStreams
                                                }
                                            }
                                        }
                                    }
                                }
                            } else {
                                val listStreams = arrayListOf<String>()
                                // A new entry gets an empty list, not null, when the value is null
                                // or an empty array. A non-array value makes jsonArray throw.
                                if ((getState.jsonObject[keys] != null) && ((getState.jsonObject[keys]) !is JsonNull)) {
                                    if ((getState.jsonObject[keys])?.jsonArray?.isNotEmpty() == true) {
                                        (getState.jsonObject[keys])?.jsonArray?.forEach { item ->
                                            listStreams.add(item.jsonPrimitive.content)
                                        }
                                    }
                                }

                                listStreamsData.add(
                                    SyncSpeakerDataStreams(
                                        streams = listStreams,
                                        sessionId = sessionId,
                                        canPublish = null,
                                        raiseHandOrder = 0,
                                    ),
                                )
                            }
                        }

                        if (keys.contains("canPublish:")) {
                            val sessionId =
                                keys.replace("canPublish:", "")
                            if (listStreamsData.isNotEmpty() && sessionIdPresentInData(sessionId, listStreamsData)) {
                                listStreamsData.forEach {
                                    if (it.sessionId == sessionId) {
                                        // booleanOrNull yields null for a non-boolean value, which
                                        // replaces any canPublish already set on matching entries.
                                        it.canPublish = getState.jsonObject[keys]?.jsonPrimitive?.booleanOrNull
                                    }
                                }
                            } else {
                                listStreamsData.add(
                                    SyncSpeakerDataStreams(
                                        streams = null,
                                        sessionId = sessionId,
                                        canPublish = getState.jsonObject[keys]?.jsonPrimitive?.booleanOrNull,
                                        raiseHandOrder = 0,
                                    ),
                                )
                            }
                        }
                        // This always appends a new entry, even when the session id is already
                        // listed, so one id can appear more than once in the result. The later
                        // streams, canPublish and raiseHandOrder merges update every entry with
                        // that id.
                        if (keys.contains("raiseHand:")) {
                            val sessionId =
                                keys.replace("raiseHand:", "")
                            listStreamsData.add(
                                SyncSpeakerDataStreams(
                                    streams = null,
                                    sessionId = sessionId,
                                    canPublish = false,
                                    raiseHandOrder = 0,
                                ),
                            )
                        }
                        // Like raiseHand, this always appends an entry with canPublish false,
                        // whether or not the session id is already present.
                        if (keys.contains("video:")) {
                            val sessionId =
                                keys.replace("video:", "")
                            listStreamsData.add(
                                SyncSpeakerDataStreams(
                                    streams = null,
                                    sessionId = sessionId,
                                    canPublish = false,
                                    raiseHandOrder = 0,
                                ),
                            )
                        }

                        if (keys.contains("raiseHandOrder:")) {
                            val sessionId =
                                keys.replace("raiseHandOrder:", "")
                            if (listStreamsData.isNotEmpty() && sessionIdPresentInData(sessionId, listStreamsData)) {
                                listStreamsData.forEach {
                                    if (it.sessionId == sessionId) {
                                        // The existing value is overwritten even when the new one
                                        // is not an integer, so a non-numeric value resets it to
                                        // null.
                                        it.raiseHandOrder =
                                            getState.jsonObject[keys]?.jsonPrimitive?.content?.toIntOrNull()
                                    }
                                }
                            } else {
                                listStreamsData.add(
                                    SyncSpeakerDataStreams(
                                        streams = null,
                                        sessionId = sessionId,
                                        canPublish = false,
                                        raiseHandOrder = getState.jsonObject[keys]?.jsonPrimitive?.intOrNull,
                                    ),
                                )
                            }
                        }
                    }
                }
            }
        }

        return SyncSpeakerDataData(
            browserId = browserId,
            streams = listStreamsData,
        )
    }

    /**
     * Linear scan, so merging n session keys costs O(n²). That is acceptable only while the state
     * objects stay small.
     */
    private fun sessionIdPresentInData(sessionId: String, listData: ArrayList<SyncSpeakerDataStreams>): Boolean {
        listData.forEach {
            if (it.sessionId == sessionId)
                return true
        }

        return false
    }

    // A new Json instance is built on every access.
    private val json: Json
        get() = Json { ignoreUnknownKeys = true }

    companion object {
        const val TYPE_KEY = "type"
        const val MESSAGE_KEY = "message"
        const val TIMESTAMP_KEY = "timestamp"
        const val DATA_KEY = "data"

        /**
         * These defaults stand in for absent keys in getRawData, so callers cannot tell an absent
         * key from one sent with the default value.
         */
        const val DEFAULT_TYPE = ""
        const val DEFAULT_MESSAGE = ""
        const val DEFAULT_TIMESTAMP = 0L
        const val DEFAULT_DATA = ""
    }
}
