/*
 * Turns each signaling action into a string ready to send. Every method constructs one payload
 * object from the call's arguments plus this factory's session data storage, and returns that
 * object's buildPayload() result. A fresh payload object is made on each call, and the factory's
 * two fields are read-only, so calls can come in any order. Most methods pass the factory's own
 * sessionId, but a few route a session id given by the caller. UserRole values are converted with
 * toRoleName before they are passed on.
 */
package com.lorvotix.seltarix.signaling.payload

import app.ui.ids.PlayerSettings
import common.toRoleName
import com.lorvotix.seltarix.datastore.models.UserRole

class PayloadFactory(
    val sessionId: String,
    val sessionDataStorage: PlayerSettings
) {
    fun getHelloPayload(): String = HelloPayload(sessionId, sessionDataStorage).buildPayload()

    /**
     * The additionalSessionId argument replaces the factory's sessionId here. The constructor
     * takes userRole before language, the reverse of this method's parameter order.
     */
    fun getConnectPayload(language: String, userRole: String, additionalSessionId: String): String =
        ConnectPayload(additionalSessionId, sessionDataStorage, userRole, language).buildPayload()

    /**
     * Uses the caller's streamSessionId, not the factory's sessionId.
     */
    fun getLanguageChangePayload(language: String, streamSessionId: String): String =
        SpeakerIncomingLanguageUpdatePayload(
            streamSessionId,
            sessionDataStorage,
            language
        ).buildPayload()

    /**
     * Despite its name, this method only builds and returns a message. Like the language update
     * above, it uses streamSessionId.
     */
    fun onIncomingSessionClear(language: String, streamSessionId: String): String =
        SpeakerIncomingLanguageResetPayload(
            streamSessionId,
            sessionDataStorage,
            language
        ).buildPayload()

    fun getMicHandlingPayload(isMicMuted: Boolean): String =
        MicHandlingPayload(sessionId, sessionDataStorage, isMicMuted).buildPayload()

    fun getVideoHandlingPayload(isVideoMuted: Boolean): String =
        VideoHandlingPayload(sessionId, sessionDataStorage, isVideoMuted).buildPayload()

    /**
     * RaiseHandPayload takes sessionDataStorage before sessionId, unlike the other payloads, and
     * always receives a fixed -1 as its third argument.
     */
    fun getRaiseHandPayload(status: Boolean): String =
        RaiseHandPayload(sessionDataStorage, sessionId, -1, status).buildPayload()

    fun getSuccessLanguageSwitchPayload(): String =
        LanguageSwitchedPayload(sessionId, sessionDataStorage).buildPayload()

    fun getStreamingPayload(streamId: String): String =
        StreamingPayload(sessionId, sessionDataStorage, streamId).buildPayload()

    fun getGoodbyePayload(): String =
        GoodbyePayload(sessionId, sessionDataStorage).buildPayload()

    fun getWaitingPayload(): String = HostWaitingPayload(sessionId, sessionDataStorage).buildPayload()

    fun getLobbyWaitingPayload(): String = LobbyWaitingPayload(sessionId, sessionDataStorage).buildPayload()

    fun getInterpreterSetRoomPayload(room: String): String =
        InterpreterSetRoomPayload(sessionId, sessionDataStorage, room).buildPayload()

    /**
     * language and targetedClient may be null and are forwarded unchanged.
     */
    fun getInterpreterConnectPayload(
        userRole: UserRole,
        language: String?,
        targetedClient: String?
    ): String =
        InterpreterConnectPayload(
            sessionId,
            sessionDataStorage,
            userRole.toRoleName(),
            language,
            targetedClient
        ).buildPayload()

    /**
     * targetedClient and currentInterpreterId default to null, so callers may leave them out.
     */
    fun getInterpreterUpdateStatePayload(
        userRole: UserRole,
        currentSpeakerId: String?,
        language: String?,
        targetedClient: String? = null,
        currentInterpreterId: String? = null
    ): String =
        InterpreterUpdateStatePayload(
            sessionId,
            sessionDataStorage,
            userRole.toRoleName(),
            currentSpeakerId,
            language,
            targetedClient,
            currentInterpreterId
        ).buildPayload()

    /**
     * Takes the same arguments as getInterpreterUpdateStatePayload but builds an
     * InterpreterSwapStatePayload instead.
     */
    fun getInterpreterStatePayload(
        userRole: UserRole,
        currentSpeakerId: String?,
        language: String?,
        targetedClient: String? = null,
        currentInterpreterId: String? = null
    ): String =
        InterpreterSwapStatePayload(
            sessionId,
            sessionDataStorage,
            userRole.toRoleName(),
            currentSpeakerId,
            language,
            targetedClient,
            currentInterpreterId
        ).buildPayload()

    /**
     * For example, streamId "s1" gives a USER_STATE message whose streams array for
     * outgoingSessionId is ["s1"].
     */
    fun getInterpreterStartPublishPayload(streamId: String, outgoingSessionId: String): String =
        InterpreterStartPublishingPayload(
            sessionId = sessionId,
            sessionDataStorage = sessionDataStorage,
            outgoingSessionId = outgoingSessionId,
            streamId = streamId
        ).buildPayload()

    /**
     * The counterpart of the start call. It uses the same outgoingSessionId key but with an empty
     * streams array.
     */
    fun getInterpreterStopPublishPayload(outgoingSessionId: String): String =
        InterpreterStopPublishingPayload(
            sessionId = sessionId,
            sessionDataStorage = sessionDataStorage,
            outgoingSessionId = outgoingSessionId
        ).buildPayload()

    fun getInterpreterSetPublishingStatusPayload(status: Boolean): String =
        InterpreterSetPublishingStatusPayload(sessionId, sessionDataStorage, status).buildPayload()

    fun getInterpreterClearStatePayload(
        userRole: UserRole,
        targetedClient: String? = null
    ): String =
        InterpreterClearStatePayload(
            sessionId,
            sessionDataStorage,
            userRole.toRoleName(),
            targetedClient
        ).buildPayload()

    fun getSingleWaitingPayload(status: Boolean): String =
        SingleWaitingPayload(sessionId, sessionDataStorage, status).buildPayload()

    fun getModeratorBlockStreamingWaitingPayload(status: Boolean): String =
        ModeratorBlockWaitingPayload(sessionId, sessionDataStorage, status).buildPayload()

    fun getEndWaitingPayload(status: Boolean): String =
        EndWaitingPayload(sessionId, sessionDataStorage, status).buildPayload()

    fun getCanPublishPayload(status: Boolean): String =
        CanPublishPayload(sessionId, sessionDataStorage, status).buildPayload()

    /**
     * Passes targetSessionId in addition to the factory's own sessionId.
     */
    fun getCanPublishTargetedIdPayload(status: Boolean, targetSessionId: String): String =
        CanPublishTargetedIdPayload(
            sessionId,
            sessionDataStorage,
            status,
            targetSessionId
        ).buildPayload()
}
