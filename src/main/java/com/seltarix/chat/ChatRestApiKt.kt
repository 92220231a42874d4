/*
 * Builds the chat REST API on the given client and base URL. It decodes JSON with a parser that
 * skips unknown keys and accepts lenient syntax.
 */
@file:JvmName("ChatRestApiKt")

package com.seltarix.chat

import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import retrofit2.Retrofit

internal fun buildPollingRestApi(client: OkHttpClient, endpoint: String): ChatRestApi {
    val json = Json {
        ignoreUnknownKeys = true
        isLenient = true
    }
    // Retrofit rejects a base URL whose path does not end in '/'.
    return Retrofit.Builder()
        .addConverterFactory(json.asConverterFactory("application/json".toMediaType()))
        .client(client)
        .baseUrl(endpoint)
        .build()
        .create(ChatRestApi::class.java)
}
