/*
 * Supplies the dependency graph with network parts and view-model keys through static factory
 * objects. Most factories forward to NetworkModule or AuthNetworkModule. The ActiveDirectory,
 * subtitle and polling factories instead build their own OkHttpClient through endpoint; that
 * client carries only the auth and app-version interceptors and is aimed at the primary
 * environment's URL. The view-model keys at the end are plain class-name strings.
 */
package app.ui.ids

import android.app.Application
import android.content.Context
import com.com.lorvotix.seltarix.networking.ActiveDirectoryRestApi
import com.com.lorvotix.seltarix.networking.WebSocketClient
import com.com.lorvotix.seltarix.networking.di.NetworkModule
import com.lorvotix.seltarix.authorization.di.AuthNetworkModule
import com.lorvotix.seltarix.authorization.rest.RestClient
import com.lorvotix.seltarix.main.roles.lobby.LobbyDataHandler
import com.lorvotix.seltarix.main.roles.lobby.LobbyInteractor
import com.lorvotix.seltarix.main.roles.lobby.LobbyPresenter
import com.lorvotix.seltarix.subtitles.SubtitleProvider
import com.lorvotix.seltarix.subtitles.subtitleProviderFactory
import com.lorvotix.seltarix.voting.Polling
import com.lorvotix.seltarix.voting.pollingProviderFactory
import app.LobbyRouter
import dagger.Lazy
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.scalars.ScalarsConverterFactory

// The graph's factories of the app's network parts; each hands on to the module that builds the part.

object HttpClientFactory {
    /**
     * Hands both settings to NetworkModule.selectConfig and returns the EnvironmentSettings it
     * picks; nothing is decided in this factory itself.
     */
    @JvmStatic
    fun create(networkSettings: NetworkSettings, environmentSettings: EnvironmentSettings): EnvironmentSettings =
        NetworkModule.selectConfig(networkSettings, environmentSettings)
}

object ContextDataSourceFactory {
    @JvmStatic
    fun create(context: Context): Interceptor = NetworkModule.provideAppVersionInterceptor(context)
}

object SessionDataSourceFactory {
    @JvmStatic
    fun create(store: PlayerSettings): Interceptor = NetworkModule.provideAuthInterceptor(store)
}

object RequestAuthenticatorFactory {
    @JvmStatic
    fun create(authInterceptor: Interceptor, appVersionInterceptor: Interceptor, config: EnvironmentSettings, debugLogger: DebugLogger): OkHttpClient =
        NetworkModule.provideOkHttpClient(authInterceptor, appVersionInterceptor, config, debugLogger)
}

object AuthApiBuilderFactory {
    @JvmStatic
    fun create(networkSettings: NetworkSettings, environmentSettings: EnvironmentSettings, httpClient: Lazy<OkHttpClient>): Retrofit =
        AuthNetworkModule.provideRetrofit(networkSettings, environmentSettings, httpClient::get)
}

object RestClientFactory {
    @JvmStatic
    fun create(retrofit: Retrofit): RestClient = AuthNetworkModule.createRestClient(retrofit)
}

object WebSocketClientFactory {
    @JvmStatic
    fun create(app: Application, store: PlayerSettings, config: EnvironmentSettings): WebSocketClient =
        NetworkModule.provideWebSocketClient(app, store, config)
}

/** The client of the parts that call the event's REST API on their own: its interceptors, no more. */
private fun endpoint(authInterceptor: Interceptor, appVersionInterceptor: Interceptor, config: EnvironmentSettings) =
    ServiceEndpoint(
        OkHttpClient.Builder().addInterceptor(authInterceptor).addInterceptor(appVersionInterceptor).build(),
        config.primaryEnv.url,
    )

