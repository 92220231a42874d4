/*
 * Asks the repository to send an MFA code for the given event and phone or email, switching to the
 * IO dispatcher so callers can suspend from any thread.
 */
package com.lorvotix.seltarix.authorization.interaction.usecase

import common.AppError
import common.ApiResult
import common.AuthorizationRepository
import com.lorvotix.seltarix.authorization.data.MFA
import com.lorvotix.seltarix.authorization.rest.EntityMfaGetCodeResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UseCaseMfaRequestCode (
    private val authorizationRepo: AuthorizationRepository
) {
    suspend operator fun invoke (
        mfaType: MFA,
        eventId: String,
        phoneOrEmail: String
    ): ApiResult<EntityMfaGetCodeResponse, AppError> =
        withContext(Dispatchers.IO){
            // The repository result, error included, is returned unchanged.
            authorizationRepo.requestMfaCode(mfaType, eventId, phoneOrEmail)
        }
}
