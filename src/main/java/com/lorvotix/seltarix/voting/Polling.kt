/*
 * Declares the provider's voting calls, each returning a Result; the default overload reduces
 * chosen options to a poll id plus option ids.
 */
package com.lorvotix.seltarix.voting

import com.lorvotix.seltarix.voting.models.PollStatus
import com.lorvotix.seltarix.voting.models.PollResults
import com.lorvotix.seltarix.voting.models.PollChoice
import com.lorvotix.seltarix.voting.models.RunningPoll

@JvmDefaultWithoutCompatibility
interface Polling {
    suspend fun getRunningPoll(): Result<RunningPoll?>

    suspend fun vote(
        pollId: String,
        choices: List<String>
    ): Result<Unit>

    suspend fun getPollResults(
        status: PollStatus
    ): Result<List<PollResults>>

    suspend fun vote(
        votes: List<PollChoice>
    ): Result<Unit> {
        // An empty list throws NoSuchElementException outside any Result; all choices go under the
        // first item's poll id.
        val pollId = votes.first().pollId
        val choices = votes.map { it.optionId }
        return vote(pollId, choices)
    }
}
