/*
 * Logs in with a login and an optional password and no second factor: it builds a LoginRequest
 * with the stored device id, sends it on the IO dispatcher and converts the reply with
 * toLoginResult.
 */
package com.lorvotix.seltarix.authorization.interaction.usecase

import common.AppError
import common.ApiResult
import common.AuthorizationRepository
import app.ui.ids.LoginRequest
import app.ui.ids.PlayerSettings
import common.toLoginResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UseCaseLoginNoMfa(
    private val authorizationRepo: AuthorizationRepository,
    private val sessionStorage: PlayerSettings
) {
    suspend operator fun invoke(login: String, password: String?): ApiResult<Any, AppError> =
        withContext(Dispatchers.IO) {
            val reqData = LoginRequest(
                email = login,
                password = password,
                deviceId = sessionStorage.deviceId
            )
            // sessionStorage is passed to the conversion, as in the MFA login.
            authorizationRepo.loginWithoutMfa(reqData).toLoginResult(sessionStorage)
        }
}
