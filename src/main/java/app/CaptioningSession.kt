/*
 * Extends BaseConnectionManager under the name "captions" with null as its third argument, and
 * keeps the web-socket client and player settings as public fields. Its only behaviour is one
 * emission of Connected onto the base class's messages flow, launched in the coroutine scope the
 * base class provides.
 */
package app

import android.content.Context
import app.ui.ids.EventSession
import app.ui.ids.PlayerSettings
import com.com.lorvotix.seltarix.networking.WebSocketClient
import com.lorvotix.seltarix.datastore.models.ModelRoom
import com.lorvotix.seltarix.main.session.BaseConnectionManager
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch

/**
 * The captions-only session: it carries no media (the captions come as a stream of their own),
 * so it only tells the service that it is up. The event's signals come over MQTT beside it.
 */
class CaptioningSession(
    service: Context,
    room: ModelRoom,
    val webSocketClient: WebSocketClient,
    val localStorage: PlayerSettings,
) : BaseConnectionManager(service, "captions", null, room) {

    /**
     * Same flow as messages, typed as SharedFlow so that readers can collect it but cannot emit
     * into it.
     */
    val signalFlow: SharedFlow<EventSession>
        get() = messages

    /**
     * Starts the session: it is connected at once.
     */
    fun getComponent() = launch { messages.emit(EventSession.Connected()) }
}
