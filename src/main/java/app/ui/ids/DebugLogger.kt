/*
 * One hook that receives an OkHttp builder to adjust before the client is built.
 */
package app.ui.ids

import okhttp3.OkHttpClient

/**
 * QA debug hooks the network clients are set up with.
 */
interface DebugLogger {
    fun setupOkHttp(builder: OkHttpClient.Builder)
}
