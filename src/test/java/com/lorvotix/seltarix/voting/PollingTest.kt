/*
 * Tests the polling provider against one in-process HTTP server that logs every request and
 * answers by method and path. Votes are sent as POST and get an empty object. Result queries get
 * one result set, vote lookups get null data, and anything else gets a list holding the running
 * poll.
 */
package com.lorvotix.seltarix.voting

import com.lorvotix.seltarix.voting.models.PollChoice
import com.lorvotix.seltarix.voting.models.PollStatus
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PollingTest {
    /**
     * Each entry holds the method, the URI with its query, and the body, so a test can compare the
     * last request exactly.
     */
    private val requests = mutableListOf<String>()
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/api/") { exchange ->
            val body = exchange.requestBody.readBytes().decodeToString()
            requests += "${exchange.requestMethod} ${exchange.requestURI} $body"
            // Replies are chosen in this order: any POST, then paths ending in /results, then
            // /votes, then the poll list.
            val reply = when {
                exchange.requestMethod == "POST" -> "{}"
                // Blue is listed first with rank 2, so the test shows answers being ordered by
                // rank. There are 4 participants and 2 voters; Red scored 2 and Blue 1.
                exchange.requestURI.path.endsWith("/results") -> """{"data":[{"poll":$POLL,"participants":4,"voters":2,
                    "voteStats":[],"results":[{"choice":$CHOICE_B,"rank":2,"score":1},{"choice":$CHOICE_A,"rank":1,"score":2}],
                    "generatedAt":"2024-05-01T10:00:00Z"}]}"""
                // The vote lookup answers with null data; the first test expects isVoted false.
                exchange.requestURI.path.endsWith("/votes") -> """{"data":null}"""
                else -> """{"data":[$POLL]}"""
            }.toByteArray()
            // The length is the byte count of the reply, as the header needs, not its character
            // count.
            exchange.sendResponseHeaders(200, reply.size.toLong())
            exchange.responseBody.use { it.write(reply) }
        }
        start()
    }
    private val polling = pollingProviderFactory(
        app.ui.ids.ServiceEndpoint(OkHttpClient(), "http://127.0.0.1:${server.address.port}/api/")
    )

    /**
     * JUnit builds a fresh instance for each test, so each test gets its own server on a free
     * port, stopped here.
     */
    @After
    fun stop() = server.stop(0)

    @Test
    fun runningPollIsFetchedAndVotesCarryTheChosenIds() = runBlocking {
        val running = polling.getRunningPoll().getOrThrow()!!
        assertEquals(listOf("Red", "Blue"), running.poll.choices.map { it.text })
        assertEquals(false, running.isVoted)

        // Voting for every choice sends both ids in list order, a then b.
        polling.vote(running.poll.choices).getOrThrow()
        assertEquals("POST /api/polling/polls/p1/votes {\"choices\":[\"a\",\"b\"]}", requests.last())
    }

    @Test
    fun resultsFollowTheRanksWithSharesOfTheVoters() = runBlocking {
        val results = polling.getPollResults(PollStatus.CLOSED).getOrThrow().single()
        assertTrue(requests.last().startsWith("GET /api/polling/polls/results?status=CLOSED"))
        assertEquals(2, results.participantCount)
        assertEquals(4, results.totalParticipants)
        // Answers follow rank, so Red comes first. The percentage is the score over voters, not
        // over participants: 2 of 2 gives 100 and 1 of 2 gives 50, whereas 2 of 4 would give 50.
        assertEquals(listOf("Red" to 100, "Blue" to 50), results.answers.map { it.option.text to it.percent })
        // The count is the score.
        assertEquals(listOf(2, 1), results.answers.map { it.count })
    }

    /**
     * The exception has to escape from vote itself: the returned Result is never unwrapped here,
     * so a failure held inside it would not fail the test.
     */
    @Test(expected = NoSuchElementException::class)
    fun noChoiceCannotBeVoted() {
        runBlocking { polling.vote(emptyList<PollChoice>()) }
    }

    companion object {
        const val CHOICE_A = """{"id":"a","pollId":"p1","text":"Red"}"""
        const val CHOICE_B = """{"id":"b","pollId":"p1","text":"Blue"}"""
        const val POLL = """{"id":"p1","externalId":"e1","creator":"host","status":"RUNNING","type":"SINGLE",
            "text":"Colour?","choices":[$CHOICE_A,$CHOICE_B],"createdAt":"2024-05-01T09:00:00Z"}"""
    }
}
