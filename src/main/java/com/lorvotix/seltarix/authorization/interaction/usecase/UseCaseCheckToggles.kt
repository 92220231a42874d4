/*
 * Fetches feature toggles from the authorization repository on the IO dispatcher, maps them to a
 * name-to-flag map, stores and logs any mapped map in player settings, then returns it with the
 * repository's failure.
 */
package com.lorvotix.seltarix.authorization.interaction.usecase

import kotlinx.coroutines.Dispatchers
import common.AppError
import common.Logger
import common.AuthorizationRepository
import app.ui.ids.PlayerSettings
import common.ApiResult
import common.ToggleMapper
import kotlinx.coroutines.withContext

class UseCaseCheckToggles(
    private val authorizationRepo: AuthorizationRepository,
    private val localStorage: PlayerSettings,
) {
    suspend fun fetchToggles(): ApiResult<Map<String, Boolean>?, AppError> = withContext(Dispatchers.IO) {
        val result = authorizationRepo.checkToggles()
        // If the repository value is null, toggles stays null, so storing and logging are skipped
        // and null data is returned.
        val toggles = result.value?.let { value -> ToggleMapper.convert(value) }
        toggles?.let {
            localStorage.setMobileToggles(it)
            Logger.log("Mobile toggles received: $it")
        }
        ApiResult(data = toggles, error = result.failure)
    }

    suspend operator fun invoke() = fetchToggles()
}
