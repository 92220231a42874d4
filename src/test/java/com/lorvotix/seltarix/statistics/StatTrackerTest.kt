/*
 * Checks the statistic tracker in two ways. First, against the stub backend: two tracked streams
 * should open a single usage, pings should run every 300 ms, and one close should follow once both
 * streams are untracked. Second, against a local HTTP server: the REST API's ping is called
 * directly, and the test checks the platform, version and authorization headers of that request.
 */
package com.lorvotix.seltarix.statistics

import org.robolectric.RuntimeEnvironment
import app.ui.ids.StatisticTrackerConfig
import com.lorvotix.seltarix.StubBackend
import com.lorvotix.seltarix.app.di.StatisticModule
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class StatTrackerTest {

    @Test
    fun usageStartsWithTheFirstStreamIsPingedAndClosesWithTheLast() = StubBackend().use { stub ->
        val config = StatisticTrackerConfig(
            sessionId = "101", sessionToken = null, authToken = stub.eventToken("audience"), userId = "user-7",
            statUrl = "${stub.url}stat/api/v2/", statHost = "127.0.0.1", statPath = "/stat/api/v2/",
            usePhoneClock = false, disableEventStatistic = false, setupOkHttpClient = {}, pingIntervalMillis = 300,
        )
        // The 300 ms ping interval lets the one-second wait below fit several pings.
        val tracker = StatisticModule.provideStatisticTracker(RuntimeEnvironment.getApplication(), config)
        tracker.start()
        tracker.track(1)
        tracker.track(2)
        // Expects the stub to log a start for session 101 and user user-7, although two streams
        // are tracked.
        stub.waitFor("started: session 101, uid user-7")
        // Roughly three ping intervals, so pings happen before the close.
        Thread.sleep(1_000)
        // The close is expected only after both streams are untracked.
        tracker.unTrack(1)
        tracker.unTrack(2)
        val closed = stub.waitFor(" closed after ")
        // The close line must report a positive ping count. The regex needs a first digit from 1
        // to 9, so "0 pings" fails.
        assertTrue(closed, Regex("[1-9]\\d* pings").containsMatchIn(closed))
        assertTrue(stub.lines.count { "session usage" in it && "started" in it } == 1)
    }

    @Test
    fun requestsCarryTheAppVersionAndTheToken() {
        // Port 0 lets the system pick a free port, which is read back from server.address.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        val headers = mutableMapOf<String, String?>()
        // Records only these three headers. A header that is missing is stored as null, and then
        // the map comparison fails.
        server.createContext("/") { exchange ->
            listOf("app_platform_type", "app_version", "Authorization").forEach { headers[it] = exchange.requestHeaders.getFirst(it) }
            exchange.sendResponseHeaders(200, 0)
            exchange.responseBody.use { it.write("{}".toByteArray()) }
        }
        server.start()
        try {
            val config = StatisticTrackerConfig(
                sessionId = "101", sessionToken = null, authToken = "auth-1", userId = "user-7",
                statUrl = "http://127.0.0.1:${server.address.port}/", statHost = "127.0.0.1", statPath = "/",
                usePhoneClock = false, disableEventStatistic = false, setupOkHttpClient = {},
            )
            runBlocking { buildTrackerRestApi(RuntimeEnvironment.getApplication(), config).ping("usage-1") }
            // Authorization carries authToken exactly as given, with no scheme prefix.
            assertEquals(mapOf("app_platform_type" to "android", "app_version" to "1.0 (1)", "Authorization" to "auth-1"), headers)
        } finally {
            server.stop(0)
        }
    }
}
