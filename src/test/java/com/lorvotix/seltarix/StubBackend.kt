/*
 * Starts the external processes the tests talk to. testBroker is a private mosquitto on a free
 * port, started when first read and stopped with the JVM. StubBackend runs the Python stub on its
 * own free port and collects every line it prints. Tests wait on those lines with waitFor, pull
 * event tokens from the startup lines, log in over HTTP, and call configure so the app's settings
 * point at the stub and broker; close stops the stub.
 */
package com.lorvotix.seltarix

import android.content.Context
import androidx.preference.PreferenceManager
import java.net.ServerSocket
import java.net.Socket
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

/**
 * The tests' MQTT broker: a mosquitto of their own on a free port, so no other client's messages reach
 * them; it ends with the JVM.
 */
val testBroker: String = ServerSocket(0).use { it.localPort }.let { port ->
    val broker = ProcessBuilder("mosquitto", "-p", "$port").redirectErrorStream(true)
        .redirectOutput(ProcessBuilder.Redirect.DISCARD).start()
    // The broker lives until the JVM exits; nothing stops it earlier.
    Runtime.getRuntime().addShutdownHook(Thread(broker::destroy))
    val end = System.currentTimeMillis() + 10_000
    // Ready once a TCP connection to the port is accepted. It polls every 50 ms and fails if
    // mosquitto exits or 10 s pass first.
    while (runCatching { Socket("127.0.0.1", port).close() }.isFailure) {
        check(broker.isAlive && System.currentTimeMillis() < end) { "mosquitto did not start on port $port" }
        Thread.sleep(50)
    }
    "tcp://127.0.0.1:$port"
}

/**
 * Runs stubs/backend/server.py on a free port for a test and keeps the lines it prints.
 */
class StubBackend : AutoCloseable {
    /**
     * Binding port 0 lets the system pick a free port, which is released at once and handed to the
     * stub.
     */
    val port = ServerSocket(0).use { it.localPort }
    val url = "http://127.0.0.1:$port/"
    /**
     * Filled by the reader thread and read by waitFor on the test thread, hence a thread-safe
     * list.
     */
    val lines = CopyOnWriteArrayList<String>()
    /**
     * Standard error is merged into standard output, so both reach lines. The script path is
     * relative to the working directory.
     */
    private val process = ProcessBuilder("python3", "stubs/backend/server.py", "--port", "$port")
        .redirectErrorStream(true).start()

    init {
        // A test that fails before its close() leaves no stub behind.
        Runtime.getRuntime().addShutdownHook(Thread(process::destroy))
        // Daemon thread, so it never keeps the JVM alive. It reads until the stub's output ends.
        Thread { process.inputStream.bufferedReader().forEachLine { lines.add(it) } }.apply { isDaemon = true }.start()
        // The constructor blocks until the stub prints its startup line, or fails after 10 s.
        waitFor("stub backend on")
    }

    /** The first printed line containing text, waiting up to 10 s for it. */
    fun waitFor(text: String): String {
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            // Every line collected so far is scanned, so a line printed before the call counts.
            // The earliest match is returned, not the newest.
            lines.firstOrNull { text in it }?.let { return it }
            Thread.sleep(50)
        }
        throw AssertionError("stub printed no '$text': $lines")
    }

    /** The event token of the data file's token entry named path (its startup line). */
    fun eventToken(path: String): String = waitFor("/ $path (").substringAfterLast(": ")

    /** Logs in with an event token as the app does and returns the login's data. */
    fun login(eventToken: String, name: String): JSONObject {
        // The same login request the app makes, with the token and display name as JSON.
        val body = JSONObject(mapOf("token" to eventToken, "name" to name)).toString()
        val request = Request.Builder().url("${url}api/events/login-without-mfa-check")
            .post(body.toRequestBody("application/json".toMediaType())).build()
        // Reads the reply's "data" object; a missing body or key throws. use closes the response.
        OkHttpClient().newCall(request).execute().use { return JSONObject(it.body!!.string()).getJSONObject("data") }
    }

    /** Points the app's endpoint settings at this stub. */
    fun configure(context: Context) {
        // Same keys StartApp writes, but the broker is testBroker. commit is synchronous, so the
        // values are in place before the app reads them.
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
        // Waits up to 5 s for the stub to exit, without checking whether it did.
        process.waitFor(5, TimeUnit.SECONDS)
    }
}
