/*
 * Four sign-in failure kinds, each holding a lower-case string kept apart from the constant's
 * name.
 */
package com.lorvotix.seltarix.analytics

/**
 * The sign-in failures the app logs, each under its analytics name.
 */
enum class EventAuthError(val value: String) {
    LOGIN_ERROR_MFA("login_error_mfa"),
    LOGIN_ERROR_MODERATOR("login_error_moderator"),
    LOGIN_ERROR_NETWORK("login_error_network"),
    LOGIN_ERROR_UNKNOWN("login_error_unknown"),
}
