package com.lorvotix.seltarix.authorization.rest

import com.com.lorvotix.seltarix.networking.LeoErrorDescription
import com.com.lorvotix.seltarix.networking.LeoErrorResponse
import com.lorvotix.seltarix.authorization.data.ApiErrorCodes
import com.lorvotix.seltarix.core.utils.ignoreThrowable
import common.AuthError
import common.Logger
import kotlinx.serialization.json.Json
import retrofit2.HttpException
import java.net.ConnectException
import java.net.UnknownHostException

/**
 * Maps one server error description to an AuthError; any code not listed, or any exception while
 * mapping, yields AuthError.Unknown.
 */
private fun mapErrorDescription(description: LeoErrorDescription): AuthError {
    return try {
        Logger.debug("error code: ${description.code}")
        when (description.code) {
            ApiErrorCodes.TokenNotFound.code -> AuthError.General.TokenNotFound
            // Both a general authentication error and an invalid MFA code are shown to the user as
            // an invalid code.
            ApiErrorCodes.AuthenticationError.code,
            ApiErrorCodes.MfaInvalidCode.code -> AuthError.Mfa.InvalidCode

            ApiErrorCodes.MfaWrongCodeThrottled.code -> AuthError.Mfa.WrongCodeThrottled
            ApiErrorCodes.MfaConcurrent.code -> AuthError.Mfa.Concurrent
            ApiErrorCodes.MfaNotInWhitelist.code -> AuthError.Mfa.NotInWhitelist
            ApiErrorCodes.MfaTemporary.code -> AuthError.Mfa.Temporary
            ApiErrorCodes.MfaInvalidParams.code -> AuthError.Mfa.InvalidParams
            ApiErrorCodes.MfaTarget.code -> AuthError.Mfa.Target
            ApiErrorCodes.MfaAuthenticationExpired.code -> AuthError.Mfa.AuthenticationExpired
            ApiErrorCodes.DisallowedMfaWhitelistUpdate.code -> AuthError.Mfa.DisallowedWhitelistUpdate
            ApiErrorCodes.MfaCheckerUnsupportedMethodException.code -> AuthError.Mfa.CheckerUnsupportedMethod
            ApiErrorCodes.MfaInvalidRequestParam.code -> AuthError.Mfa.InvalidRequestParam
            ApiErrorCodes.MfaInvalidMethodError.code -> AuthError.Mfa.InvalidMethod
            ApiErrorCodes.MfaEventDoesNotExistError.code -> AuthError.Mfa.EventDoesNotExist
            ApiErrorCodes.MfaEventDoesNotMatchError.code -> AuthError.Mfa.EventDoesNotMatch
            ApiErrorCodes.MfaNoEventError.code -> AuthError.Mfa.NoEvent
            ApiErrorCodes.ExternalServiceError.code -> AuthError.External
            ApiErrorCodes.SamlTokenError.code -> AuthError.General.SamlTokenError
            ApiErrorCodes.SamlAuthUserDeleted.code -> AuthError.General.SamlUserDeleted
            ApiErrorCodes.SamlAuthUserSuspended.code -> AuthError.General.SamlUserSuspended
            ApiErrorCodes.SamlAuthTokenNotFound.code -> AuthError.General.SamlTokenNotFound
            ApiErrorCodes.SamlAuthTokenExpired.code -> AuthError.General.SamlTokenExpired
            ApiErrorCodes.SamlAuthMissingData.code -> AuthError.General.SamlMissingData
            ApiErrorCodes.SamlAuthNotAuthorized.code -> AuthError.General.SamlNotAuthorized
            // VerifyError carries no distinct code per cause, so the message text decides; a null
            // or unmatched message falls back to Concurrent.
            ApiErrorCodes.VerifyError.code -> {
                val message = description.message.also { Logger.debug("error message: $it") }
                when {
                    message == null -> AuthError.Mfa.Concurrent
                    // The whitelist check runs before the number check, so a message containing
                    // both maps to NotInWhitelist.
                    message.contains(
                        "whitelist",
                        ignoreCase = true
                    ) -> AuthError.Mfa.NotInWhitelist

                    message.contains(
                        "Invalid value for param: number",
                        ignoreCase = true
                    ) -> AuthError.Mfa.InvalidNumber

                    else -> AuthError.Mfa.Concurrent
                }
            }

            else -> AuthError.Unknown
        }
    } catch (e: Throwable) {
        AuthError.Unknown
    }
}

/**
 * HTTP failures are mapped from the JSON error body; a missing body, an empty errors list or an
 * unmapped code gives Unknown.
 */
private fun toError(e: Exception): AuthError {
    Logger.debug("Auth error: $e")
    e.ignoreThrowable()
    if (e is HttpException) {
        // ignoreUnknownKeys lets the body carry fields that LeoErrorResponse does not declare
        // without failing decoding.
        val json = Json {
            ignoreUnknownKeys = true
        }
        // Only the first error of the response body is mapped
        (e.response()?.errorBody()?.string())?.let { error ->
            return json.decodeFromString<LeoErrorResponse>(error)
                .errors.firstOrNull()?.let { desc ->
                    mapErrorDescription(desc).also {
                        Logger.info("Error mapped to: $it")
                    }
                } ?: AuthError.Unknown
        } ?: return AuthError.Unknown
    } else {
        val errorMessage = e.message
        // Only host-resolution and connection failures with the expected message text count as
        // Network; every other exception falls through to Unknown.
        if ((e is UnknownHostException) && (errorMessage != null)) {
            if (errorMessage.contains("Unable to resolve host")) {
                return AuthError.General.Network
            }
        } else if ((e is ConnectException) && (errorMessage != null)) {
            if (errorMessage.contains("Failed to connect")) {
                return AuthError.General.Network
            }
        }
    }

    return AuthError.Unknown
}

/**
 * Public entry point that converts any Exception into an AuthError.
 */
fun Exception.toAuthError(): AuthError = toError(this)
