/*
 * Builds the networking objects the app wires together. It picks the live or sandbox environment
 * settings from the host mode and makes an auth interceptor fed by the session token and an
 * app-version interceptor. It then assembles both into one OkHttpClient. The WebSocket client is
 * built separately from the application, session storage and config.
 */
package com.com.lorvotix.seltarix.networking.di

import android.app.Application
import android.content.Context
import app.ui.ids.EnvironmentSettings
import app.ui.ids.AuthInterceptor
import app.ui.ids.DebugLogger
import app.ui.ids.HostMode
import app.ui.ids.NetworkSettings
import app.ui.ids.PlayerSettings
import com.com.lorvotix.seltarix.networking.WebSocketClient
import com.lorvotix.seltarix.authenticator.AppVersionInterceptor
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

object NetworkModule {

    /**
     * Change to true when you want to turn on detailed network logging.
     */
    private const val debugLogging = false

    /**
     * Any host mode other than Live or Sandbox throws IllegalStateException through error(), so a
     * new HostMode value needs its own branch here.
     */
    fun selectConfig(hostStorage: NetworkSettings, envStorage: EnvironmentSettings): EnvironmentSettings =
        when (hostStorage.hostMode()) {
            HostMode.Live -> envStorage.liveConfig()
            HostMode.Sandbox -> envStorage.sandboxConfig()
            else -> error("Unknown parameter: ${hostStorage.hostMode()}")
        }

    fun provideClientCustomizer(debugLogger: DebugLogger?): ((OkHttpClient.Builder) -> Unit)? = null

    fun provideAppVersionInterceptor(
        context: Context,
    ): Interceptor = AppVersionInterceptor(context)

    /**
     * The token lambda reads sessionStorage each time it is called, not once when the interceptor
     * is built.
     */
    fun provideAuthInterceptor(sessionStorage: PlayerSettings): Interceptor =
        AuthInterceptor { sessionStorage.token() }

    fun provideOkHttpClient(
        authInterceptor: Interceptor,
        appVersionInterceptor: Interceptor,
        config: EnvironmentSettings,
        debugLogger: DebugLogger,
    ): OkHttpClient {
        // OkHttp runs application interceptors in the order they were added, so requests pass the
        // auth step and then the app-version step. The logging interceptor, when present, sees
        // headers from both.
        return OkHttpClient.Builder()
            .addInterceptor(authInterceptor)
            .addInterceptor(appVersionInterceptor)
            .apply {
                // Only add logging when `debugLogging` is true.
                if (debugLogging) addLoggingInterceptor(this)
            }
            .apply { provideClientCustomizer(debugLogger)?.invoke(this) }
            .build()
    }

    /**
     * BODY level logs request and response lines, headers and bodies.
     */
    private fun addLoggingInterceptor(builder: OkHttpClient.Builder) {
        with(HttpLoggingInterceptor()) {
            level = HttpLoggingInterceptor.Level.BODY
            builder.addInterceptor(this)
        }
    }

    fun provideWebSocketClient(
        app: Application,
        sessionStorage: PlayerSettings,
        config: EnvironmentSettings,
    ): WebSocketClient = WebSocketClient(app, sessionStorage, config)
}
