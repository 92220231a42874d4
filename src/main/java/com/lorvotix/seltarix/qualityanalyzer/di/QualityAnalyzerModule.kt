/*
 * Builds the Retrofit client for QualityTestRestApi from an OkHttp client that carries the auth
 * interceptor, a JSON converter and the environment's base URL. It also builds that interceptor
 * from a lambda that reads the token.
 */
package com.lorvotix.seltarix.qualityanalyzer.di

import app.ui.ids.AuthInterceptor
import app.ui.ids.EnvironmentSettings
import app.ui.ids.DebugLogger
import app.ui.ids.PlayerSettings
import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory
import com.lorvotix.seltarix.qualityanalyzer.rest.QualityTestRestApi
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import retrofit2.Retrofit

object QualityAnalyzerModule {

	fun provideQualityCheckRestApi(
		envConfig: EnvironmentSettings,
		authInterceptor: AuthInterceptor,
		@Suppress("UNUSED_PARAMETER") qaLogging: DebugLogger
	): QualityTestRestApi {
		val okHttpBuilder = OkHttpClient.Builder()
			.addInterceptor(authInterceptor)
		// provideClientConfigurer returns null, so the safe call skips this step and the client
		// keeps only the auth interceptor.
		provideClientConfigurer(qaLogging)?.invoke(okHttpBuilder)
		val client = okHttpBuilder.build()
		val json = Json {
			// ignoreUnknownKeys lets responses hold fields the models do not declare, and
			// isLenient accepts relaxed JSON.
			ignoreUnknownKeys = true
			isLenient = true
		}
		return Retrofit.Builder()
			.addConverterFactory(json.asConverterFactory("application/json".toMediaType()))
			.client(client)
			.baseUrl(envConfig.baseUrl())
			.build()
			.create(QualityTestRestApi::class.java)
	}

	private fun provideClientConfigurer(@Suppress("UNUSED_PARAMETER") _qaLogging: DebugLogger): ((OkHttpClient.Builder) -> Unit)? {
		return null
	}

	/**
	 * The lambda reads tokenStorage.authToken() when invoked, not when the interceptor is built.
	 */
	fun provideAuthInterceptor(tokenStorage: PlayerSettings): AuthInterceptor =
		AuthInterceptor({ tokenStorage.authToken() })
}
