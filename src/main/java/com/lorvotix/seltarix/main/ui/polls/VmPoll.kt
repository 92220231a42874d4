/*
 * Holds a poll screen's display in two flows: state for the poll panel's content and mode for
 * which view is shown (empty, loading or results). Callers switch mode through requestVotes,
 * requestResults or setResults, and the request methods start fetches through Polling inside a
 * main-thread scope. Each fetch first shows a loading state, then either a poll, submitted or
 * results state, or an error state. After a successful fetch, a flag blocks that fetch from
 * running again. reset, a completed poll or a failed vote lifts the block.
 */
package com.lorvotix.seltarix.main.ui.polls

import com.lorvotix.seltarix.voting.models.RunningPoll
import common.Logger
import com.lorvotix.seltarix.voting.models.PollChoice
import com.lorvotix.seltarix.voting.models.Poll
import com.lorvotix.seltarix.voting.models.PollResults
import dagger.Lazy

import com.lorvotix.seltarix.voting.Polling
import com.lorvotix.seltarix.voting.models.PollStatus

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class VmPoll(
    private val polling: Lazy<Polling>,
) {
    /**
     * MainScope runs work on the main dispatcher under a supervisor job, so one failed fetch does
     * not cancel the others.
     */
    private val scope: CoroutineScope = MainScope()
    private val _state = MutableStateFlow<PollUiState>(PollUiState.Idle)
    private val _mode = MutableStateFlow<PollState>(PollState.Empty.INSTANCE)
    val state: StateFlow<PollUiState> get() = _state.asStateFlow()
    val mode: StateFlow<PollState> get() = _mode.asStateFlow()
    /**
     * Each flag becomes false only when its fetch succeeds, so a repeat request does not reload
     * data that has already arrived, while a failed fetch can be retried.
     */
    private var canFetchVotes = true
    private var canFetchResults = true

    fun requestResults() {
        // A second call while mode is already Loading starts no new fetch.
        if (mode.value == PollState.Loading.INSTANCE) return
        _mode.value = PollState.Loading.INSTANCE
        fetchResults()
    }

    fun requestVotes() {
        if (mode.value == PollState.Empty.INSTANCE) return
        _mode.value = PollState.Empty.INSTANCE
        fetchVotes()
    }

    fun resetMode() {
        _mode.value = PollState.Loading.INSTANCE
    }

    fun clearPoll() {
        _state.value = PollUiState.Cleared
    }

    fun onPollReceived(info: Poll?) {
        applyPoll(info?.let { RunningPoll(it, false) })
    }

    /**
     * The flag is set to true inside the coroutine, before the 2000 ms wait. Because the work runs
     * in scope, reset cancels a pending fetch.
     */
    fun onPollCompleted() {
        scope.launch {
            canFetchResults = true
            delay(2000)
            fetchResults()
        }
    }

    fun setResults(results: PollResults) {
        _mode.value = PollState.Results(results)
    }

    /**
     * An empty list is logged and dropped without contacting Polling.
     */
    fun acceptChoices(choices: List<PollChoice>) {
        if (choices.isEmpty()) {
            Logger.logger.warn("Choices is empty. You must not do voting if there's no choices")
            return
        }
        Logger.logger.debug("Selected choices: ${choices.joinToString()}")
        scope.launch {
            polling.get().vote(choices).onSuccess {
                _state.value = PollUiState.Submitted
            }.onFailure { throwable ->
                Logger.logger.debug("Vote error: $throwable")
                // A failed vote allows the running poll to be loaded again through refresh or
                // requestVotes.
                canFetchVotes = true
                _state.value = PollUiState.VoteError(throwable.toString())
            }
        }
    }

    /**
     * cancelChildren stops running fetches but leaves the scope active, so later launches still
     * run.
     */
    fun reset() {
        // Cancelling the context's children stops the coroutines already running; the scope
        // launches the next fetches.
        scope.coroutineContext.cancelChildren()
        resetState()
        canFetchVotes = true
        canFetchResults = true
    }

    private fun resetState() {
        _state.value = PollUiState.Idle
    }

    /**
     * Each fetch is skipped if its flag is false, so only the data not yet loaded is fetched.
     */
    fun refresh() {
        fetchVotes()
        fetchResults()
    }

    /**
     * onPollReceived always passes isVoted as false, so that path yields only NoPoll or Open.
     */
    private fun applyPoll(runningPoll: RunningPoll?) {
        Logger.logger.debug("Running poll: $runningPoll")
        _state.value = when {
            runningPoll == null -> PollUiState.NoPoll
            runningPoll.isVoted -> PollUiState.Submitted
            else -> PollUiState.Open(runningPoll.poll)
        }
    }

    private fun fetchVotes() {
        if (!canFetchVotes) return
        scope.launch {
            _state.value = PollUiState.VotesLoading
            polling.get().getRunningPoll().onSuccess {
                canFetchVotes = false
                applyPoll(it)
            }.onFailure { throwable ->
                Logger.logger.error(throwable)
                _state.value = PollUiState.VoteError(throwable.toString())
            }
        }
    }

    private fun fetchResults() {
        if (!canFetchResults) return
        scope.launch {
            _state.value = PollUiState.ResultsLoading
            // Results are always requested for closed polls.
            polling.get().getPollResults(PollStatus.CLOSED).onSuccess {
                Logger.logger.debug("Poll results: $it")
                canFetchResults = false
                _state.value = PollUiState.ResultsReady(it)
            }.onFailure {
                Logger.logger.debug("Poll results error: $it")
                _state.value = PollUiState.ResultsError(it.toString())
            }
        }
    }
}
