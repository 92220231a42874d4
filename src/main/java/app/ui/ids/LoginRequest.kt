package app.ui.ids

/**
 * Who logs in with which event token: the token, the name, and for a directory sign-in its grant
 * and user.
 */
data class LoginRequest(
    val email: String,
    val password: String?,
    val authGrant: String? = null,
    val eventKey: String? = null,
    val deviceId: String? = null,
)
