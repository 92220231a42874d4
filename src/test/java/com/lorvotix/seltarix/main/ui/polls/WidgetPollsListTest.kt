/*
 * Checks how WidgetPollsList renders a poll and gates its submit button. A multiple-choice poll
 * gets one CheckBox per choice after the first child of pollContent, while a single-choice poll
 * gets a RadioGroup at that place. Submit is enabled only while at least one box is checked, and
 * for a single choice the first option starts selected, so submit is enabled at once.
 */
package com.lorvotix.seltarix.main.ui.polls

import android.view.ContextThemeWrapper
import android.widget.CheckBox
import android.widget.RadioButton
import com.lorvotix.seltarix.R
import com.lorvotix.seltarix.voting.models.Poll
import com.lorvotix.seltarix.voting.models.PollChoice
import com.lorvotix.seltarix.voting.models.PollType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class WidgetPollsListTest {
    private val choices = listOf(PollChoice("p1", "a", "Red"), PollChoice("p1", "b", "Blue"))
    /**
     * Each test gets a fresh widget, since JUnit creates a new instance of the class for every
     * test method.
     */
    private val list = WidgetPollsList(ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme))

    @Test
    fun multipleChoicePollIsSentOnlyWithAChoice() {
        var sent: List<PollChoice>? = null
        list.setOnAcceptClicked { sent = it }
        list.setPoll(Poll("p1", "Colours?", PollType.MULTIPLE, choices, 0))

        assertEquals("Colours?", list.binding.tvPollTitle.text.toString())
        // Choices start at child 1 of pollContent; child 0 is not a choice.
        val boxes = (1 until list.binding.pollContent.childCount).map { list.binding.pollContent.getChildAt(it) as CheckBox }
        assertEquals(listOf("Red", "Blue"), boxes.map { it.text.toString() })
        assertFalse(list.binding.btnSubmit.isEnabled)

        // The button follows the checked state set from code, with no click on the box.
        boxes[1].isChecked = true
        assertTrue(list.binding.btnSubmit.isEnabled)
        list.binding.btnSubmit.performClick()
        // Only the checked choice is sent, here Blue.
        assertEquals(listOf(choices[1]), sent)

        boxes[1].isChecked = false
        // Unchecking the last box disables submit again.
        assertFalse(list.binding.btnSubmit.isEnabled)
    }

    @Test
    fun singleChoicePollStartsWithTheFirstChoice() {
        list.setPoll(Poll("p1", "Colour?", PollType.SINGLE, choices, 0))
        assertTrue(list.binding.btnSubmit.isEnabled)
        val group = list.binding.pollContent.getChildAt(1) as android.widget.RadioGroup
        assertTrue((group.getChildAt(0) as RadioButton).isChecked)
    }
}
