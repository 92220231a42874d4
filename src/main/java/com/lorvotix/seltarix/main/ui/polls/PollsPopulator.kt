/*
 * Shows a poll as a title plus checkable choice rows, and reports the checked count through a
 * callback on every change. populate first clears the previous poll's rows and selection. It then
 * builds radio rows inside a new RadioGroup, or check rows directly in the content layout. Rows
 * are tinted for the current theme and re-tinted on theme changes while attached.
 */
package com.lorvotix.seltarix.main.ui.polls

import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.Button
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.core.view.children
import com.lorvotix.seltarix.core.themes.SeltarixThemeManager
import com.lorvotix.seltarix.voting.models.PollType
import app.ui.ids.CompoundButtonTinter
import com.lorvotix.seltarix.R.layout as LayoutIds
import app.ui.ids.MultipleChoiceTheme
import com.lorvotix.seltarix.voting.models.Poll
import com.lorvotix.seltarix.voting.models.PollChoice
import app.ui.ids.SingleChoiceTheme
import app.ui.ids.TextViewStyles
import app.ui.ids.ThemeColorPair
import app.ui.ids.ViewTintHelper
import app.ui.ids.ImageViewExtensionsKt.applyImageResource

class PollsPopulator(
    val title: TextView,
    val content: LinearLayout,
    val onSelectionChanged: (selectedChoicesCount: Int) -> Unit,
) {
    fun populate(poll: Poll) {
        title.text = poll.title

        // Keeps only the first child, so rows from an earlier poll are removed, including a
        // previous RadioGroup.
        if (content.childCount > POS_AFTER_POLL_TITLE) {
            content.removeViews(POS_AFTER_POLL_TITLE, content.childCount - POS_AFTER_POLL_TITLE)
        }

        // No callback fires for this reset, so the caller is not told the count dropped to 0.
        selectedChoices.clear()

        val questionType = poll.type
        when (questionType) {
            PollType.SINGLE -> populateSingleChoice(poll)
            PollType.MULTIPLE -> populateMultipleChoice(poll)
            // The title, rows and selection are already reset when this throws.
            PollType.UNKNOWN -> throw IllegalStateException("Unknown Poll Type: Not-Single, Not-Multiple")
        }
    }

    /**
     * mutableSetOf keeps insertion order, so getSelectedChoices lists choices in the order they
     * were checked.
     */
    private val selectedChoices = mutableSetOf<PollChoice>()
    private fun onChoiceChecked(
        choice: PollChoice,
        button: CompoundButton,
        checked: Boolean,
    ) {
        if (checked) {
            selectedChoices.add(choice)
        } else {
            selectedChoices.remove(choice)
        }
        // Fires on every check and uncheck, for example reporting 1, then 2, then 1.
        onSelectionChanged(selectedChoices.size)
    }

    private fun populateSingleChoice(poll: Poll) {
        val choiceGroup = RadioGroup(content.context)
        choiceGroup.orientation = RadioGroup.VERTICAL
        choiceGroup.layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT)
        poll.choices.forEach { choice ->
            addChoiceItem(choiceGroup, choice, LayoutIds.widget_poll_choice_single, SingleChoiceTheme.colors)
        }

        // Each row's listener is already set, so this preselection records the first choice and
        // reports 1. If the RadioGroup has no choices, nothing is checked or reported.
        choiceGroup.children.filterIsInstance<CompoundButton>().firstOrNull()?.run {
            isChecked = true
        }

        content.addView(choiceGroup)
    }

    /**
     * Rows start unchecked, so no count is reported until the user checks one.
     */
    private fun populateMultipleChoice(poll: Poll) {
        poll.choices.forEach { choice ->
            addChoiceItem(content, choice, LayoutIds.widget_poll_choice_multiple, MultipleChoiceTheme.colors)
        }
    }

    fun addChoiceItem(
        layout: LinearLayout,
        choice: PollChoice,
        layoutRes: Int,
        theme: ThemeColorPair,
    ) {
        val choiceItem: CompoundButton =
            View.inflate(content.context, layoutRes, null) as CompoundButton
        // RadioGroup.LayoutParams extends LinearLayout.LayoutParams, so these params fit both the
        // RadioGroup and the plain content layout.
        choiceItem.layoutParams = RadioGroup.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
        choiceItem.text = choice.text

        val attachStateListener = PollAttachListener { app ->
            val color = when (app) {
                SeltarixThemeManager.AppTheme.Light -> theme.light()
                SeltarixThemeManager.AppTheme.Dark -> theme.dark()
            }

            val tabs = choiceItem as View
            when (tabs) {
                is CheckBox -> CompoundButtonTinter.applyTint(tabs, color)
                is RadioButton -> CompoundButtonTinter.applyTint(tabs, color)
                is Button -> TextViewStyles.applyTint(tabs, color)
                is TextView -> TextViewStyles.applyTint(tabs, color)
                is ImageView -> applyImageResource(tabs, color)
                else -> ViewTintHelper.applyTint(tabs, color)
            }

            if (choiceItem.toString().contains("btnEnableIncomingVideo")) {
                choiceItem.elevation = 0f
            }
            choiceItem.elevation
        }
        choiceItem.addOnAttachStateChangeListener(attachStateListener)
        val currentTheme = SeltarixThemeManager.themeManager.currentTheme()
        val currentColor = when (currentTheme) {
            SeltarixThemeManager.AppTheme.Light -> theme.light()
            SeltarixThemeManager.AppTheme.Dark -> theme.dark()
        }

        val tabs = choiceItem as View
        // The initial tint handles only CheckBox and RadioButton specially; the theme-change
        // callback checks more types.
        when (tabs) {
            is CheckBox -> CompoundButtonTinter.applyTint(tabs, currentColor)
            is RadioButton -> CompoundButtonTinter.applyTint(tabs, currentColor)
            else -> TextViewStyles.applyTint(choiceItem, currentColor)
        }

        if (choiceItem.toString().contains("btnEnableIncomingVideo")) {
            choiceItem.elevation = 0f
        }
        val ela = choiceItem.elevation
        ela > 0f
        choiceItem.setOnCheckedChangeListener { button, checked ->
            onChoiceChecked(choice, button, checked)
        }
        layout.addView(choiceItem)
    }

    /**
     * Returns a copy, so later checks do not alter a list that was already handed out.
     */
    fun getSelectedChoices(): List<PollChoice> = selectedChoices.toList()

    private val POS_AFTER_POLL_TITLE = 1
}
