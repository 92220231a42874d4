/*
 * Resolves the stream token for a session, preferring a cached value, then a remote fetch, then
 * the token already stored on the session. fetchToken picks the branch, isUpdateMetadataRequired
 * decides whether the remote call is made, and tokens are stored through cacheSessionToken, which
 * writes only when useCache is set.
 */
package com.lorvotix.seltarix.main.session

import common.Logger
import app.ui.ids.RemoteFetcher
import common.TokenCache
import com.lorvotix.seltarix.datastore.models.ModelSession

class SessionMetadataHandler(
    private val tokenCache: TokenCache = TokenCache(),
    private val setSessionTokenMetadata: RemoteFetcher,
    private val useCache: Boolean
) {

    suspend fun fetchToken(session: ModelSession): String {
        // A cache hit counts only when useCache is set; contains is checked first, so get is
        // expected to return a value.
        return if (useCache && tokenCache.contains(session.streamSessionId)) {
            Logger.info("Token for session: ${session.streamSessionId} is cached")
            tokenCache.get(session.streamSessionId)!!
        } else if (isUpdateMetadataRequired(session)) {
            Logger.info("Request session token for ${session.language} with ID = ${session.streamSessionId}")
            val sessionTokenMetaData = setSessionTokenMetadata.fetch(session.streamSessionId)
            sessionTokenMetaData.error?.let {
                Logger.info("POST /session-token error for sessionId: \$${session.streamSessionId}")
            }
            // A fetched token is cached and returned; if data is null, the session's own token is
            // returned without caching.
            sessionTokenMetaData.data?.let {
                cacheSessionToken(session.streamSessionId, it)
                it
            } ?: session.streamSessionToken
        } else {
            // Floor sessions, and sessions already cached while useCache is false, keep their own
            // token.
            cacheSessionToken(session.streamSessionId, session.streamSessionToken)
            session.streamSessionToken
        }
    }

    private fun cacheSessionToken(sessionId: String, token: String) {
        if (useCache) {
            tokenCache.put(sessionId, token)
        }
    }

    fun clear() {
        tokenCache.clear()
    }

    /**
     * Reads the cache even when useCache is false, so an entry put there elsewhere still
     * suppresses the remote call.
     */
    fun isUpdateMetadataRequired(session: ModelSession): Boolean =
        !session.isFloor && !tokenCache.contains(session.streamSessionId)
}
