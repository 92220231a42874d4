/*
 * Tests the subtitle provider against a local server that streams server-sent events, and checks
 * how the parser handles a single event's JSON.
 */
package com.lorvotix.seltarix.subtitles

import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class OkHttpSubtitleProviderTest {

    @Test
    fun partialAndFinalCaptionsArriveFromTheStream() {
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        var path = ""
        server.createContext("/api/") { exchange ->
            path = exchange.requestURI.path
            // Two events, each a data line followed by a blank line. Length 0 makes the response
            // chunked, so the stream ends when the body is closed.
            exchange.responseHeaders.add("Content-Type", "text/event-stream")
            exchange.sendResponseHeaders(200, 0)
            exchange.responseBody.use {
                it.write(("data: {\"eventId\":\"1\",\"text\":\"Hello\",\"type\":\"PARTIAL\"}\n\n" +
                    "data: {\"eventId\":\"1\",\"text\":\"Hello world.\",\"type\":\"FINAL\"}\n\n").toByteArray())
            }
        }
        server.start()
        try {
            val provider = OkHttpSubtitleProvider(OkHttpClient(), "http://127.0.0.1:${server.address.port}/api/")
            val subtitles = runBlocking {
                // take(2) ends the flow after both events so that toList returns. The timeout
                // fails the test if fewer events arrive.
                withTimeout(10_000) { provider.fetchSubtitles("s1", "en").take(2).toList() }
            }
            // The session id and the language become the last two path segments.
            assertEquals("/api/captions/s1/en", path)
            // PARTIAL and FINAL map to the two Subtitle cases, which carry only the text.
            assertEquals(listOf(Subtitle.Partial("Hello"), Subtitle.Final("Hello world.")), subtitles)
        } finally {
            server.stop(0)
        }
    }

    @Test
    fun malformedEventIsRejected() {
        // JSON cut off before its closing brace must throw, and any Exception type passes. An
        // unknown field such as extra is tolerated.
        assertThrows(Exception::class.java) { SubtitleDataExtractor().parse("{\"text\":\"no type\"") }
        assertEquals(SubtitleType.FINAL, SubtitleDataExtractor().parse("{\"eventId\":\"2\",\"text\":\"x\",\"type\":\"FINAL\",\"extra\":1}").type)
    }
}
