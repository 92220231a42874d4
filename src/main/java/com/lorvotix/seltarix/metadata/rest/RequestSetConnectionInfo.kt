/*
 * Builds the request that sets a connection's info. Each companion factory fixes a role and a
 * ChannelType, and the matching builder turns the inputs into a Metadata object. That object is
 * encoded as a JSON string, which the request carries as plain text in metadata. Speaker metadata
 * enables both stream send and receive, while interpreter metadata enables only receive. The
 * factories always pass ActiveLanguages("source", null) and put the device id in the metadata's
 * userId.
 */
package com.lorvotix.seltarix.metadata.rest

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

fun interpreterJson(
	userId: String,
	sessionId: String,
	displayName: String,
	connectionToken: String,
	languages: ActiveLanguages,
	type: ChannelType
): String = buildInterpreterJson(userId, sessionId, displayName, connectionToken, languages, type)

fun speakerJson(
	userId: String,
	sessionId: String,
	displayName: String,
	connectionToken: String,
	languages: ActiveLanguages,
	type: ChannelType
): String = buildSpeakerJson(userId, sessionId, displayName, connectionToken, languages, type)

// A new Json instance is built on every access.
private val json: Json get() = Json { encodeDefaults = true }

private fun buildInterpreterJson(
	userId: String,
	sessionId: String,
	displayName: String,
	connectionToken: String,
	languages: ActiveLanguages,
	type: ChannelType
): String {
	// Interpreter metadata has send off and receive on, and the channel type is written as the
	// string from apiName(), not as the enum.
	val metadata = Metadata(
		userId = userId,
		role = MetadataRoles.UI_INTERPRETER,
		sessionId = sessionId,
		displayName = displayName,
		connectionToken = connectionToken,
		activeLanguages = languages,
		toggleStreamSendEnabled = false,
		toggleStreamRecvEnabled = true,
		channelType = type.apiName()
	)
	// The json getter builds a new Json with encodeDefaults on each call, so Metadata fields left
	// at their defaults still appear in the output.
	return json.encodeToString(Metadata.serializer(), metadata)
}

private fun buildSpeakerJson(
	userId: String,
	sessionId: String,
	displayName: String,
	connectionToken: String,
	languages: ActiveLanguages,
	type: ChannelType
): String {
	// Speaker metadata differs from the interpreter's only in its role and in having the send
	// toggle on.
	val metadata = Metadata(
		userId = userId,
		role = MetadataRoles.UI_SPEAKER,
		sessionId = sessionId,
		displayName = displayName,
		connectionToken = connectionToken,
		activeLanguages = languages,
		toggleStreamSendEnabled = true,
		toggleStreamRecvEnabled = true,
		channelType = type.apiName()
	)
	return json.encodeToString(Metadata.serializer(), metadata)
}

/**
 * The session-token request: the session, the user's auth token and device, and the connection's
 * metadata as JSON. The factories build the metadata for the role and channel they are named for.
 */
@Serializable
class RequestSetConnectionInfo(
	val sessionId: SessionId,
	val authToken: AuthToken,
	val deviceId: DeviceId,
	val metadata: String,
) {
	companion object {
		/**
		 * forSpeaker and forInterpreter use SRC, while the other factories pick NON_SRC,
		 * NON_SRC_IN or NON_SRC_OUT.
		 */
		fun forSpeaker(sessionId: SessionId, authToken: AuthToken, channel: String, name: Name, deviceId: DeviceId) =
			speaker(sessionId, authToken, channel, name, deviceId, ChannelType.SRC)

		fun forInterpreter(sessionId: SessionId, authToken: AuthToken, channel: String, name: Name, deviceId: DeviceId) =
			interpreter(sessionId, authToken, channel, name, deviceId, ChannelType.SRC)

		fun speakerNonSrc(sessionId: SessionId, authToken: AuthToken, channel: String, name: Name, deviceId: DeviceId) =
			speaker(sessionId, authToken, channel, name, deviceId, ChannelType.NON_SRC)

		fun interpreterNonSrcIn(sessionId: SessionId, authToken: AuthToken, channel: String, name: Name, deviceId: DeviceId) =
			interpreter(sessionId, authToken, channel, name, deviceId, ChannelType.NON_SRC_IN)

		fun interpreterNonSrcOut(sessionId: SessionId, authToken: AuthToken, channel: String, name: Name, deviceId: DeviceId) =
			interpreter(sessionId, authToken, channel, name, deviceId, ChannelType.NON_SRC_OUT)

		/**
		 * The channel argument becomes the metadata's connectionToken, deviceId.deviceId its
		 * userId and name.name its displayName; for example, speakerNonSrc(s, a, "ch1", n, d)
		 * yields metadata with connectionToken "ch1" and channelType NON_SRC.apiName().
		 */
		private fun speaker(sessionId: SessionId, authToken: AuthToken, channel: String, name: Name, deviceId: DeviceId, type: ChannelType) =
			RequestSetConnectionInfo(sessionId, authToken, deviceId,
				speakerJson(deviceId.deviceId, sessionId.sessionId, name.name, channel, ActiveLanguages("source", null), type))

		private fun interpreter(sessionId: SessionId, authToken: AuthToken, channel: String, name: Name, deviceId: DeviceId, type: ChannelType) =
			RequestSetConnectionInfo(sessionId, authToken, deviceId,
				interpreterJson(deviceId.deviceId, sessionId.sessionId, name.name, channel, ActiveLanguages("source", null), type))
	}
}
