/*
 * The object states carry no data; the data classes carry the open poll, an error message or the
 * results list. As data classes, two Open states holding equal polls compare equal.
 */
package com.lorvotix.seltarix.main.ui.polls

import com.lorvotix.seltarix.voting.models.Poll
import com.lorvotix.seltarix.voting.models.PollResults

/**
 * What the polls widget shows: the running poll and its vote, or the list of closed polls'
 * results.
 */
sealed class PollUiState {
    object Idle : PollUiState()

    object Cleared : PollUiState()

    object NoPoll : PollUiState()

    object VotesLoading : PollUiState()

    object Submitted : PollUiState()

    object ResultsLoading : PollUiState()

    data class Open(val poll: Poll) : PollUiState()

    data class VoteError(val message: String) : PollUiState()

    data class ResultsReady(val results: List<PollResults>) : PollUiState()

    data class ResultsError(val message: String) : PollUiState()
}
