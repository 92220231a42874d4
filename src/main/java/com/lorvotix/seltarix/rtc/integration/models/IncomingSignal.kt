/*
 * Turns raw signaling messages into typed events. createByType takes a message type string and its
 * data string, picks a private factory by type, and returns one subclass of the sealed
 * IncomingSignal hierarchy, or Empty when no type matches. Most factories read fields through
 * SignalingIncomingPayload. The rest decode the data with kotlinx.serialization through the
 * companion's json property, whose Json ignores unknown keys, or hand it to PollSignalParser.
 * isIncomingSignal answers from its own id set, which is kept apart from the types createByType
 * dispatches on.
 */
package com.lorvotix.seltarix.rtc.integration.models

import com.lorvotix.seltarix.voting.models.Poll
import com.lorvotix.seltarix.voting.models.toPoll

import com.lorvotix.seltarix.datastore.models.Language
import com.lorvotix.seltarix.signaling.payload.SignalingIncomingPayload
import com.lorvotix.seltarix.voting.models.EntityPoll

import kotlinx.serialization.json.Json

/**
 * Root of every parsed event. Each subclass fixes signalId in its constructor call, so several
 * subclasses can share one id, and each subclass supplies its own connectionId.
 */
sealed class IncomingSignal(val signalId: String) {
    abstract val connectionId: String

    /**
     * Not an IncomingSignal itself: a nullable copy of one chat message nested in
     * UpdateChatSignalMessages. createChatUpdate fills every field from the payload, and leaves
     * all of them null when the payload has no message.
     */
    data class UpdateEntityMessage(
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
        val hasDividingDate: Boolean?,
    )

    /**
     * Shares ID_TOGGLE_SPEAKER_AUDIO with ModeratorMutesOrUnmutesAudio, so signalId alone cannot
     * tell the two apart; callers must match on the subclass.
     */
    data class HostMutesOrUnmutesAudio(
        override val connectionId: String,
        val hasAudio: Boolean
    ) : IncomingSignal(ID_TOGGLE_SPEAKER_AUDIO)

    data class ModeratorMutesOrUnmutesAudio(
        override val connectionId: String,
        val hasAudio: Boolean
    ) : IncomingSignal(ID_TOGGLE_SPEAKER_AUDIO)

    /**
     * Built both from update-streaming-state data and from non-moderator SWITCH_STREAM_BLOCK data.
     * In the second case permissionCancelled equals the block flag and canPublish is its negation.
     */
    data class HostAllowOrDisallowStreaming(
        override val connectionId: String,
        val canPublish: Boolean,
        val permissionCancelled: Boolean
    ) : IncomingSignal(ID_UPDATE_STATE)

    /**
     * createChatUpdate always sets connectionId to an empty string and never leaves message null,
     * even when the payload had none.
     */
    data class UpdateChatSignalMessages(
        override val connectionId: String,
        val typeUpdate: String?,
        val operation: String?,
        val room: String?,
        val message: UpdateEntityMessage?,
    ) : IncomingSignal(ID_UPDATE_CHAT)

    data class SyncSpeakerData(
        override val connectionId: String,
        val isAllowed: Boolean
    ) : IncomingSignal(ID_SYNC_SPEAKER_DATA)

    data class FlorLanguageChangeMessage(
        override val connectionId: String,
        val fromLanguage: Language,
        val toLanguage: Language
    ) : IncomingSignal(CAPTIONS_FLOOR_LANGUAGE_CHANGED)

    /**
     * Produced for the CAPTIONING_MESSAGE type but tagged with the CAPTIONING id, so its signalId
     * differs from the type string it was parsed from.
     */
    data class CaptionTextMessage(
        override val connectionId: String,
        val captioningText: String
    ) : IncomingSignal(CAPTIONING)

