/*
 * Builds a Retrofit implementation of PollingRestApi whose JSON bodies are converted with kotlinx
 * serialization.
 */
@file:JvmName("PollingRestApiKt")

package com.lorvotix.seltarix.voting

import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import retrofit2.Retrofit

internal fun buildPollingRestApi(
    client: OkHttpClient,
    endpoint: String
): PollingRestApi {
    // Two boolean options of the JSON format are switched on
    val json = Json {
        // Server fields with no matching model property are skipped instead of failing decoding.
        ignoreUnknownKeys = true
        // Accepts relaxed JSON, such as unquoted keys and string values.
        isLenient = true
    }
    return Retrofit.Builder()
        .addConverterFactory(json.asConverterFactory("application/json".toMediaType()))
        .client(client)
        .baseUrl(endpoint)
        .build()
        .create(PollingRestApi::class.java)
}
