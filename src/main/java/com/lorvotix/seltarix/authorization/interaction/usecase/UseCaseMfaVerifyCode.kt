/*
 * Checks an entered MFA code against the repository with the given token on the IO dispatcher, and
 * returns the repository's result unchanged.
 */
package com.lorvotix.seltarix.authorization.interaction.usecase

import common.AppError
import common.ApiResult
import common.AuthorizationRepository
import com.lorvotix.seltarix.authorization.rest.EntityMfaVerifyCodeResponse
import com.lorvotix.seltarix.authorization.rest.MfaCodeRequestData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UseCaseMfaVerifyCode(
    private val authorizationRepo: AuthorizationRepository
) {
    suspend operator fun invoke(
        data: MfaCodeRequestData,
        token: String
    ): ApiResult<EntityMfaVerifyCodeResponse, AppError> =
        withContext(Dispatchers.IO) {
            // No conversion or storage happens here, unlike the login use cases.
            authorizationRepo.checkMfaCode(data, token)
        }
}
