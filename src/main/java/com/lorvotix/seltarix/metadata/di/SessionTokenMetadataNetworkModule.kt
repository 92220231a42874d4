/*
 * Builds the Retrofit instance for the session-token metadata API from the selected host, then
 * creates the REST client interface from that Retrofit.
 */
package com.lorvotix.seltarix.metadata.di

import app.ui.ids.EnvironmentSettings
import app.ui.ids.NetworkSettings
import app.ui.ids.HostType
import com.lorvotix.seltarix.metadata.rest.SessionTokenMetadataRestClient
import javax.inject.Provider
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory

object SessionTokenMetadataNetworkModule {
    fun provideRetrofit(
        hostStorage: NetworkSettings,
        envStorage: EnvironmentSettings,
        httpClient: Provider<OkHttpClient>,
    ): Retrofit {
        // Primary and Secondary map to their environment URLs, and any other host type fails with
        // IllegalStateException.
        val baseUrl: String = when (hostStorage.host) {
            HostType.Primary -> envStorage.primary.url
            HostType.Secondary -> envStorage.secondary.url
            else -> error("Unknown parameter: ${hostStorage.host}")
        }

        // As a side effect, this marks the environment as custom whenever the Secondary host is
        // chosen and clears the flag for Primary.
        envStorage.isCustom = hostStorage.host is HostType.Secondary

        val json = Json { ignoreUnknownKeys = true }

        // The OkHttpClient is taken from the Provider on each call rather than once at build time.
        return Retrofit.Builder()
            .callFactory { request -> httpClient.get().newCall(request) }
            .baseUrl(baseUrl)
            .addConverterFactory(json.asConverterFactory("application/json".toMediaType()))
            .build()
    }

    fun provideRestClient(
        retrofit: Retrofit,
    ): SessionTokenMetadataRestClient = retrofit.create(SessionTokenMetadataRestClient::class.java)
}
