/*
 * Performs an Active Directory login without MFA on the IO dispatcher. The email, password, grant
 * and optional event key are packed into a LoginRequest and sent through the repository.
 */
package com.lorvotix.seltarix.authorization.interaction.usecase

import common.AppError
import common.ApiResult
import common.AuthorizationRepository
import app.ui.ids.LoginRequest
import common.LoginResultMapper
import app.ui.ids.PlayerSettings

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UseCaseLoginActiveDirectoryNoMfa(
	private val authorizationRepo: AuthorizationRepository,
	private val sessionStorage: PlayerSettings
) {
	suspend operator fun invoke(
		reqEmail: String,
		reqPwd: String,
		authGrant: String,
		eventKey: String?,
	): ApiResult<Any?, AppError> = withContext(Dispatchers.IO) {
		val loginReq = LoginRequest(
			reqEmail,
			reqPwd,
			authGrant,
			eventKey
		)
		val resp = authorizationRepo.loginActiveDirectoryWithoutMfa(
			loginReq
		)
		// The caller's result comes entirely from LoginResultMapper, which also receives the
		// settings store along with the raw response.
		LoginResultMapper.map(resp, sessionStorage)
	}
}
