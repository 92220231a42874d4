/*
 * Fills a WidgetPollResultAnswersList with one finished two-choice poll and reads the title, the
 * participation line and each answer row back from the inflated views.
 */
package com.lorvotix.seltarix.main.ui.polls

import android.view.ContextThemeWrapper
import com.lorvotix.seltarix.R
import com.lorvotix.seltarix.voting.models.Poll
import com.lorvotix.seltarix.voting.models.PollAnswer
import com.lorvotix.seltarix.voting.models.PollChoice
import com.lorvotix.seltarix.voting.models.PollResults
import com.lorvotix.seltarix.voting.models.PollType
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class WidgetPollResultAnswersListTest {

    @Test
    fun resultsShowTheVotersAndEachAnswersShareInRankOrder() {
        val red = PollChoice("p1", "a", "Red")
        val blue = PollChoice("p1", "b", "Blue")
        val poll = Poll("p1", "Colour?", PollType.MULTIPLE, listOf(red, blue), 0)
        val view = WidgetPollResultAnswersList(ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme))
        // PollResults takes the poll, then 2 voters out of 4 participants, then answers that each
        // hold a count and a percentage: Red 2 at 100, Blue 1 at 50.
        view.setResults(PollResults(poll, 2, 4, listOf(PollAnswer(red, 2, 100), PollAnswer(blue, 1, 50))))

        assertEquals("Colour?", view.findViewById<android.widget.TextView>(R.id.tvPollName).text.toString())
        // The participation line reads voters of participants, here 2 and 4 from the results
        // above.
        assertEquals("2 of 4 participants voted", view.findViewById<android.widget.TextView>(R.id.tvParticipantsCount).text.toString())
        val container = view.findViewById<android.widget.LinearLayout>(R.id.pollAnswersContainer)
        // Answer rows start at child 2 of the container; the first two children are not answers.
        val rows = (2 until container.childCount).map { container.getChildAt(it) as WidgetPollResultAnswer }
        // Each row shows the percentage, then the count in brackets, e.g. PollAnswer(red, 2, 100)
        // reads 100% (2), and rows keep the order they were given in.
        assertEquals(listOf("Red" to "100% (2)", "Blue" to "50% (1)"), rows.map { it.binding.tvText.text.toString() to it.binding.tvPercent.text.toString() })
    }
}
