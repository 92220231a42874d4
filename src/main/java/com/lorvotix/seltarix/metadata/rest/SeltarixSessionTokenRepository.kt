package com.lorvotix.seltarix.metadata.rest

import common.ApiResult as Outcome
import common.SessionTokenRepository
import javax.inject.Provider

/**
 * Implementation of [SessionTokenRepository] that delegates to [SessionTokenMetadataRestClient].
 *
 * Extracts the token from the API response payload and returns it within an [Outcome].
 * Any thrown exception is caught and mapped to an [Outcome] carrying [Unit] as its error.
 */
class SeltarixSessionTokenRepository(
    private val restClient: Provider<SessionTokenMetadataRestClient>,
) : SessionTokenRepository {
    /**
     * Any failure of the call itself becomes an Outcome with no value and Unit as the error.
     */
    override suspend fun setConnectionInfo(request: RequestSetConnectionInfo): Outcome<String, Unit> {
        val response = try {
            restClient.get().setConnectionInfo(request)
        } catch (e: Exception) {
            return Outcome(null, Unit)
        }
        return try {
            // A missing data object or token is not treated as an error here. It goes through the
            // single-argument Outcome like any other token.
            val token = response.data?.token
            Outcome(token)
        } catch (e: Exception) {
            Outcome(null, Unit)
        }
    }
}
