/*
 * Wraps the api call so that any exception becomes a logged warning and a null result; a null
 * response or null data also comes back as null.
 */
package app.ui.ids

import com.lorvotix.seltarix.qualityanalyzer.rest.QualitySessionData
import com.lorvotix.seltarix.qualityanalyzer.rest.QualityTestRestApi
import common.Logger

/**
 * Gets the OpenTok session of the audio quality test; null when the request fails.
 */
class QualityTestRepository(private val api: QualityTestRestApi) {
    suspend fun getTestSession(): QualitySessionData? = runCatching {
        api.getTestSession()?.data
    }.onFailure { Logger.warn("events/test failed: $it") }.getOrNull()
}
