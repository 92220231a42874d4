/*
 * Turns exceptions raised by authorization network calls into AppError values. For an HTTP error,
 * the body is decoded as a LeoErrorResponse, and its first error description goes through
 * mapErrorDescription. That function matches the server code, and for VerifyError also the message
 * text, to a specific MFA, SAML or general error. DNS and connection failures with the expected
 * message text become AppError.General.Network. Everything else, including bodies that cannot be
 * decoded, becomes AppError.Unknown, and both extension functions at the end simply delegate to
 * the private toError.
 */
package com.lorvotix.seltarix.authorization.rest

import com.com.lorvotix.seltarix.networking.LeoErrorDescription
import com.com.lorvotix.seltarix.networking.LeoErrorResponse
import com.lorvotix.seltarix.authorization.data.ApiErrorCodes
import com.lorvotix.seltarix.core.utils.ignoreThrowable
import common.AppError
import common.Logger
import kotlinx.serialization.json.Json
import retrofit2.HttpException
import java.net.ConnectException
import java.net.UnknownHostException

/**
 * Maps one server error description to an AppError; any code not listed, or any exception while
 * mapping, yields AppError.Unknown.
 */
private fun mapErrorDescription(description: LeoErrorDescription): AppError {
    return try {
        Logger.debug("error code: ${description.code}")
        when (description.code) {
            ApiErrorCodes.TokenNotFound.code -> AppError.General.TokenNotFound
            // A generic authentication failure and an invalid MFA code are both reported as an
            // incorrect passcode.
            ApiErrorCodes.AuthenticationError.code,
            ApiErrorCodes.MfaInvalidCode.code -> AppError.Mfa.IncorrectPasscode

            ApiErrorCodes.MfaWrongCodeThrottled.code -> AppError.Mfa.PasscodeThrottled
            ApiErrorCodes.MfaConcurrent.code -> AppError.Mfa.ConcurrentVerification
            ApiErrorCodes.MfaNotInWhitelist.code -> AppError.Mfa.NotInWhitelist
            ApiErrorCodes.MfaTemporary.code -> AppError.Mfa.TemporaryFailure
            ApiErrorCodes.MfaInvalidParams.code -> AppError.Mfa.InvalidParams
            ApiErrorCodes.MfaTarget.code -> AppError.Mfa.TargetBarred
            ApiErrorCodes.MfaAuthenticationExpired.code -> AppError.Mfa.ExpiredCode
            ApiErrorCodes.DisallowedMfaWhitelistUpdate.code -> AppError.Mfa.LoginNotAllowed
            ApiErrorCodes.MfaCheckerUnsupportedMethodException.code -> AppError.Mfa.UnsupportedDestination
            ApiErrorCodes.MfaInvalidRequestParam.code -> AppError.Mfa.InvalidParamFormat
            ApiErrorCodes.MfaInvalidMethodError.code -> AppError.Mfa.DestinationNotSupported
            ApiErrorCodes.MfaEventDoesNotExistError.code -> AppError.Mfa.EventDoesNotExist
            ApiErrorCodes.MfaEventDoesNotMatchError.code -> AppError.Mfa.EventDoesNotMatch
            ApiErrorCodes.MfaNoEventError.code -> AppError.Mfa.NoEvent
            ApiErrorCodes.ExternalServiceError.code -> AppError.External
            ApiErrorCodes.SamlTokenError.code -> AppError.General.SamlTokenError
            ApiErrorCodes.SamlAuthUserDeleted.code -> AppError.General.SamlUserDeleted
            ApiErrorCodes.SamlAuthUserSuspended.code -> AppError.General.SamlUserSuspended
            ApiErrorCodes.SamlAuthTokenNotFound.code -> AppError.General.SamlTokenNotFound
            ApiErrorCodes.SamlAuthTokenExpired.code -> AppError.General.SamlTokenExpired
            ApiErrorCodes.SamlAuthMissingData.code -> AppError.General.SamlMissingData
            ApiErrorCodes.SamlAuthNotAuthorized.code -> AppError.General.SamlNotAuthorized
            // VerifyError has no finer code, so the free-text message picks the case with ordered,
            // case-insensitive checks. For example, "Number not in Whitelist" gives
            // NotInWhitelist, a message containing both phrases also gives NotInWhitelist, and a
            // null or unmatched message falls back to ConcurrentVerification.
            ApiErrorCodes.VerifyError.code -> {
                val message = description.message.also { Logger.debug("error message: $it") }
                when {
                    message == null -> AppError.Mfa.ConcurrentVerification
                    message.contains(
                        "whitelist",
                        ignoreCase = true
                    ) -> AppError.Mfa.NotInWhitelist

                    message.contains(
                        "Invalid value for param: number",
                        ignoreCase = true
                    ) -> AppError.Mfa.InvalidPhoneNumber

                    else -> AppError.Mfa.ConcurrentVerification
                }
            }

            else -> AppError.Unknown
        }
    } catch (e: Throwable) {
        AppError.Unknown
    }
}

private fun toError(e: Exception): AppError {
    Logger.debug("Auth error: $e")
    e.ignoreThrowable()
    if (e is HttpException) {
        // ignoreUnknownKeys lets extra fields in the error body pass decoding instead of failing
        // it, and a new Json instance is built for every HTTP error.
        val json = Json {
            ignoreUnknownKeys = true
        }
        // Only the first error of the response body is mapped
        (e.response()?.errorBody()?.string())?.let { error ->
            return try {
                json.decodeFromString(LeoErrorResponse.`$serializer`.INSTANCE, error)
            } catch (ex: IllegalArgumentException) {
                null
            }?.errors?.firstOrNull()?.let { desc ->
                    mapErrorDescription(desc).also {
                        Logger.info("Error mapped to: $it")
                    }
                } ?: AppError.Unknown
        } ?: return AppError.Unknown
    } else {
        val errorMessage = e.message
        // The substring checks are case-sensitive, so a null message or other wording drops
        // through to AppError.Unknown, and so does any other exception type, such as a socket
        // timeout.
        if ((e is UnknownHostException) && (errorMessage != null)) {
            if (errorMessage.contains("Unable to resolve host")) {
                return AppError.General.Network
            }
        } else if ((e is ConnectException) && (errorMessage != null)) {
            if (errorMessage.contains("Failed to connect")) {
                return AppError.General.Network
            }
        }
    }

    return AppError.Unknown
}

/**
 * Public entry point that converts any Exception into an AppError.
 */
fun Exception.toAuthError(): AppError = toError(this)
/**
 * An extension receiver becomes the first JVM parameter, so this function would share the JVM
 * signature of the private toError(Exception) without the explicit name.
 */
@JvmName("exceptionToError")
internal fun Exception.toError(): AppError = toError(this)
