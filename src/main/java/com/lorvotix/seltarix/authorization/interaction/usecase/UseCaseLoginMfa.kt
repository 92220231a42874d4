/*
 * Completes a second-factor login on the IO dispatcher: the passcode and MFA details join the
 * login credentials and stored device id in one repository request, whose reply toLoginResult
 * converts with sessionStorage.
 */
package com.lorvotix.seltarix.authorization.interaction.usecase

import common.AppError
import common.ApiResult
import common.AuthorizationRepository
import app.ui.ids.LoginRequest
import app.ui.ids.MfaLoginRequestData
import app.ui.ids.PlayerSettings
import common.toLoginResult
import com.lorvotix.seltarix.authorization.data.MFA
import com.lorvotix.seltarix.authorization.rest.MfaCodeRequestData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UseCaseLoginMfa(
    private val authorizationRepo: AuthorizationRepository,
    private val sessionStorage: PlayerSettings
) {
    suspend operator fun invoke(
        mfaType: MFA,
        msisdnOrEmail: String,
        mfaRequestId: String,
        token: String,
        passcode: String,
        username: String?
    ): ApiResult<Any, AppError> =
        withContext(Dispatchers.IO) {
            // Positional arguments, in order: passcode, contact, MFA type, request id.
            val requestData = MfaCodeRequestData(
                passcode,
                msisdnOrEmail,
                mfaType,
                mfaRequestId
            )
            // Built from token and the nullable username; deviceId is read from sessionStorage on
            // every call.
            val loginData = LoginRequest(
                email = token,
                password = username,
                deviceId = sessionStorage.deviceId
            )
            // The caller suspends until both the request and the conversion finish.
            authorizationRepo.loginMfa(
                MfaLoginRequestData(
                    loginData,
                    requestData
                )
            ).toLoginResult(sessionStorage)
        }
}
