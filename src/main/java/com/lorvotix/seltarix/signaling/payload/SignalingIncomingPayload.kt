/*
 * Wraps one raw signaling message string and exposes typed views of it, each computed by a
 * property getter that parses the whole string again on every access, so nothing is cached and
 * reading two views of one message parses twice. Most getters decode with kotlinx.serialization
 * into a nested @Serializable payload class and copy its fields into a plain data class of the
 * same shape. rawData instead reads four top-level fields through SignalDataParser, and
 * syncSpeakerData walks the JSON tree by hand. All kotlinx decoding goes through the private json
 * property, which ignores unknown keys. The getters share no state besides the immutable source
 * string.
 */
package com.lorvotix.seltarix.signaling.payload

import util.parseCaptionStatus
import util.parseIssuer

import com.lorvotix.seltarix.datastore.models.Language
import com.lorvotix.seltarix.datastore.models.UserRole

import java.util.ArrayList

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

import org.json.JSONObject

/**
 * As a data class whose only constructor property is the source string, two payloads are equal
 * exactly when their raw strings are equal, whitespace and key order included.
 */
data class SignalingIncomingPayload(
    private val source: String,
) {
    /**
     * Parses source as a JSON object, and jsonObject throws if the top level is not an object. It
     * reads type, message, timestamp and data through the parser; a missing key passes null to the
     * parser, and wherever the parser returns null the companion default is used instead.
     */
    val rawData: SignalingBasePayload get() {
        val jsonData = json.parseToJsonElement(source).jsonObject
        val parser = SignalDataParser()
        return SignalingBasePayload(
            type = parser.parseString(jsonData[TYPE_KEY]) ?: DEFAULT_TYPE,
            message = parser.parseString(jsonData[MESSAGE_KEY]) ?: DEFAULT_MESSAGE,
            timestamp = parser.parseLong(jsonData[TIMESTAMP_KEY]) ?: DEFAULT_TIMESTAMP,
            data = parser.parseString(jsonData[DATA_KEY]) ?: DEFAULT_DATA,
        )
    }

    /**
     * Decoding is strict about required fields: every ChatPayloadData field without a default must
     * be present, including the nullable sessionId, or decodeFromString throws. Only author may be
     * omitted, and then it becomes an empty string rather than null.
     */
    val chatData: ChatData get() {
        val payload = json.decodeFromString(ChatPayloadData.serializer(), source)

        // Arguments are positional and must follow ChatData's declared order; many neighbours are
        // Strings, so a swap would still compile.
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

    /**
     * Same flow as chatData, but PrivateChatPayloadData types author as non-null with no default,
     * so a private message that lacks author or sends author as null fails to decode.
     */
    val privateChatData: PrivateChatData get() {
        val payload = json.decodeFromString(PrivateChatPayloadData.serializer(), source)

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

    /**
     * Every field of UpdateChatSerializedPayloadData and of its nested message defaults to null,
     * so even {} decodes. The result always carries an EntityMessage, with all fields null when
     * message is absent, so message == null never signals a missing message.
     */
    val chatUpdateData: UpdateChatPayloadData get() {
        val payload = json.decodeFromString(UpdateChatSerializedPayloadData.serializer(), source)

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

    /**
     * The flag comes from the parseCaptionStatus extension on the raw string, not from the private
     * json decoder, so the ignoreUnknownKeys setting is not involved here.
     */
    val captioningStatusMessage: CaptionStatusMessage get() {
        return CaptionStatusMessage(
            captioningEnabled = source.parseCaptionStatus(),
        )
    }

    fun prepareAdmitUserData() {
        TODO("Not yet implemented")
    }

    /**
     * All six UserAdmittedPayloadData fields are required, so a message that lacks, for example,
     * eventId throws even though only iss is read.
     */
    val userAdmittedPayloadData: UserAdmittedData get() {
        val payload = json.decodeFromString(UserAdmittedPayloadData.serializer(), source)
        // The role comes from the payload's iss field.
        return UserAdmittedData(userRole = parseIssuer(payload.iss))
    }

    /**
     * Copies the three required string fields one to one; any missing field makes decoding throw.
     */
    val pollData: PollData get() {
        val payload = json.decodeFromString(PollPayload.serializer(), source)

        return PollData(
            id = payload.id,
            externalId = payload.externalId,
            status = payload.status,
        )
    }

    val captioningMessage: CaptioningMessageData get() {
        val payload = json.decodeFromString(CaptioningMessagePayload.serializer(), source)

        return CaptioningMessageData(
            text = payload.message,
        )
    }

    /**
     * All three fields are required, and mute must be a JSON boolean.
     */
    val toggleSpeakerAudioData: ToggleSpeakerAudioData get() {
        val payload = json.decodeFromString(ToggleSpeakerAudioPayload.serializer(), source)

        return ToggleSpeakerAudioData(
            initiatorRole = payload.initiatorRole,
            sessionId = payload.sessionId,
            mute = payload.mute,
        )
    }

    /**
     * Wire names differ from property names: in and out become incomingLanguage and
     * outgoingLanguage, and the session key is spelled initiatorWebsocketSessionId with a
     * lowercase s.
     */
    val updateLanguagesStateData: UpdateLanguagesStateData get() {
        val payload = json.decodeFromString(UpdateLanguagesStatePayload.serializer(), source)

        return UpdateLanguagesStateData(
            initiatorRole = payload.initiatorRole,
            initiatorWebSocketSessionId = payload.initiatorWebSocketSessionId,
            incomingLanguage = payload.incomingLanguage,
            outgoingLanguage = payload.outgoingLanguage,
        )
    }

    /**
     * All three required fields are copied unchanged; block must be a JSON boolean.
     */
    val updateStreamingStateData: UpdateStreamingStateData get() {
        val payload = json.decodeFromString(UpdateStreamingStatePayload.serializer(), source)

        return UpdateStreamingStateData(
            initiatorRole = payload.initiatorRole,
            sessionId = payload.sessionId,
            block = payload.block,
        )
    }

    /**
     * Each Language is built with the label first and the language value second. So
     * {"from":"x","fromLabel":"X",...} gives Language("X", "x") as fromLanguage.
     */
    val florChangeLanguageMessage: ChangeLanguageMessageData get() {
        val payload = json.decodeFromString(FlorChangeLanguageMessagePayload.serializer(), source)

        return ChangeLanguageMessageData(
            fromLanguage = Language(payload.fromLabel, payload.from),
            toLanguage = Language(payload.toLabel, payload.to),
        )
    }

    /**
     * Only initiatorRole is read; any other keys in the message are dropped by ignoreUnknownKeys.
     */
    val forceLogoutData: ForceLogoutData get() {
        val payload = json.decodeFromString(ForceUserLogoutPayload.serializer(), source)

        return ForceLogoutData(
            initiatorRole = payload.initiatorRole,
        )
    }

    // Collects per-session speaker state from the keys of every top-level "state" object.
    val syncSpeakerData: SyncSpeakerDataData get() {
        // Builds one entry per session id, merged across keys. Each key names a field and a
        // session as a prefix plus an id (streams:, canPublish:, raiseHand:, video:,
        // raiseHandOrder:), and the first key seen for an id creates its entry. Example: state
        // {"browserId":"b1","streams:s1":["a"],"canPublish:s1":true,"raiseHandOrder:s2":3} yields
        // s1 with streams [a], canPublish true and order 0, plus s2 with null streams, canPublish
        // false and order 3.
        val listStreamsData: ArrayList<SyncSpeakerDataStreams> = arrayListOf()
        // Stays empty when no browserId key is found. When several state objects carry one, the
        // last read wins.
        var browserId = ""
        // This local org.json object shadows the json property, so the parse below needs this.json
        // to reach the kotlinx parser. org.json is used here only to list the top-level key names.
        val json = JSONObject(source)
        val jsonElementFromString = this.json.parseToJsonElement(source)
        // names() returns null for an object without keys; the loop is then skipped and an empty
        // result is returned.
        json.names()?.let { jsonObject ->
            for (i in 0 until jsonObject.length()) {
                val elementInsideJson = jsonObject.getString(i)
                // This is a substring test, so any top-level key containing state is treated as a
                // state object. Its value must be a JSON object, or the cast below throws
                // ClassCastException.
                if (elementInsideJson.contains("state")) {
                    val getState = jsonElementFromString.jsonObject[elementInsideJson] as JsonObject
                    // Keys are tested with contains, not prefix or equality, so each test below
                    // runs independently. Branch order matters only for which branch creates a
                    // session's entry first.
                    getState.keys.forEach { keys ->
                        if (keys.contains("browserId")) {
                            // A JSON null value gives the text null here, and a nested object or
                            // array makes jsonPrimitive throw.
                            browserId = getState.jsonObject[keys]?.jsonPrimitive?.content.toString()
                        }
                        if (keys.contains("streams:")) {
                            // replace strips every occurrence of the prefix, so streams:abc yields
                            // the session id abc.
                            val sessionId =
                                keys.replace("streams:", "")
                            // When merging into an existing entry, streams are filled only if they
                            // are still null or empty and the incoming array is non-empty. So the
                            // first non-empty list for a session wins, and later ones are ignored.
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
                                                    // Mutates the existing entry in place, which is why
                                                    // SyncSpeakerDataStreams declares var fields.
                                                    it.streams = listStreams
                                                }
                                            }
                                        }
                                    }
                                }
                            } else {
                                // A new entry gets an empty list, not null, when the value is JSON
                                // null or an empty array. Its canPublish is null, whereas entries
                                // created by the raiseHand, video and raiseHandOrder branches
                                // start with false.
                                val listStreams = arrayListOf<String>()
                                if ((getState.jsonObject[keys] != null) && ((getState.jsonObject[keys]) !is JsonNull)) {
                                    // jsonArray throws IllegalArgumentException when the value is
                                    // present but is not an array.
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
                                        // Overwrites any earlier value. booleanOrNull gives null
                                        // for JSON null or for non-boolean text such as "yes".
                                        it.canPublish = getState.jsonObject[keys]?.jsonPrimitive?.booleanOrNull
                                    }
                                }
                            } else {
                                // A canPublish key seen before any other key for its session
                                // creates the entry with null streams and the parsed flag.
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
                        // This appends a new entry only when the session id is not already
                        // listed. The later streams, canPublish and raiseHandOrder merges update
                        // the entry with that id.
                        if (keys.contains("raiseHand:")) {
                            val sessionId =
                                keys.replace("raiseHand:", "")
                            // The value under this key is never read; only its presence matters.
                            // The entry it adds keeps order 0 until a raiseHandOrder: key for the
                            // same id overwrites it.
                            if (!sessionIdPresentInData(sessionId, listStreamsData)) {
                                listStreamsData.add(
                                    SyncSpeakerDataStreams(
                                        streams = null,
                                        sessionId = sessionId,
                                        canPublish = false,
                                        raiseHandOrder = 0,
                                    ),
                                )
                            }
                        }
                        // Like raiseHand, this appends an entry with canPublish false only when
                        // the session id is not yet present.
                        if (keys.contains("video:")) {
                            val sessionId =
                                keys.replace("video:", "")
                            // As with raiseHand, the value is ignored and only an entry's
                            // existence is ensured.
                            if (!sessionIdPresentInData(sessionId, listStreamsData)) {
                                listStreamsData.add(
                                    SyncSpeakerDataStreams(
                                        streams = null,
                                        sessionId = sessionId,
                                        canPublish = false,
                                        raiseHandOrder = 0,
                                    ),
                                )
                            }
                        }

                        // The raiseHand: test above never matches these keys, because the
                        // character after raiseHand here is O, not a colon.
                        if (keys.contains("raiseHandOrder:")) {
                            val sessionId =
                                keys.replace("raiseHandOrder:", "")
                            if (listStreamsData.isNotEmpty() && sessionIdPresentInData(sessionId, listStreamsData)) {
                                listStreamsData.forEach {
                                    if (it.sessionId == sessionId) {
                                        // content?.toIntOrNull reads the number whether it is
                                        // quoted or not. A JSON null, non-numeric or out-of-range
                                        // value sets the order to null, replacing the 0 set at
                                        // creation.
                                        it.raiseHandOrder =
                                            getState.jsonObject[keys]?.jsonPrimitive?.content?.toIntOrNull()
                                    }
                                }
                            } else {
                                // intOrNull likewise yields null for a value that is not an
                                // integer within Int range.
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

        // streamsData keeps sessions in the order they were first seen, and the same mutable list
        // is handed over without copying.
        return SyncSpeakerDataData(
            browserId = browserId,
            streamsData = listStreamsData,
        )
    }

    /**
     * A linear scan with early return, so each key costs time proportional to the number of
     * sessions collected so far.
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

    /**
     * These key names and fallbacks are used only by rawData; the empty-string and zero defaults
     * keep its fields non-null.
     */
    companion object {
        const val TYPE_KEY = "type"
        const val MESSAGE_KEY = "message"
        const val TIMESTAMP_KEY = "timestamp"
        const val DATA_KEY = "data"

        const val DEFAULT_TYPE = ""
        const val DEFAULT_MESSAGE = ""
        const val DEFAULT_TIMESTAMP = 0L
        const val DEFAULT_DATA = ""
    }

    @Serializable
    data class CaptioningMessagePayload(
        @SerialName("text") val message: String
    )
    data class CaptioningMessageData(
        val text: String,
    )

    data class CaptionStatusMessage(
        val captioningEnabled: Boolean
    )

    /**
     * Maps the JSON key type onto id and data onto status, so {"type":"a","data":"b"} decodes to
     * id a and status b.
     */
    @Serializable
    data class AdmittedPayload(
        @SerialName("type") val id: String,
        @SerialName("data") val status: String
    )

    data class ChangeLanguageMessageData(
        val fromLanguage: Language,
        val toLanguage: Language,
    )

    /**
     * Unlike PrivateChatData, ChatData allows a null author.
     */
    data class ChatData(
        val id: String,
        val time: String,
        val label: String,
        val author: String?,
        val userDetails: String,
        val text: String,
        val chatType: String,
        val isSystem: Boolean,
        val userRole: String,
        val sessionId: String?,
        val room: String,
        val hidden: Boolean
    )

    @Serializable
    data class ChatPayloadData(
        val id: String,
        val time: String,
        val label: String,
        val author: String? = "",
        val userDetails: String,
        val text: String,
        val chatType: String,
        val isSystem: Boolean,
        val userRole: String,
        val sessionId: String?,
        val room: String,
        val hidden: Boolean
    )

    /**
     * Mirrors EntitySerializedMessage field for field with every field nullable, so chatUpdateData
     * can copy each one through a safe call.
     */
    data class EntityMessage(
        val id: String?,
        val time: String?,
        val author: String?,
        val userDetails: String?,
        val text: String?,
        val htmlText: String?,
        val isNew: Boolean?,
        val chatType: String?,
        val isSystem: Boolean?,
        val userRole: String?,
        val sessionId: String?,
        val room: String?,
        val hidden: Boolean?,
        val hasDividingDate: Boolean?
    )

    @Serializable
    data class FlorChangeLanguageMessagePayload(
        @SerialName("from")
        val from: String,
        @SerialName("to")
        val to: String,
        @SerialName("fromLabel")
        val fromLabel: String,
        @SerialName("toLabel")
        val toLabel: String,
    )

    /**
     * The null defaults make every field optional on the wire; a missing key and an explicit null
     * decode the same way.
     */
    @Serializable
    data class EntitySerializedMessage(
        val id: String? = null,
        val time: String? = null,
        val author: String? = null,
        val userDetails: String? = null,
        val text: String? = null,
        val htmlText: String? = null,
        val isNew: Boolean? = null,
        val chatType: String? = null,
        val isSystem: Boolean? = null,
        val userRole: String? = null,
        val sessionId: String? = null,
        val room: String? = null,
        val hidden: Boolean? = null,
        val hasDividingDate: Boolean? = null,
    )

    /**
     * All three fields are required strings with no defaults.
     */
    @Serializable
    data class PollPayload(
        @SerialName("id")
        val id: String,
        @SerialName("externalId")
        val externalId: String,
        @SerialName("status")
        val status: String
    )

    data class PollData(
        val id: String,
        val externalId: String,
        val status: String
    )

    data class PrivateChatData(
        val id: String,
        val time: String,
        val label: String,
        val author: String,
        val userDetails: String,
        val text: String,
        val chatType: String,
        val isSystem: Boolean,
        val userRole: String,
        val sessionId: String?,
        val room: String,
        val hidden: Boolean
    )

    @Serializable
    data class ForceUserLogoutPayload(
        @SerialName("initiatorRole")
        val initiatorRole: String
    )

    data class ForceLogoutData(
        val initiatorRole: String
    )

    @Serializable
    data class PrivateChatPayloadData(
        @SerialName("id")
        val id: String,
        @SerialName("time")
        val time: String,
        @SerialName("label")
        val label: String,
        @SerialName("author")
        val author: String,
        @SerialName("userDetails")
        val userDetails: String,
        @SerialName("text")
        val text: String,
        @SerialName("chatType")
        val chatType: String,
        @SerialName("isSystem")
        val isSystem: Boolean,
        @SerialName("userRole")
        val userRole: String,
        @SerialName("sessionId")
        val sessionId: String?,
        @SerialName("room")
        val room: String,
        @SerialName("hidden")
        val hidden: Boolean,
    ) {
        companion object {
        }
    }

    @Serializable
    data class SignalingBasePayload(
        val type: String,
        val message: String,
        val timestamp: Long,
        val data: String,
    )

    data class SyncSpeakerDataData(
        val browserId: String,
        val streamsData: ArrayList<SyncSpeakerDataStreams>,
    )

    /**
     * Fields are var because syncSpeakerData fills them in as later keys for the same session
     * arrive. Entries built there always get a non-null sessionId.
     */
    data class SyncSpeakerDataStreams(
        var streams: List<String>?,
        var sessionId: String?,
        var canPublish: Boolean?,
        var raiseHandOrder: Int?
    )

    data class ToggleSpeakerAudioData(
        val initiatorRole: String,
        val sessionId: String,
        val mute: Boolean,
    )

    @Serializable
    data class ToggleSpeakerAudioPayload(
        val initiatorRole: String,
        val sessionId: String,
        val mute: Boolean
    ) {
        companion object
    }
    // For handling Chat Update
    data class UpdateChatPayloadData(
        val typeUpdate: String?,
        val operation: String?,
        val room: String?,
        val message: EntityMessage?
    )

    @Serializable
    data class UpdateChatSerializedPayloadData(
        val typeUpdate: String? = null,
        val operation: String? = null,
        val room: String? = null,
        val message: EntitySerializedMessage? = null
    ) {
        companion object
    }

    @Serializable
    data class UpdateLanguagesStatePayload(
        @SerialName("initiatorRole") val initiatorRole: String,
        @SerialName("initiatorWebsocketSessionId") val initiatorWebSocketSessionId: String,
        @SerialName("in") val incomingLanguage: String,
        @SerialName("out") val outgoingLanguage: String,
    )

    data class UpdateLanguagesStateData(
        val initiatorRole: String,
        val initiatorWebSocketSessionId: String,
        val incomingLanguage: String,
        val outgoingLanguage: String,
    )

    /**
     * Same three fields and types as ToggleSpeakerAudioPayload.
     */
    @Serializable
    data class UpdateMuteStatePayload(val initiatorRole: String, val sessionId: String, val mute: Boolean)

    /**
     * No field has a default, so all six must be present, and exp must fit in an Int.
     */
    @Serializable
    data class UserAdmittedPayloadData(
        val exp: Int,
        val jti: String,
        val sub: String,
        val iss: String,
        val eventId: String,
        val chairperson: Boolean
    )

    @Serializable
    data class UpdateStreamingStatePayload(
        val initiatorRole: String,
        val sessionId: String,
        val block: Boolean
    )

    /**
     * Internal data classes, not participating in de/serialization.
     */
    data class UserAdmittedData(
        val userRole: UserRole
    )

    /**
     * A plain copy of UpdateStreamingStatePayload, returned by updateStreamingStateData.
     */
    data class UpdateStreamingStateData(
        val initiatorRole: String,
        val sessionId: String,
        val block: Boolean
    )
}