    /**
     * Produced for TRANSCRIPT_STATUS only when the data is not blank; blank data yields Empty
     * instead.
     */
    data class CaptionStatusMessage(
        override val connectionId: String,
        val captioningEnabled: Boolean
    ) : IncomingSignal(TRANSCRIPT_STATUS)

    /**
     * For this type, connectionId holds the raw data string as received, not a decoded field.
     */
    data class ForceSendToLobby(override val connectionId: String) :
        IncomingSignal(FORCE_SEND_TO_LOBBY)

    /**
     * Only built when the SWITCH_STREAM_BLOCK initiator role is UI_MODERATOR. sessionId and
     * isBlocked come straight from the payload.
     */
    data class ModeratorUpdateStreamBlockedState(
        override val connectionId: String,
        val sessionId: String,
        val isBlocked: Boolean
    ) : IncomingSignal(SWITCH_STREAM_BLOCK)

    /**
     * connectionId carries the initiator's web socket session id from the payload, unlike most
     * factory-built signals, which leave it empty.
     */
    data class ModeratorSwitchLanguages(
        override val connectionId: String,
        val incomingLanguage: String,
        val outgoingLanguage: String
    ) : IncomingSignal(SWITCH_USER_LANGS)

    data class ModeratorForceLogout(override val connectionId: String) :
        IncomingSignal(ID_MODERATOR_FORCE_LOGOUT)

    data class HostForceLogout(override val connectionId: String) :
        IncomingSignal(ID_HOST_FORCE_LOGOUT)

    /**
     * createByType builds this for LOGOUT_FROM_SESSION without reading the data.
     */
    data class EventEnded(override val connectionId: String) :
        IncomingSignal(ID_EVENT_ENDED)

    /**
     * Defaults connectionId to an empty string rather than ID_EMPTY, unlike the chat classes
     * below.
     */
    data class EventUpdated(override val connectionId: String = "") :
        IncomingSignal(EVENT_UPDATED)

    /**
     * Room chat message. author and sessionId are the only nullable fields, and connectionId keeps
     * its ID_EMPTY default because createChat never passes one.
     */
    data class IncomingChatData(
        override val connectionId: String = ID_EMPTY,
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
        val hidden: Boolean,
    ) : IncomingSignal(ID_CHAT)

    /**
     * Uses ID_CHAT like IncomingChatData even though it is built for the personal-chat type, and
     * it requires a non-null author.
     */
    data class IncomingPrivateChatData(
        override val connectionId: String = ID_EMPTY,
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
        val hidden: Boolean,
    ) : IncomingSignal(ID_CHAT)

    /**
     * Fallback for unmatched types, USER_STATE_CHANGED and blank transcript status. Both its
     * signalId and its connectionId are the ID_EMPTY marker.
     */
    object Empty : IncomingSignal(ID_EMPTY) {
        override val connectionId: String = ID_EMPTY
    }

    /**
     * Poll events grouped under one sealed parent so callers can match the whole group in a single
     * branch. Only NewPoll carries a real id and data.
     */
    sealed class Polls(signalId: String,) : IncomingSignal(signalId) {
        data class NewPoll(
            override val connectionId: String,
            val poll: Poll
        ) : Polls(ID_POLL)

        /**
         * Returned for COMPLETED status. All three poll objects are singletons with the ID_EMPTY
         * id, so they can be told apart only by type.
         */
        object PollCompleted : Polls(ID_EMPTY) {
            override val connectionId: String = ID_EMPTY
        }

        /**
         * Returned for both CLOSED and CANCELLED statuses.
         */
        object PollClosed : Polls(ID_EMPTY) {
            override val connectionId: String = ID_EMPTY
        }

        /**
         * Returned for any other poll status value.
         */
        object Empty : Polls(ID_EMPTY) {
            override val connectionId: String = ID_EMPTY
        }
    }

    /**
     * createByType sets connectionId to the LOWER_RAISED_HAND command string itself, not to a
     * connection id.
     */
    data class LowerRaisedHand(override val connectionId: String) :
        IncomingSignal(LOWER_RAISED_HAND_COMMAND)

