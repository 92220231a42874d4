package com.lorvotix.seltarix.authorization.interaction.usecase

import common.AppError
import common.ApiResult
import common.AuthorizationRepository
import common.LoginRequestData
import app.ui.ids.MfaLoginRequestData
import app.ui.ids.PlayerSettings
import common.toLoginResult
import com.lorvotix.seltarix.authorization.data.MFA
import com.lorvotix.seltarix.authorization.rest.MfaCodeRequestData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Logs in with both the account credentials and a one-time MFA code in a single request, so the
 * code must already have been requested for the same target.
 */
internal class UseCaseLoginMfa(
    private val authorizationRepo: AuthorizationRepository,
    private val sessionStorage: PlayerSettings
) {
    suspend operator fun invoke(
        mfaType: MFA,
        code: String,
        codeVerification: String,
        userLogin: String,
        target: String,
        userPassword: String
    ): ApiResult<Any, AppError> =
        withContext(Dispatchers.IO) {
            val requestData = MfaCodeRequestData(
                target,
                code,
                mfaType,
                codeVerification
            )
            val loginData = LoginRequestData(
                email = userLogin,
                password = userPassword,
                deviceId = sessionStorage.deviceId
            )
            // The response goes through toLoginResult with the session storage, so a successful
            // reply is turned into the login result there rather than returned raw.
            authorizationRepo.loginMfa(
                MfaLoginRequestData(
                    loginData,
                    requestData
                )
            ).toLoginResult(sessionStorage)
        }
}
