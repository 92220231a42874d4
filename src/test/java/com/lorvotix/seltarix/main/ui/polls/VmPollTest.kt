/*
 * Drives VmPoll through a fake Polling whose calls always succeed. getRunningPoll returns one open
 * single-choice poll, vote records the chosen ids, and getPollResults returns a fixed one-item
 * list. The view model's work is posted to the main looper, so each step idles it before reading
 * state. One test follows a poll from Open through Submitted to ResultsReady; the other checks
 * that results are fetched again after reset.
 */
package com.lorvotix.seltarix.main.ui.polls

import android.os.Looper
import com.lorvotix.seltarix.voting.Polling
import com.lorvotix.seltarix.voting.models.Poll
import com.lorvotix.seltarix.voting.models.PollChoice
import com.lorvotix.seltarix.voting.models.PollResults
import com.lorvotix.seltarix.voting.models.PollStatus
import com.lorvotix.seltarix.voting.models.PollType
import com.lorvotix.seltarix.voting.models.RunningPoll
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class VmPollTest {
    private val choice = PollChoice("p1", "a", "Red")
    private val poll = Poll("p1", "Colour?", PollType.SINGLE, listOf(choice), 0)
    /**
     * Each vote call appends the ids it was given; the tests read this to see whether a vote was
     * sent.
     */
    private val votes = mutableListOf<List<String>>()
    private val results = listOf(PollResults(poll, 1, 2, emptyList()))
    private val polling = object : Polling {
        override suspend fun getRunningPoll() = Result.success<RunningPoll?>(RunningPoll(poll, false))
        override suspend fun vote(pollId: String, choices: List<String>) = Result.success(Unit).also { votes += choices }
        override suspend fun getPollResults(status: PollStatus) = Result.success(results)
    }
    /**
     * The lambda supplies the Polling the view model calls.
     */
    private val vm = VmPoll { polling }

    @Test
    fun receivedPollIsVotedAndResultsFollowItsCompletion() {
        vm.onPollReceived(poll)
        assertEquals(PollUiState.Open(poll), vm.state.value)

        // An empty selection must not send a vote.
        vm.acceptChoices(emptyList())
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(emptyList<List<String>>(), votes)

        vm.acceptChoices(listOf(choice))
        shadowOf(Looper.getMainLooper()).idle()
        // Choices are sent by id, so Red is recorded as a.
        assertEquals(listOf(listOf("a")), votes)
        assertEquals(PollUiState.Submitted, vm.state.value)

        vm.onPollCompleted()
        // Moves the looper clock two seconds forward, so work posted with a delay of up to two
        // seconds runs before the state is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(PollUiState.ResultsReady(results), vm.state.value)
    }

    @Test
    fun afterTheWidgetsRefreshResultsAreFetchedAgain() {
        // A first results request, so the reset below has fetched state to clear.
        vm.requestResults()
        shadowOf(Looper.getMainLooper()).idle()
        vm.reset() // the widget's refresh when a poll ends or is cancelled
        vm.requestVotes()
        vm.requestResults()
        shadowOf(Looper.getMainLooper()).idle()
        // Results must arrive again after reset, so the fetch made before the reset must not stop
        // the second one.
        assertEquals(PollUiState.ResultsReady(results), vm.state.value)
    }
}
