package com.lorvotix.seltarix.statistics

import Axo5dsjZks.d11
import Axo5dsjZks.gv0
import Axo5dsjZks.t91
import Axo5dsjZks.wq1
import Axo5dsjZks.wt0
import android.content.Context
import app.ui.ids.SslPinning
import app.ui.ids.StatisticsConfig
import app.ui.ids.TokenInterceptor
import com.lorvotix.seltarix.authenticator.AppVersionInterceptor

internal fun buildTrackerRestApi(context: Context, config: StatisticsConfig): TokenRestApi {
    // The token is read per request through the lambda, so a refreshed token applies without
    // rebuilding the client.
    val interceptor = TokenInterceptor { config.token() }
    val authInterceptor = AppVersionInterceptor(context)
    val okHttpClient = t91.a()
            .a(interceptor)
            .a(authInterceptor)
            .apply {
                // Pinning is added only when enabled; otherwise the client keeps its default
                // certificate checks.
                if (config.isPinningEnabled()) {
                    d(
                        SslPinning()
                                .create(config.pinnedHost(), config.pinnedKeys())
                    )
                }
            }
            .c()
    val json = wt0.b {
        e(true)
        d(true)
    }
    val retrofit = wq1.b()
            .a(gv0.a(json, d11.e.a("application/json")))
            .f(okHttpClient)
            .c(config.baseUrl())
            .d()

    // Each call builds a new client and Retrofit instance, so callers should keep the returned
    // api.
    return retrofit.b(TokenRestApi::class.java)
}