object ActiveDirectoryApiFactory {
    /** The sign-in page comes back as HTML, so the body is read as a string. */
    @JvmStatic
    fun create(authInterceptor: Interceptor, appVersionInterceptor: Interceptor, config: EnvironmentSettings): ActiveDirectoryRestApi {
        // Each call builds a fresh OkHttpClient with the auth interceptor ahead of the app-version
        // one. As a result, this API, the subtitle provider and each Polling never share a client
        // or connection pool with one another or with the module-built client.
        val endpoint = endpoint(authInterceptor, appVersionInterceptor, config)
        // The base URL is config.primaryEnv.url, and Retrofit throws if a base URL's path does not
        // end in a slash. With only the scalars converter, ActiveDirectoryRestApi methods can
        // return String or primitive bodies and nothing else.
        return Retrofit.Builder()
            .client(endpoint.client)
            .baseUrl(endpoint.endpoint)
            .addConverterFactory(ScalarsConverterFactory.create())
            .build()
            .create(ActiveDirectoryRestApi::class.java)
    }
}

object SubtitleProviderFactory {
    @JvmStatic
    fun create(authInterceptor: Interceptor, appVersionInterceptor: Interceptor, config: EnvironmentSettings): SubtitleProvider =
        subtitleProviderFactory(endpoint(authInterceptor, appVersionInterceptor, config))
}

/**
 * Wired the same way as WidgetPollingFactory, yet each call still yields its own Polling over its
 * own client.
 */
object SpeakerPollingFactory {
    @JvmStatic
    fun create(authInterceptor: Interceptor, appVersionInterceptor: Interceptor, config: EnvironmentSettings): Polling =
        pollingProviderFactory(endpoint(authInterceptor, appVersionInterceptor, config))
}

object WidgetPollingFactory {
    @JvmStatic
    fun create(authInterceptor: Interceptor, appVersionInterceptor: Interceptor, config: EnvironmentSettings): Polling =
        pollingProviderFactory(endpoint(authInterceptor, appVersionInterceptor, config))
}

/**
 * Builds the lobby interactor, which LobbyPresenterFactory then takes together with the router.
 */
object LobbyRepositoryFactory {
    @JvmStatic
    fun create(webSocketClient: WebSocketClient, store: PlayerSettings, dataHandler: LobbyDataHandler) =
        LobbyInteractor(webSocketClient, store, dataHandler)
}

object LobbyPresenterFactory {
    @JvmStatic
    fun create(router: LobbyRouter, interactor: LobbyInteractor) = LobbyPresenter(router, interactor)
}

// The keys of the view models the graph creates: their class names.

object AppVmMainKey { @JvmStatic fun provide() = "com.lorvotix.seltarix.app.VmMain" }
/**
 * Each key must match its class's fully qualified name exactly; the package part is what keeps
 * this VMMain key apart from the app's VmMain key above.
 */
object SpeakerVMMainKey { @JvmStatic fun provide() = "com.lorvotix.seltarix.main.roles.speaker.VMMain" }
object VmActiveDirectoryKey { @JvmStatic fun provide() = "com.lorvotix.seltarix.authorization.interaction.vm.VmActiveDirectory" }
object VmAudienceAVKey { @JvmStatic fun provide() = "com.lorvotix.seltarix.main.roles.audience.interaction.VmAudienceAV" }
object VmAudienceKey { @JvmStatic fun provide() = "com.lorvotix.seltarix.main.roles.audience.interaction.VmAudience" }
object VmCaptioningKey { @JvmStatic fun provide() = "com.lorvotix.seltarix.main.ui.fragments.viewmodels.VmCaptioning" }
object VmCaptionsKey { @JvmStatic fun provide() = "com.lorvotix.seltarix.main.roles.captions.interaction.VmCaptions" }
object VmEnterTokenKey { @JvmStatic fun provide() = "com.lorvotix.seltarix.authorization.interaction.vm.VmEnterToken" }
object VmFragmentLobbyKey { @JvmStatic fun provide() = "com.lorvotix.seltarix.main.roles.lobby.VmFragmentLobby" }
object VmInterpreterKey { @JvmStatic fun provide() = "com.lorvotix.seltarix.main.roles.interpreter.interaction.VmInterpreter" }
object VmMFAKey { @JvmStatic fun provide() = "com.lorvotix.seltarix.authorization.interaction.vm.VmMFA" }
object VmSpeakerKey { @JvmStatic fun provide() = "com.lorvotix.seltarix.main.roles.speaker.interaction.VmSpeaker" }
