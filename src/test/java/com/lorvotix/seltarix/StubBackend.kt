package com.lorvotix.seltarix

import android.content.Context
import androidx.preference.PreferenceManager
import java.net.ServerSocket
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

/** The MQTT broker on this machine: mqtt.broker or MQTT_BROKER (CI starts its own), else port 1883. */
val testBroker: String = System.getProperty("mqtt.broker") ?: System.getenv("MQTT_BROKER") ?: "tcp://127.0.0.1:1883"

/**
 * Runs stubs/backend/server.py on a free port for a test and keeps the lines it prints.
 */
class StubBackend : AutoCloseable {
    val port = ServerSocket(0).use { it.localPort }
    val url = "http://127.0.0.1:$port/"
    val lines = CopyOnWriteArrayList<String>()
    private val process = ProcessBuilder("python3", "stubs/backend/server.py", "--port", "$port")
        .redirectErrorStream(true).start()

    init {
        Thread { process.inputStream.bufferedReader().forEachLine { lines.add(it) } }.apply { isDaemon = true }.start()
        waitFor("stub backend on")
    }

    /** The first printed line containing text, waiting up to 10 s for it. */
    fun waitFor(text: String): String {
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            lines.firstOrNull { text in it }?.let { return it }
            Thread.sleep(50)
        }
        throw AssertionError("stub printed no '$text': $lines")
    }

    /** The event token of the data file's token entry named path (its startup line). */
    fun eventToken(path: String): String = waitFor("/ $path (").substringAfterLast(": ")

    /** Logs in with an event token as the app does and returns the login's data. */
    fun login(eventToken: String, name: String): JSONObject {
        val body = JSONObject(mapOf("token" to eventToken, "name" to name)).toString()
        val request = Request.Builder().url("${url}api/events/login-without-mfa-check")
            .post(body.toRequestBody("application/json".toMediaType())).build()
        OkHttpClient().newCall(request).execute().use { return JSONObject(it.body!!.string()).getJSONObject("data") }
    }

    /** Points the app's endpoint settings at this stub. */
    fun configure(context: Context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
            .putString("default_seltarix_pin_pattern", "127.0.0.1")
            .putString("default_seltarix_sha256_fingerprint", "")
            .putString("default_inter_service_api_url_key", "${url}api/")
            .putString("default_stat_service_api_url_key", "${url}stat/api/v2/")
            .putString("default_url_key", url)
            .putString("default_mqtt", testBroker)
            .commit()
    }

    override fun close() {
        process.destroy()
        process.waitFor(5, TimeUnit.SECONDS)
    }
}
