/*
 * Wraps a REST client so that every AuthorizationRepository call returns an ApiResult instead of
 * throwing. Every method has the same shape: get a client from the provider, call one endpoint,
 * and put the response's data field into ApiResult(data = ...). If any Exception is thrown, the
 * method logs its text, passes it to ignoreThrowable, and returns ApiResult(error = ...) built
 * with toError(). The methods share no state except the provider, so they can be called in any
 * order.
 */
package com.lorvotix.seltarix.authorization.rest

import app.ui.ids.LoginRequest
import common.AppError
import common.ApiResult
import common.AuthorizationRepository
import common.LoginRequestMapper
import common.Logger
import app.ui.ids.MfaLoginRequestData
import javax.inject.Provider
import com.lorvotix.seltarix.authorization.data.MFA
import com.lorvotix.seltarix.core.utils.ignoreThrowable

/**
 * Holds a Provider rather than a client, so each call resolves a client through get() instead of
 * fixing one at construction.
 */
class SeltarixAuthRepository(private val restClient: Provider<RestClient>) : AuthorizationRepository {
    override suspend fun loginWithoutMfa(data: LoginRequest): ApiResult<EntityLoginInfo, AppError> {
        return try {
            // Plain login builds its body with toLoginDto. The Active Directory and MFA variants
            // below call the same login endpoint and differ only in which mapper builds the body.
            val res = restClient.get().login(LoginRequestMapper.toLoginDto(data))
            ApiResult(data = res.data)
        } catch (e: Exception) {
            Logger.log(e.toString())
            e.ignoreThrowable()
            ApiResult(error = e.toError())
        }
    }

    override suspend fun loginActiveDirectoryWithoutMfa(data: LoginRequest): ApiResult<EntityLoginInfo, AppError> {
        return try {
            val res =
                restClient.get().login(LoginRequestMapper.toActiveDirectoryDto(data))
            ApiResult(data = res.data)
        } catch (e: Exception) {
            Logger.log(e.toString())
            e.ignoreThrowable()
            ApiResult(error = e.toError())
        }
    }

    override suspend fun loginMfa(loginData: MfaLoginRequestData): ApiResult<EntityLoginInfo, AppError> {
        return try {
            // MFA login takes its own request type, which toMfaDto maps.
            val res = restClient.get().login(LoginRequestMapper.toMfaDto(loginData))
            ApiResult(data = res.data)
        } catch (e: Exception) {
            Logger.log(e.toString())
            e.ignoreThrowable()
            ApiResult(error = e.toError())
        }
    }

    override suspend fun checkToggles(): ApiResult<Map<String, Boolean>, AppError> {
        return try {
            // The toggle map is returned exactly as the response data holds it, keyed by name.
            val res = restClient.get().getToggles()
            ApiResult(data = res.data)
        } catch (e: Exception) {
            Logger.log(e.toString())
            e.ignoreThrowable()
            ApiResult(error = e.toError())
        }
    }

    override suspend fun checkToken(token: String): ApiResult<EntityCheckTokenInfo, AppError> {
        return try {
            val res = restClient.get().checkToken(token)
            ApiResult(data = res.data)
        } catch (e: Exception) {
            Logger.log(e.toString())
            e.ignoreThrowable()
            ApiResult(error = e.toError())
        }
    }

    override suspend fun requestMfaCode(
        mfa: MFA,
        eventId: String,
        identifier: String,
    ): ApiResult<EntityMfaGetCodeResponse, AppError> {
        return try {
            // The three arguments go into RequestMfaGetCode unchanged and in the same order.
            val res = restClient.get().requestMfaCode(
                RequestMfaGetCode(
                    mfa,
                    eventId,
                    identifier,
                ),
            )
            ApiResult(data = res.data)
        } catch (e: Exception) {
            Logger.log(e.toString())
            e.ignoreThrowable()
            ApiResult(error = e.toError())
        }
    }

    override suspend fun checkMfaCode(
        requestData: MfaCodeRequestData,
        token: String,
    ): ApiResult<EntityMfaVerifyCodeResponse, AppError> {
        return try {
            // The token travels inside the request object together with the code data, not as a
            // separate client argument.
            val res = restClient.get().checkMfaCode(
                RequestMfaCheckCode(requestData, token),
            )
            ApiResult(data = res.data)
        } catch (e: Exception) {
            Logger.log(e.toString())
            e.ignoreThrowable()
            ApiResult(error = e.toError())
        }
    }

    override suspend fun getCaptionStatus(): ApiResult<CaptionsStatus, AppError> {
        return try {
            val status = restClient.get().getCaptionsStatus()
            ApiResult(data = status.data)
        } catch (e: Exception) {
            Logger.log(e.toString())
            e.ignoreThrowable()
            ApiResult(error = e.toError())
        }
    }

    override suspend fun getEventInfo(): ApiResult<EntityEvent, AppError> {
        return try {
            val res = restClient.get().getEventInfo()
            ApiResult(data = res.data)
        } catch (e: Exception) {
            Logger.log(e.toString())
            e.ignoreThrowable()
            ApiResult(error = e.toError())
        }
    }

    override suspend fun getRtcSessions(activeOnly: Boolean): ApiResult<EntityRtcSessionsList, AppError> {
        return try {
            // Nothing is filtered here; activeOnly is passed to the client as-is.
            val res = restClient.get().getRtcSessions(activeOnly)
            ApiResult(data = res.data)
        } catch (e: Exception) {
            Logger.log(e.toString())
            e.ignoreThrowable()
            ApiResult(error = e.toError())
        }
    }
}
