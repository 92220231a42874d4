package com.lorvotix.seltarix.authorization.interaction.usecase

import app.AppDispatchers
import common.AppError
import common.Logger
import app.AuthorizationRepo
import app.ui.ids.PlayerSettings
import common.ApiResult
import app.ToggleMapper
import kotlinx.coroutines.withContext

class UseCaseCheckToggles(
    private val authorizationRepo: AuthorizationRepo,
    private val localStorage: PlayerSettings,
) {
    /**
     * Runs on the IO dispatcher; a failed fetch still returns its failure alongside a null value.
     */
    suspend fun fetchToggles(): ApiResult<Map<String, Boolean>?, AppError> = withContext(AppDispatchers.io) {
        val result = authorizationRepo.getToggles()
        val toggles = result.value?.let { value -> ToggleMapper.convert(value) }
        // Local storage is only overwritten when toggles were actually received, so a failure
        // keeps the previous ones.
        toggles?.let {
            localStorage.setMobileToggles(it)
            Logger.log("Mobile toggles received: $it")
        }
        ApiResult(value = toggles, failure = result.failure)
    }
}
