/*
 * Gives the dependency graph static setters for fields that the app, the session services and the
 * lobby fragment expose for injection. BaseServiceInjector writes the three fields that every
 * BaseOpenTokService subclass shares, while each per-service injector adds the WebSocketClient of
 * its own service type. LobbyFragmentHandleFactory turns the lobby fragment into the router that
 * LobbyPresenterFactory needs.
 */
package app.ui.ids

import androidx.fragment.app.Fragment
import com.com.lorvotix.seltarix.networking.WebSocketClient
import com.lorvotix.seltarix.app.SeltarixApp
import com.lorvotix.seltarix.main.roles.audience.service.ServiceAudience
import com.lorvotix.seltarix.main.roles.audience.service.ServiceAudienceVideo
import com.lorvotix.seltarix.main.roles.captions.service.ServiceCaptioning
import com.lorvotix.seltarix.main.roles.interpreter.service.ServiceInterpreter
import com.lorvotix.seltarix.main.roles.lobby.FragmentLobby
import com.lorvotix.seltarix.main.roles.lobby.LobbyPresenter
import com.lorvotix.seltarix.main.roles.speaker.service.ServiceSpeaker
import com.lorvotix.seltarix.main.service.BaseOpenTokService
import app.LobbyRouter
import dagger.Lazy
import shared.ServiceSettings

// The graph's injectors: each sets the fields its class leaves for the graph.

object SeltarixAppInjector {
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun injectDebugLogger(app: SeltarixApp, debugLogger: Lazy<out DebugLogger>) {
        app.injectorProvider = debugLogger as Lazy<DebugLogger>
    }
}

object BaseServiceInjector {
    /**
     * Taking BaseOpenTokService<*> lets one setter serve every service subclass, whatever its type
     * argument.
     */
    @JvmStatic
    fun injectNotifier(service: BaseOpenTokService<*>, notifier: NotificationFactory) {
        service.notificator = notifier
    }

    @JvmStatic
    fun injectTools(service: BaseOpenTokService<*>, settings: ServiceSettings) {
        service.settings = settings
    }

    @JvmStatic
    fun injectSessionStore(service: BaseOpenTokService<*>, store: PlayerSettings) {
        service.localStorage = store
    }
}

object ServiceCaptioningInjector {
    @JvmStatic
    fun injectWebSocketClient(service: ServiceCaptioning, client: WebSocketClient) {
        service.webSocketClient = client
    }
}

object ServiceAudienceInjector {
    @JvmStatic
    fun injectWebSocketClient(service: ServiceAudience, client: WebSocketClient) {
        service.webSocketClient = client
    }
}

object ServiceAudienceVideoInjector {
    @JvmStatic
    fun injectWebSocketClient(service: ServiceAudienceVideo, client: WebSocketClient) {
        service.webSocketClient = client
    }
}

object ServiceSpeakerInjector {
    @JvmStatic
    fun injectWebSocketClient(service: ServiceSpeaker, client: WebSocketClient) {
        service.webSocketClient = client
    }
}

object ServiceInterpreterInjector {
    @JvmStatic
    fun injectWebSocketClient(service: ServiceInterpreter, client: WebSocketClient) {
        service.webSocketClient = client
    }

    @JvmStatic
    fun injectSessionStore(service: ServiceInterpreter, store: PlayerSettings) {
        service.storage = store
    }
}

object FragmentLobbyInjector {
    @JvmStatic
    fun injectPresenter(fragment: FragmentLobby, presenter: LobbyPresenter) {
        fragment.presenter = presenter
    }
}

object LobbyFragmentHandleFactory {
    /**
     * The fragment must be a FragmentLobby; any other Fragment throws ClassCastException.
     */
    @JvmStatic
    fun create(fragment: Fragment): LobbyRouter = LobbyNavigator(fragment as FragmentLobby)
}
