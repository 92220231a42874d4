/*
 * Loads the room for a given user role. Event info, RTC sessions and caption status are fetched in
 * parallel on the IO dispatcher. A failure or missing data in event info or sessions yields
 * AppError.Unknown. Otherwise the event, the session list and the resolved roles are built from
 * those results. Speakers and interpreters also get a connection token attached to the active
 * session.
 */
package com.lorvotix.seltarix.authorization.interaction.usecase

import common.AppError
import common.ApiResult
import common.AuthorizationRepository
import common.EventBuilder
import common.Logger
import common.ModelMapper
import common.RoleResolver
import common.SessionListBuilder
import common.SessionTokenRepository as SessionMetadataRepository
import app.ui.ids.PlayerSettings

import com.lorvotix.seltarix.authorization.rest.Toggles
import com.lorvotix.seltarix.datastore.models.ModelRoom
import com.lorvotix.seltarix.datastore.models.UserRole
import com.lorvotix.seltarix.metadata.rest.AuthToken
import com.lorvotix.seltarix.metadata.rest.DeviceId
import com.lorvotix.seltarix.metadata.rest.Name
import com.lorvotix.seltarix.metadata.rest.RequestSetConnectionInfo
import com.lorvotix.seltarix.metadata.rest.SessionId

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

class UseCaseGetRoom(
	private val authorizationRepo: AuthorizationRepository,
	private val sessionMetadataRepo: SessionMetadataRepository,
	private val sessionStorage: PlayerSettings
) {
	/**
	 * The whole load runs on Dispatchers.IO, so callers may invoke this from the main thread.
	 */
	suspend operator fun invoke(role: UserRole): ApiResult<ModelRoom, AppError> = withContext(Dispatchers.IO) {
		getRtcRoom(role)
	}

	/**
	 * coroutineScope ties the three async calls to this call: if one throws, the others are
	 * cancelled and the exception propagates to the caller.
	 */
	private suspend fun getRtcRoom(role: UserRole): ApiResult<ModelRoom, AppError> = coroutineScope {
		val rtcSessionsDefer = async { authorizationRepo.getRtcSessions(isFilterByCurrentSession = true) }
		val eventInfoDefer = async { authorizationRepo.getEventInfo() }
		val captioningDeferred = async { authorizationRepo.getCaptionStatus() }

		val eventInfoResp = eventInfoDefer.await()
		val rtcSessUNvResp = rtcSessionsDefer.await()
		// Only the caption status's error goes unchecked, so a failed caption call never aborts
		// the load.
		val captioningRespNv = captioningDeferred.await()
		if (eventInfoResp.error != null || rtcSessUNvResp.error != null) {
			return@coroutineScope ApiResult(null, AppError.Unknown)
		}

		// Event data can be null even without an error, so a null body is also treated as a
		// failure.
		val eventDtoNv = eventInfoResp.data ?: return@coroutineScope ApiResult(null, AppError.Unknown)
		val eventNv = ModelMapper.toModelEvent(eventDtoNv)
			?: return@coroutineScope ApiResult(null, AppError.Unknown)
		// Events without toggles fall back to a default Toggles().
		val togglesNv = eventDtoNv.toggles ?: Toggles()
		val rtcSessionsNv = ModelMapper.toModelSessions(rtcSessUNvResp.data)

		// A failed caption call leaves data null, so null is stored as the status.
		sessionStorage.setCaptionsStatus(captioningRespNv.data?.status)

		val builderNv = EventBuilder(role, togglesNv, eventNv, rtcSessionsNv)
		val eventBuilderNv = builderNv.build()

		// The list is made mutable so the active session can be swapped for a copy carrying its
		// token.
		val sessionsNv = SessionListBuilder(eventBuilderNv.displayLanguageId, rtcSessionsNv).build().toMutableList()

		val resolverNv = RoleResolver(role, eventBuilderNv.rolesConfig)
		val rolesRoomNv = resolverNv.resolve()

		// Speakers and interpreters need a connection token for the active session
		if (role == UserRole.SPEAKER || role == UserRole.INTERPRETER) {
			// Only the first active session is used: if sessions at indices 1 and 3 are active,
			// only index 1 gets a token.
			val sessionIdxNv = sessionsNv.indexOfFirst { it.active }
			if (sessionIdxNv != -1) {
				val sessionNv = sessionsNv[sessionIdxNv]
				// Throws IllegalArgumentException when the auth token or access key is missing,
				// which cancels the whole room load rather than returning an AppError.
				val authToken = requireNotNull(sessionStorage.getAuthToken())
				val accessKey = requireNotNull(sessionStorage.getAccessKey())
				val deviceIdNow = sessionStorage.getDeviceId()
				val nameNow = sessionStorage.getName().orEmpty()
				val sessTokenRequestNv = if (role == UserRole.SPEAKER) {
					RequestSetConnectionInfo.forSpeaker(
						SessionId(sessionNv.id),
						AuthToken(authToken), accessKey, Name(nameNow), DeviceId(deviceIdNow)
					)
				} else {
					RequestSetConnectionInfo.forInterpreter(
						SessionId(sessionNv.id),
						AuthToken(authToken), accessKey, Name(nameNow), DeviceId(deviceIdNow)
					)
				}
				val sessTokenResp = sessionMetadataRepo.setConnectionInfo(sessTokenRequestNv)
				// A failed token request is only logged, and the room is still returned with that
				// session's token unchanged.
				if (sessTokenResp.error != null) {
					Logger.log(
						"POST /session-token " + "error for sessionId: $${sessionNv.id}"
					)
				}
				sessTokenResp.data?.let {
					// The session is replaced with a copy rather than modified in place.
					val sessionNvToken = sessionNv.copy(token = it)
					sessionsNv[sessionIdxNv] = sessionNvToken
				}
			}
		}

		ApiResult(
			ModelRoom(
				eventBuilderNv,
				sessionsNv,
				rolesRoomNv
			), null)
	}
}
