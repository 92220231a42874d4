/*
 * Connects Flipper debugging to the app. One lazily created NetworkFlipperPlugin is shared: the
 * OkHttp interceptor feeds traffic into it, and the Flipper client registers it next to the layout
 * inspector and shared preferences plugins. Neither object exists until a member first reads it.
 */
package com.lorvotix.seltarix.logging

import android.app.Application
import android.content.Context
import okhttp3.OkHttpClient
import com.facebook.flipper.android.AndroidFlipperClient
import com.facebook.flipper.core.FlipperClient
import com.facebook.flipper.plugins.inspector.DescriptorMapping
import com.facebook.flipper.plugins.inspector.InspectorFlipperPlugin
import com.facebook.flipper.plugins.network.FlipperOkhttpInterceptor
import com.facebook.flipper.plugins.network.NetworkFlipperPlugin
import com.facebook.flipper.plugins.sharedpreferences.SharedPreferencesFlipperPlugin

/**
 * Accessor for Flipper debug hooks: layout inspector, shared preferences and network inspection.
 */
class QaDebugAccessor(private val appContext: Context) {
    private val networkFlipperPlugin by lazy { NetworkFlipperPlugin() }

    private val flipperClient: FlipperClient by lazy {
        // The cast throws ClassCastException if applicationContext is not an Application.
        installPlugins(appContext.applicationContext as Application, networkFlipperPlugin)
    }

    /**
     * Mutates the given builder in place, so it must run before build(). While isDebugEnabled is
     * false it returns without touching the builder or creating the plugin.
     */
    fun addFlipperInterceptor(builder: OkHttpClient.Builder) {
        if (isDebugEnabled) {
            builder.addInterceptor(FlipperOkhttpInterceptor(networkFlipperPlugin))
        }
    }

    private fun installPlugins(app: Application, networkPlugin: NetworkFlipperPlugin): FlipperClient =
        AndroidFlipperClient.getInstance(app).apply {
            addPlugin(InspectorFlipperPlugin(app, DescriptorMapping.withDefaults()))
            addPlugin(SharedPreferencesFlipperPlugin(app))
            addPlugin(networkPlugin)
        }

    // Debug hooks are switched off, so no interceptor is added.
    @Suppress("SimplifyBooleanWithConstants")
    private val isDebugEnabled: Boolean
        get() = false
}
