/*
 * Declares the one suspending call that fetches an rtc connection token and wraps the answer in an
 * ApiResult.
 */
package common

import com.lorvotix.seltarix.metadata.rest.RequestSetConnectionInfo

/**
 * Gets the connection token of an rtc session for the metadata of the request.
 */
interface SessionTokenRepository {
    suspend fun setConnectionInfo(request: RequestSetConnectionInfo): ApiResult<String, Unit>
}
