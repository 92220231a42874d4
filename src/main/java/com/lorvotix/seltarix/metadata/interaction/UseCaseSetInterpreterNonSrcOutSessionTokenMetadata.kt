/*
 * Sends interpreterNonSrcOut connection info for the session id given as param, with the auth
 * token, channel, name and device id read from player settings. Apart from the request factory it
 * calls, it matches the interpreterNonSrcIn and speakerNonSrc use cases.
 */
package com.lorvotix.seltarix.metadata.interaction

import common.ApiResult
import app.ui.ids.RemoteFetcher
import app.ui.ids.PlayerSettings
import common.SessionTokenRepository
import com.lorvotix.seltarix.metadata.rest.AuthToken
import com.lorvotix.seltarix.metadata.rest.DeviceId
import com.lorvotix.seltarix.metadata.rest.Name
import com.lorvotix.seltarix.metadata.rest.RequestSetConnectionInfo
import com.lorvotix.seltarix.metadata.rest.SessionId
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UseCaseSetInterpreterNonSrcOutSessionTokenMetadata(
    private val sessionTokenRepository: SessionTokenRepository,
    private val sessionStorage: PlayerSettings,
) : RemoteFetcher {
    /**
     * Runs on the IO dispatcher; a missing auth token or channel throws IllegalArgumentException
     * instead of returning an ApiResult.
     */
    override suspend fun fetch(param: String): ApiResult<String, Unit> = withContext(Dispatchers.IO) {
        // Whatever ApiResult the repository produces is returned as is. A missing name is sent as
        // an empty string instead of throwing.
        sessionTokenRepository.setConnectionInfo(
            RequestSetConnectionInfo.interpreterNonSrcOut(
                sessionId = SessionId(param),
                authToken = AuthToken(requireNotNull(sessionStorage.authToken)),
                channel = requireNotNull(sessionStorage.channel),
                name = Name(sessionStorage.name.orEmpty()),
                deviceId = DeviceId(sessionStorage.deviceId)
            )
        )
    }
}
