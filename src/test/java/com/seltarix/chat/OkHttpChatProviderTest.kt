/*
 * Tests the chat REST API reached through chatProviderFactory. The first test uses a local server
 * to check the paging query and the parsing of one page. The second reads the stub backend's
 * seeded history page by page with a bearer token until an empty page comes back.
 */
package com.seltarix.chat

import com.lorvotix.seltarix.StubBackend
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class OkHttpChatProviderTest {

    @Test
    fun historyIsReadAPageAtATime() {
        var query = ""
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        // The page is wrapped in data, next to a code field. total is 3 while only one message
        // comes back, so total is read from the server, not counted.
        server.createContext("/api/chat/messages") { exchange ->
            query = exchange.requestURI.query
            val reply = """{"data":{"page":1,"pageSize":2,"total":3,"messages":[{"id":"m3","time":"2025-05-20T09:01:02.00",
                "author":"Ana","userDetails":"(aud-2)","text":"Hi","chatType":"EVENT","isSystem":false,"room":"main","hidden":false}]},
                "code":"OK"}""".toByteArray()
            exchange.sendResponseHeaders(200, reply.size.toLong())
            exchange.responseBody.use { it.write(reply) }
        }
        server.start()
        try {
            val provider = chatProviderFactory(app.ui.ids.ServiceEndpoint(OkHttpClient(), "http://127.0.0.1:${server.address.port}/api/"))
            // The factory result is cast to reach restApi directly. data!! fails the test if the
            // body did not parse into a page.
            val page = runBlocking { (provider as OkHttpChatProvider).restApi.getMessages(1, 2) }.data!!
            // The page and page size go out as query parameters, in that order.
            assertEquals("page=1&pageSize=2", query)
            assertEquals(3, page.total)
            assertEquals(listOf("Ana: Hi"), page.messages.map { "${it.author}: ${it.text}" })
        } finally {
            server.stop(0)
        }
    }

    @Test
    fun theStubsHistoryIsPagedToItsEnd() {
        StubBackend().use { stub ->
            val auth = stub.login(stub.eventToken("audience"), "Ann").getString("token")
            val client = OkHttpClient.Builder()
                .addInterceptor { it.proceed(it.request().newBuilder().header("Authorization", "Bearer $auth").build()) }
                .build()
            val api = (chatProviderFactory(app.ui.ids.ServiceEndpoint(client, "${stub.url}api/")) as OkHttpChatProvider).restApi
            // Pages are numbered from 0, and the lazy sequence requests them one at a time. For
            // example, 12 messages at 5 per page give 5, 5 and 2; the empty page 3 then ends the
            // sequence and is not kept.
            val pages = generateSequence(0) { it + 1 }
                .map { page -> runBlocking { api.getMessages(page, 5) }.data!! }
                .takeWhile { it.messages.isNotEmpty() }
                .toList()
            assertEquals(listOf(5, 5, 2), pages.map { it.messages.size })
            // The first page already reports the full history of 12.
            assertEquals(12, pages.first().total)
            assertEquals("Mia Moderator: Welcome to the Seltarix Demo Summit!", pages.first().messages.first().let { "${it.author}: ${it.text}" })
        }
    }
}
