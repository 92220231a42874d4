/*
 * Implements Polling over a Retrofit REST interface built from the given client and base URL.
 * Every operation runs through requestContext, so network, parsing and null-body errors come back
 * as a failed Result rather than being thrown.
 */
package com.lorvotix.seltarix.voting

import com.lorvotix.seltarix.voting.models.PollStatus
import com.lorvotix.seltarix.voting.models.RequestVote
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import com.lorvotix.seltarix.voting.models.PollResults
import com.lorvotix.seltarix.voting.models.RunningPoll
import com.lorvotix.seltarix.voting.models.toPoll
import com.lorvotix.seltarix.voting.models.toPollResults

internal class OkHttpPollingProvider(
    private val client: OkHttpClient,
    private val endpoint: String
) : Polling {
    /**
     * Built on the first request rather than at construction; lazy's default synchronized mode
     * builds it only once, even under concurrent calls.
     */
    private val restApi: PollingRestApi by lazy {
        buildPollingRestApi(client, endpoint)
    }

    // Runs the block on the request dispatcher; failures become a failed Result, cancellation is rethrown
    private suspend fun <T> requestContext(
        block: suspend () -> T
    ): Result<T> = try {
        Result.success(withContext(Dispatchers.IO) {
            block()
        })
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        Result.failure(e)
    }

    override suspend fun getPollResults(status: PollStatus): Result<List<PollResults>> =
        requestContext {
            // Either !! throws NullPointerException on a missing body or data field, and
            // requestContext turns that into a failed Result.
            restApi.getPollResults(status)!!.data!!.map { it.toPollResults() }
        }

    override suspend fun getRunningPoll(): Result<RunningPoll?> = requestContext {
        val polls = restApi.getPolls(PollStatus.RUNNING)!!.data!!
        // Only the first running poll is used; an empty list returns success(null) and skips the
        // vote lookup.
        val runningPoll = polls.firstOrNull()?.toPoll() ?: return@requestContext null
        // Any non-null data in the vote response counts as voted.
        val voted = restApi.getVote(runningPoll.id)?.data != null
        RunningPoll(runningPoll, voted)
    }

    override suspend fun vote(pollId: String, choices: List<String>): Result<Unit> =
        requestContext {
            restApi.vote(pollId, RequestVote(choices))
        }
}