    /**
     * hostPresent is never true when built by createUpdateMuteStateSignal, which passes false
     * explicitly.
     */
    data class ModeratorAllowOrDisallowStreaming(
        override val connectionId: String,
        val canPublish: Boolean,
        val hostPresent: Boolean = false,
    ) : IncomingSignal(ID_UPDATE_MUTE_STATE)

    /**
     * Holds the type constants, the parsers and the factories. Only isIncomingSignal and
     * createByType are public.
     */
    companion object {
        private const val CAPTIONING = "CAPTIONING"
        private const val TRANSCRIPT_STATUS = "TRANSCRIPT_STATUS"

        private const val CAPTIONS_FLOOR_LANGUAGE_CHANGED = "CAPTIONS_FLOOR_LANGUAGE_CHANGED"
        private const val FORCE_SEND_TO_LOBBY = "USER_RETURNED_TO_LOBBY"
        private const val FORCE_USER_LOGOUT = "FORCE_USER_LOGOUT"
        private const val MODERATOR = "UI_MODERATOR"
        private const val INTERPRETER = "UI_INTERPRETER"
        private const val SPEAKER = "UI_SPEAKER"
        private const val AUDIENCE = "UI_AUDIENCE"
        /**
         * Marker used as both signalId and connectionId of Empty and the poll singletons, and as
         * the default connectionId of the chat data classes.
         */
        private const val ID_EMPTY = "--EMPTY--"
        private const val ID_UPDATE_STATE = "update-streaming-state"
        private const val ID_UPDATE_CHAT = "update-chat"
        private const val ID_SYNC_SPEAKER_DATA = "sync-speaker-data"
        private const val ID_TOGGLE_SPEAKER_AUDIO = "toggle-speaker-audio"
        private const val ID_UPDATE_MUTE_STATE = "update-mute-state"
        private const val ID_HOST_FORCE_LOGOUT = "speaker-force-logout"
        private const val ID_MODERATOR_FORCE_LOGOUT = "user-force-logout"
        private const val SWITCH_STREAM_BLOCK = "SWITCH_STREAM_BLOCK"
        private const val ID_CHAT = "chat"
        private const val ID_PERSONAL_CHAT = "personal-chat"
        private const val ID_CHAT_NOTIFICATION = "chat-notification"
        private const val SWITCH_USER_LANGS = "SWITCH_USER_LANGS"
        private const val SWITCH_STREAM_MUTE = "SWITCH_STREAM_MUTE"
        private const val ID_EVENT_ENDED = "event-ended"
        private const val EVENT_UPDATED = "EVENT_UPDATED"
        private const val LOGOUT_FROM_SESSION = "LOGOUT_FROM_SESSION"
        private const val USER_STATE_CHANGED = "USER_STATE_CHANGED"
        private const val ID_POLL = "poll"
        private const val POLL_STATUS = "POLL_STATUS"
        private const val COMPLETED = "COMPLETED"
        private const val CLOSED = "CLOSED"
        private const val CANCELLED = "CANCELLED"
        private const val RUNNING = "RUNNING"
        private const val LOWER_RAISED_HAND_COMMAND = "LOWER_RAISED_HAND"
        private const val CAPTIONING_MESSAGE = "CAPTIONING_MESSAGE"

        /**
         * Ids accepted by isIncomingSignal. This set and the branches of createByType overlap but
         * are not the same. ID_CHAT_NOTIFICATION is listed here yet falls to Empty in
         * createByType. CAPTIONING_MESSAGE, TRANSCRIPT_STATUS, CAPTIONS_FLOOR_LANGUAGE_CHANGED,
         * SWITCH_USER_LANGS and EVENT_UPDATED are handled by createByType but are not listed here.
         */
        private val signalIds = setOf(
            ID_UPDATE_STATE,
            ID_SYNC_SPEAKER_DATA,
            ID_TOGGLE_SPEAKER_AUDIO,
            ID_UPDATE_MUTE_STATE,
            ID_HOST_FORCE_LOGOUT,
            ID_MODERATOR_FORCE_LOGOUT,
            FORCE_SEND_TO_LOBBY,
            ID_POLL,
            SWITCH_STREAM_BLOCK,
            LOWER_RAISED_HAND_COMMAND,
            USER_STATE_CHANGED,
            SWITCH_STREAM_MUTE,
            FORCE_USER_LOGOUT,
            LOGOUT_FROM_SESSION,
            POLL_STATUS,
            ID_CHAT,
            ID_PERSONAL_CHAT,
            ID_CHAT_NOTIFICATION,
            ID_UPDATE_CHAT,
        )

        /**
         * Exact, case-sensitive membership test: "poll" returns true and "POLL" returns false.
         */
        fun isIncomingSignal(signalId: String): Boolean {
            return signalIds.contains(signalId)
        }

        // A new Json instance is built on every access
        private val json: Json
            get() = Json { ignoreUnknownKeys = true }
        /**
         * Built once when the companion initializes, using the Json instance the getter returned
         * at that moment. The factories below get a new Json on each json access.
         */
        private val pollSignalParser = PollSignalParser(json)
        /**
         * Dispatches on the exact type string, and unknown types return Empty instead of throwing.
         * Exceptions from the decoders, such as malformed JSON in the kotlinx-based factories,
         * propagate to the caller. Example: type "SWITCH_STREAM_MUTE" with mute true from a
         * UI_SPEAKER initiator yields HostMutesOrUnmutesAudio with hasAudio false.
         */
        fun createByType(type: String, data: String): IncomingSignal {
            return when (type) {
                ID_UPDATE_STATE -> createUpdateStateSignal(data)
                ID_SYNC_SPEAKER_DATA -> createSyncDataSignal(data)
                ID_TOGGLE_SPEAKER_AUDIO -> createToggleSpeakerAudioSignal(data)
                ID_UPDATE_MUTE_STATE -> createUpdateMuteStateSignal(data)
                ID_HOST_FORCE_LOGOUT -> createHostForceLogoutSignal(data)
                ID_MODERATOR_FORCE_LOGOUT -> createModeratorForceLogoutSignal(data)
                FORCE_SEND_TO_LOBBY -> createForceSendToLobbySignal(data)
                ID_POLL -> createPollSignal(data)
                SWITCH_STREAM_BLOCK -> createSignalingUpdateStateSignal(data)
                LOWER_RAISED_HAND_COMMAND -> lowerRaisedHand(data)
                // State-change notices are accepted but produce no typed event.
                USER_STATE_CHANGED -> Empty
                SWITCH_STREAM_MUTE -> createSignalModeratorMuteOrSpeakerToggle(data)
                FORCE_USER_LOGOUT -> createSignalForceLogoutSignal(data)
                LOGOUT_FROM_SESSION -> createEventEndedSignal(data)
                POLL_STATUS -> createSignalPool(data)
                ID_CHAT -> createChat(data)
                ID_PERSONAL_CHAT -> createPrivateChat(data)
                CAPTIONS_FLOOR_LANGUAGE_CHANGED -> createFlorLanguageChange(data)
                CAPTIONING_MESSAGE -> createCaptioningMessage(data)
                TRANSCRIPT_STATUS -> createCaptioningStatus(data)
                SWITCH_USER_LANGS -> createModeratorSwitchLanguages(data)
                ID_UPDATE_CHAT -> createChatUpdate(data)
                EVENT_UPDATED -> createEventUpdated()
                else -> Empty
            }
        }

        /**
         * Copies each field of the payload's chatData one to one; connectionId keeps its ID_EMPTY
         * default.
         */
        private fun createChat(data: String): IncomingSignal {
            val pathData = SignalingIncomingPayload(data)
            val chatData = pathData.chatData
            return IncomingChatData(
                id = chatData.id,
                time = chatData.time,
                label = chatData.label,
                author = chatData.author,
                userDetails = chatData.userDetails,
                text = chatData.text,
                chatType = chatData.chatType,
                isSystem = chatData.isSystem,
                userRole = chatData.userRole,
                sessionId = chatData.sessionId,
                room = chatData.room,
                hidden = chatData.hidden,
            )
        }

        /**
         * Same field mapping as createChat, but read from privateChatData.
         */
        private fun createPrivateChat(data: String): IncomingSignal {
            val pathData = SignalingIncomingPayload(data)
            val chatData = pathData.privateChatData
            return IncomingPrivateChatData(
                id = chatData.id,
                time = chatData.time,
                label = chatData.label,
                author = chatData.author,
                userDetails = chatData.userDetails,
                text = chatData.text,
                chatType = chatData.chatType,
                isSystem = chatData.isSystem,
                userRole = chatData.userRole,
                sessionId = chatData.sessionId,
                room = chatData.room,
                hidden = chatData.hidden,
            )
        }

        /**
         * Reads the chat update section and flattens its optional message into an
         * UpdateEntityMessage.
         */
        private fun createChatUpdate(data: String): IncomingSignal {
            val pathData = SignalingIncomingPayload(data)
            val chatUpdateData = pathData.chatUpdateData
            val typeUpdate = chatUpdateData.typeUpdate
            val operation = chatUpdateData.operation
            val room = chatUpdateData.room

            val message = chatUpdateData.message

            // Each field is read with ?., so a missing message yields an UpdateEntityMessage with
            // every field null rather than a null message.
            val signal = UpdateEntityMessage(
                id = message?.id,
                time = message?.time,
                author = message?.author,
                userDetails = message?.userDetails,
                text = message?.text,
                htmlText = message?.htmlText,
                isNew = message?.isNew,
                chatType = message?.chatType,
                isSystem = message?.isSystem,
                userRole = message?.userRole,
                sessionId = message?.sessionId,
                room = message?.room,
                hidden = message?.hidden,
                hasDividingDate = message?.hasDividingDate
            )
            return UpdateChatSignalMessages(
                typeUpdate = typeUpdate,
                operation = operation,
                connectionId = "",
                room = room,
                message = signal
            )
        }

        /**
         * Takes only the caption text from the payload and leaves connectionId empty.
         */
        private fun createCaptioningMessage(data: String): IncomingSignal {
            val pathData = SignalingIncomingPayload(data)
            val captioningMessageData = pathData.captioningMessage
            return CaptionTextMessage(
                connectionId = "",
                captioningText = captioningMessageData.text
            )
        }

        /**
         * Passes the payload's Language values through unchanged, with an empty connectionId.
         */
        private fun createFlorLanguageChange(data: String): IncomingSignal {
            val pathData = SignalingIncomingPayload(data)
            val messageData = pathData.florChangeLanguageMessage

            return FlorLanguageChangeMessage(
                connectionId = "",
                fromLanguage = messageData.fromLanguage,
                toLanguage = messageData.toLanguage
            )
        }

        private fun createCaptioningStatus(data: String): IncomingSignal {
            // Blank data, including whitespace only, returns Empty before any payload parsing.
            if (data.isBlank()) return Empty
            val pathData = SignalingIncomingPayload(data)
            val captioningMessageData = pathData.captioningStatusMessage
            return CaptionStatusMessage(
                connectionId = "",
                captioningEnabled = captioningMessageData.captioningEnabled
            )
        }

        /**
         * Reads both languages from updateLanguagesStateData as plain strings.
         */
        private fun createModeratorSwitchLanguages(data: String): IncomingSignal {
            val pathData = SignalingIncomingPayload(data)
            val languagesData = pathData.updateLanguagesStateData
            return ModeratorSwitchLanguages(
                connectionId = languagesData.initiatorWebSocketSessionId,
                incomingLanguage = languagesData.incomingLanguage,
                outgoingLanguage = languagesData.outgoingLanguage
            )
        }

        /**
         * Both branches pass the data through unchanged as connectionId: empty data yields "" and
         * "abc" yields "abc".
         */
        private fun createForceSendToLobbySignal(initObject: String): ForceSendToLobby {
            return if (initObject.isEmpty()) {
                ForceSendToLobby("")
            } else {
                ForceSendToLobby(initObject)
            }
        }

        /**
         * The data argument is not read; every LOGOUT_FROM_SESSION becomes the same EventEnded
         * with an empty connectionId.
         */
        private fun createEventEndedSignal(initObject: String): IncomingSignal {
            return EventEnded("")
        }

        private fun createEventUpdated(): IncomingSignal {
            return EventUpdated()
        }

        /**
         * Sends data of the poll type to the shared PollSignalParser instance.
         */
        private fun createPollSignal(data: String): IncomingSignal {
            return pollSignalParser.parse(data)
        }

        /**
         * Picks a Polls subtype from the status string in the payload's pollData.
         */
        private fun createSignalPool(data: String): IncomingSignal {
            val pathData = SignalingIncomingPayload(data)
            val pollData = pathData.pollData
            val pollStatus = pollData.status
            return when (pollStatus) {
                RUNNING -> {
                    // For a running poll the whole data string is decoded a second time, now with
                    // EntityPollSerializer, and mapped to Poll through toPoll.
                    val poll = json.decodeFromString(EntityPollSerializer, data)
                    Polls.NewPoll(
                        connectionId = "",
                        poll = poll.toPoll()
                    )
                }

                CANCELLED -> Polls.PollClosed

                COMPLETED -> Polls.PollCompleted

                CLOSED -> Polls.PollClosed

                else -> Polls.Empty
            }
        }

        /**
         * Maps the initiator role of a force-logout payload to a subclass. UI_SPEAKER gives
         * HostForceLogout; UI_MODERATOR and any other role, such as UI_INTERPRETER, give
         * ModeratorForceLogout. Every result has an empty connectionId.
         */
        private fun createSignalForceLogoutSignal(initObject: String): IncomingSignal {
            val pathData = SignalingIncomingPayload(initObject)
            val forceLogoutData = pathData.forceLogoutData
            val initiatorRole = forceLogoutData.initiatorRole
            return when (initiatorRole) {
                MODERATOR -> {
                    ModeratorForceLogout("")
                }

                SPEAKER -> {
                    HostForceLogout("")
                }

                else -> {
                    ModeratorForceLogout("")
                }
            }
        }

        /**
         * Chooses the subclass by initiator role in the same way as force logout, and inverts the
         * payload's mute flag into hasAudio: mute true becomes hasAudio false.
         */
        private fun createSignalModeratorMuteOrSpeakerToggle(initObject: String): IncomingSignal {
            val pathData = SignalingIncomingPayload(initObject)
            val toggleSpeakerAudioData = pathData.toggleSpeakerAudioData
            val initiatorRole: String = toggleSpeakerAudioData.initiatorRole
            return when (initiatorRole) {
                MODERATOR -> ModeratorMutesOrUnmutesAudio("", !toggleSpeakerAudioData.mute)
                SPEAKER -> HostMutesOrUnmutesAudio("", !toggleSpeakerAudioData.mute)
                else -> ModeratorMutesOrUnmutesAudio("", !toggleSpeakerAudioData.mute)
            }
        }

        /**
         * For UI_MODERATOR the block flag is kept as isBlocked along with the payload's sessionId.
         * For any other role it becomes a streaming permission: block true gives canPublish false
         * and permissionCancelled true.
         */
        private fun createSignalingUpdateStateSignal(initObject: String): IncomingSignal {
            val pathData = SignalingIncomingPayload(initObject)
            val updateStreamingStateData = pathData.updateStreamingStateData
            return if (updateStreamingStateData.initiatorRole == MODERATOR) {
                ModeratorUpdateStreamBlockedState(
                    "",
                    updateStreamingStateData.sessionId,
                    updateStreamingStateData.block,
                )
            } else {
                HostAllowOrDisallowStreaming(
                    "",
                    !updateStreamingStateData.block,
                    updateStreamingStateData.block,
                )
            }
        }

        /**
         * Unlike the SWITCH_STREAM_MUTE path, the subclass here depends on the payload's
         * byModerator flag, and hasAudio and connectionId are taken as sent.
         */
        private fun createToggleSpeakerAudioSignal(initObject: String): IncomingSignal {
            val toggleSpeakerPayload = json.decodeFromString(ToggleSpeakerPayload.serializer(), initObject)
            return if (toggleSpeakerPayload.byModerator) {
                ModeratorMutesOrUnmutesAudio(
                    toggleSpeakerPayload.connectionId,
                    toggleSpeakerPayload.hasAudio,
                )
            } else {
                HostMutesOrUnmutesAudio(
                    toggleSpeakerPayload.connectionId,
                    toggleSpeakerPayload.hasAudio,
                )
            }
        }

        /**
         * Decodes with a fresh Json that ignores unknown keys; the payload supplies connectionId
         * and canPublish.
         */
        private fun createUpdateMuteStateSignal(initObject: String): ModeratorAllowOrDisallowStreaming {
            val updateMuteStateChangePayload =
                json.decodeFromString(UpdateMuteStatePayload.serializer(), initObject)
            return ModeratorAllowOrDisallowStreaming(
                updateMuteStateChangePayload.connectionId,
                updateMuteStateChangePayload.canPublish,
                false
            )
        }

        /**
         * Maps the decoded update-streaming-state payload to the signal field for field.
         */
        private fun createUpdateStateSignal(initObject: String): HostAllowOrDisallowStreaming {
            val speakerUpdateStatePayload =
                json.decodeFromString(UpdateStatePayload.serializer(), initObject)
            return HostAllowOrDisallowStreaming(
                speakerUpdateStatePayload.connectionId,
                speakerUpdateStatePayload.canPublish,
                speakerUpdateStatePayload.permissionCancelled,
            )
        }

        /**
         * Maps the decoded sync payload's connectionId and isAllowed directly.
         */
        private fun createSyncDataSignal(initObject: String): SyncSpeakerData {
            val speakerSyncPayload = json.decodeFromString(SyncStatePayload.serializer(), initObject)
            return SyncSpeakerData(
                speakerSyncPayload.connectionId,
                speakerSyncPayload.isAllowed,
            )
        }

        /**
         * Only an exactly empty string skips decoding and yields an empty connectionId. Whitespace
         * or any other text is decoded as ForceLogoutPayload.
         */
        private fun createHostForceLogoutSignal(initObject: String): HostForceLogout {
            if (initObject.isEmpty()) {
                return HostForceLogout("")
            }
            val forceLogoutPayload = json.decodeFromString(ForceLogoutPayload.serializer(), initObject)
            return HostForceLogout(forceLogoutPayload.connectionId)
        }

        /**
         * Same empty-string rule as createHostForceLogoutSignal, applied to the user-force-logout
         * type.
         */
        private fun createModeratorForceLogoutSignal(initObject: String): ModeratorForceLogout {
            if (initObject.isEmpty()) {
                return ModeratorForceLogout("")
            }
            val forceLogoutPayload = json.decodeFromString(ForceLogoutPayload.serializer(), initObject)
            return ModeratorForceLogout(forceLogoutPayload.connectionId)
        }

        /**
         * The data is not read; each call returns a LowerRaisedHand whose connectionId is the
         * command constant.
         */
        private fun lowerRaisedHand(initObject: String): IncomingSignal {
            return LowerRaisedHand(LOWER_RAISED_HAND_COMMAND)
        }
    }
}
