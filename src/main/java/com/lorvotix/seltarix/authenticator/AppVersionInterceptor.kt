/*
 * Adds platform and app-version headers to each outgoing OkHttp request. The version data is read
 * from the package manager once, on the first intercept, and is reused after that.
 */
package com.lorvotix.seltarix.authenticator

import android.content.Context
import app.ui.ids.VersionData
import okhttp3.Interceptor
import okhttp3.Response

class AppVersionInterceptor(context: Context): Interceptor {

    /**
     * Through lazy, the package lookup runs on the first request instead of at construction. The
     * lazy default is synchronized, so concurrent first calls still load it only once.
     */
    private val versionData by lazy { loadVersionData(context) }

    private fun loadVersionData(context: Context): VersionData {
        val pm = context.packageManager
        val pf = pm.getPackageInfo(context.packageName, 0)

        // longVersionCode is cut down to Int. The !! throws if versionName is null.
        return VersionData(
            versionCode = pf.longVersionCode.toInt(),
            versionName = pf.versionName!!
        )
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val newRequest = chain.request().newBuilder()
            .header("app_platform_type", "android")
            .header("app_version", "${versionData.versionName} (${versionData.versionCode})")
            .build()

        return chain.proceed(newRequest)
    }
}
