/*
 * Builds the Retrofit instance for the auth API and creates the RestClient implementation from it.
 * The base URL comes from the selected host type, the environment settings are told whether the
 * secondary host is in use, and a kotlinx JSON converter is attached.
 */
package com.lorvotix.seltarix.authorization.di

import app.ui.ids.EnvironmentSettings
import app.ui.ids.HostType
import app.ui.ids.NetworkSettings
import com.lorvotix.seltarix.authorization.rest.EntityTransportModule
import com.lorvotix.seltarix.authorization.rest.RestClient
import javax.inject.Provider
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory

object AuthNetworkModule {

    fun provideRetrofit(
        hostStorage: NetworkSettings,
        envStorage: EnvironmentSettings,
        httpClient: Provider<OkHttpClient>,
    ): Retrofit {
        // Any host other than Primary or Secondary throws IllegalStateException before any state
        // changes.
        val baseUrl = when (hostStorage.host) {
            HostType.Primary -> envStorage.primaryEnv.url
            HostType.Secondary -> envStorage.secondaryEnv.url
            else -> throw IllegalStateException("Unknown parameter: ${hostStorage.host}")
        }

        // This side effect runs on every call. It passes true only for Secondary.
        envStorage.setCustom(hostStorage.host is HostType.Secondary)

        @OptIn(ExperimentalSerializationApi::class)
        val jsonFactory = Json {
            // Extra JSON fields are ignored instead of failing. Properties holding default values
            // are still written out. The "type" field picks the polymorphic subclass registered in
            // the module.
            ignoreUnknownKeys = true
            encodeDefaults = true
            serializersModule = EntityTransportModule.serializersModule
            classDiscriminator = "type"
        }.asConverterFactory("application/json".toMediaType())

        return Retrofit.Builder()
            .callFactory { request -> httpClient.get().newCall(request) }
            .baseUrl(baseUrl)
            .addConverterFactory(jsonFactory)
            .build()
    }

    /**
     * Retrofit generates the interface implementation at runtime from its annotations.
     */
    fun createRestClient(retrofit: Retrofit): RestClient = retrofit.create(RestClient::class.java)
}
