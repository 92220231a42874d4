/*
 * Creates and caches one Session per stream session id of a room. It remembers the token each
 * Session was created with, so a connection that was dropped can be rebuilt. The main session
 * decides which connection is created as the main one.
 */
package shared

import android.content.Context
import app.ui.ids.Session
import com.lorvotix.seltarix.datastore.models.ModelRoom
import com.lorvotix.seltarix.datastore.models.ModelSession
import com.lorvotix.seltarix.rtc.integration.SeltarixSessionImpl

/**
 * The OpenTok sessions of a room, one per session id. The floor session is the main one: signals
 * of the event go through it.
 */
class AudioSession(private val context: Context, private val room: ModelRoom) {
    private val connections = mutableMapOf<String, Session>()
    private val tokens = mutableMapOf<String, String>()

    /**
     * Lazy, so the choice is fixed on first use. A room with no sessions makes first() throw
     * NoSuchElementException.
     */
    private val mainSession: ModelSession by lazy { room.sessions.firstOrNull { it.isFloor } ?: room.sessions.first() }

    val mainSessionId: String get() = mainSession.streamSessionId

    val mainConnection: Session get() = createConnection(mainSessionId, mainSession.streamSessionToken)

    /**
     * getOrPut keeps the first Session. A later call with a new token returns the cached Session
     * and leaves tokens unchanged.
     */
    fun createConnection(sessionId: String, token: String): Session = connections.getOrPut(sessionId) {
        tokens[sessionId] = token
        SeltarixSessionImpl(
            context,
            room.event.apiKey,
            sessionId,
            token,
            sessionId == mainSessionId,
            true,
            room.sessions.firstOrNull { it.streamSessionId == sessionId }?.secretKey.orEmpty(),
        )
    }

    // A session cleared from the connections is made again with the token it was made with.
    fun findConnection(sessionId: String): Session? =
        connections[sessionId] ?: tokens[sessionId]?.let { createConnection(sessionId, it) }

    /**
     * Drops only the cached Session objects; tokens is left as it is.
     */
    fun clearConnections() = connections.clear()
}
