/*
 * A Retrofit call that posts the connection info to "session-token" and gets a token back, wrapped
 * in LeoResponse.
 */
package com.lorvotix.seltarix.metadata.rest

import com.com.lorvotix.seltarix.networking.LeoResponse
import kotlinx.serialization.Serializable
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Asks the backend for the connection token of an rtc session, with the connection's metadata.
 */
interface SessionTokenMetadataRestClient {
    @POST("session-token")
    suspend fun setConnectionInfo(@Body request: RequestSetConnectionInfo): LeoResponse<SessionTokenData>
}

/**
 * A reply that has no token decodes to null instead of failing.
 */
@Serializable
data class SessionTokenData(val token: String? = null)
