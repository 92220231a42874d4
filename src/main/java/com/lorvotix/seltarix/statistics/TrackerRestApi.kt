/*
 * Builds the Retrofit TokenRestApi used by the statistics backend. Its OkHttp client runs a token
 * interceptor and an app-version interceptor, and it pins certificates for the configured host
 * when the config asks for that. Bodies are converted with a lenient kotlinx JSON instance.
 */
package com.lorvotix.seltarix.statistics

import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory
import android.content.Context
import app.ui.ids.SslPinning
import app.ui.ids.StatisticTrackerConfig as StatisticsConfig
import app.ui.ids.AuthInterceptor as TokenInterceptor
import com.lorvotix.seltarix.authenticator.AppVersionInterceptor

internal fun buildTrackerRestApi(context: Context, config: StatisticsConfig): TokenRestApi {
    // The token is passed as a lambda that calls config.token(), not as a value read here.
    val interceptor = TokenInterceptor { config.token() }
    val authInterceptor = AppVersionInterceptor(context)
    // OkHttp runs application interceptors in the order they were added, so the token interceptor
    // sees each request before the app-version one.
    val okHttpClient = OkHttpClient.Builder()
            .addInterceptor(interceptor)
            .addInterceptor(authInterceptor)
            .apply {
                // With pinning disabled, the client relies only on normal certificate validation.
                if (config.isPinningEnabled()) {
                    certificatePinner(
                        SslPinning()
                                .create(config.pinnedHost(), config.pinnedKeys())
                    )
                }
            }
            .build()
    val json = Json {
        // Lets responses carry fields the API models don't declare without failing the decode.
        ignoreUnknownKeys = true
        isLenient = true
    }
    val retrofit = Retrofit.Builder()
            .addConverterFactory(json.asConverterFactory("application/json".toMediaType()))
            .client(okHttpClient)
            .baseUrl(config.baseUrl())
            .build()

    return retrofit.create(TokenRestApi::class.java)
}
