/*
 * Backend error codes, each stored as the constant's name in upper snake case, e.g.
 * MfaWrongCodeThrottled holds "MFA_WRONG_CODE_THROTTLED"; matching an answer means comparing its
 * string with code, not with the constant's name.
 */
package com.lorvotix.seltarix.authorization.data

/**
 * The error codes the backend answers with in its error envelope.
 */
enum class ApiErrorCodes(val code: String) {
    /**
     * A code not listed here matches no constant, so any search by code has to allow for finding
     * none.
     */
    AuthenticationError("AUTHENTICATION_ERROR"),
    DisallowedMfaWhitelistUpdate("DISALLOWED_MFA_WHITELIST_UPDATE"),
    ExternalServiceError("EXTERNAL_SERVICE_ERROR"),
    MfaAuthenticationExpired("MFA_AUTHENTICATION_EXPIRED"),
    MfaCheckerUnsupportedMethodException("MFA_CHECKER_UNSUPPORTED_METHOD_EXCEPTION"),
    MfaConcurrent("MFA_CONCURRENT"),
    MfaEventDoesNotExistError("MFA_EVENT_DOES_NOT_EXIST_ERROR"),
    MfaEventDoesNotMatchError("MFA_EVENT_DOES_NOT_MATCH_ERROR"),
    MfaInvalidCode("MFA_INVALID_CODE"),
    MfaInvalidMethodError("MFA_INVALID_METHOD_ERROR"),
    MfaInvalidParams("MFA_INVALID_PARAMS"),
    MfaInvalidRequestParam("MFA_INVALID_REQUEST_PARAM"),
    MfaNoEventError("MFA_NO_EVENT_ERROR"),
    MfaNotInWhitelist("MFA_NOT_IN_WHITELIST"),
    MfaTarget("MFA_TARGET"),
    MfaTemporary("MFA_TEMPORARY"),
    MfaWrongCodeThrottled("MFA_WRONG_CODE_THROTTLED"),
    /**
     * The SAML codes cover SAML sign-in: missing data, no authorisation, an expired or unknown
     * token, and a deleted or suspended user.
     */
    SamlAuthMissingData("SAML_AUTH_MISSING_DATA"),
    SamlAuthNotAuthorized("SAML_AUTH_NOT_AUTHORIZED"),
    SamlAuthTokenExpired("SAML_AUTH_TOKEN_EXPIRED"),
    SamlAuthTokenNotFound("SAML_AUTH_TOKEN_NOT_FOUND"),
    SamlAuthUserDeleted("SAML_AUTH_USER_DELETED"),
    SamlAuthUserSuspended("SAML_AUTH_USER_SUSPENDED"),
    SamlTokenError("SAML_TOKEN_ERROR"),
    TokenNotFound("TOKEN_NOT_FOUND"),
    VerifyError("VERIFY_ERROR"),
}
