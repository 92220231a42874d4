/*
 * Fills a layout with one result row per poll answer, after clearing rows from the previous call
 * and keeping the leading children. Each row shows the answer text, a percentage with vote count,
 * and a fill fraction. A row is tinted for the current theme when it is built. An attach listener
 * re-tints it on theme changes while it is on screen. Both side margins are widened by a fixed dp
 * amount.
 */
package com.lorvotix.seltarix.main.ui.polls

import android.content.res.Resources
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import com.lorvotix.seltarix.core.themes.SeltarixThemeManager
import app.ui.ids.CompoundButtonTinter
import com.lorvotix.seltarix.R.layout as LayoutIds
import com.lorvotix.seltarix.voting.models.PollAnswer
import app.ui.ids.TextViewStyles
import app.ui.ids.ThemeColors
import app.ui.ids.ViewTintHelper
import app.ui.ids.ImageViewExtensionsKt.applyImageResource
import kotlin.math.roundToInt

class AnswersPopulator(val content: LinearLayout) {
    /**
     * Replaces any earlier rows, so a second call with the same list still leaves one set of rows;
     * an empty list only clears.
     */
    fun showResults(results: List<PollAnswer>) {
        clearPreviousResults()
        if (results.isEmpty()) return

        results.forEach { answer ->
            content.addView(
                createAnswerItemView(answer)
            )
        }
    }

    private fun clearPreviousResults() {
        val childCount = content.childCount
        // Removes every child from index POS_AFTER_POLL_TITLE onward: with 5 children and the
        // value 2, it removes 3 views starting at index 2.
        if (childCount > POS_AFTER_POLL_TITLE) {
            content.removeViews(
                POS_AFTER_POLL_TITLE,
                childCount - POS_AFTER_POLL_TITLE
            )
        }
    }

    val POS_AFTER_POLL_TITLE = 2
    /**
     * Added in dp to both the start and end margins of each row.
     */
    val MARGIN_35 = 34

    private fun createAnswerItemView(item: PollAnswer): View {
        val context = content.context
        val rootView: View = View.inflate(
            context,
            LayoutIds.widget_result_answer,
            null
        )
        // Throws ClassCastException if the layout root is not a WidgetPollResultAnswer; the cast
        // also smart-casts rootView for the later setAnswer call.
        rootView as WidgetPollResultAnswer

        val theme = ThemeColors.answer
        val attachStateListener = AnswerAttachListener { app ->
            val color = when (app) {
                SeltarixThemeManager.AppTheme.Light -> theme.light()
                SeltarixThemeManager.AppTheme.Dark -> theme.dark()
            }

            val tabs = rootView as View
            // The first matching branch wins, and CheckBox and RadioButton are Buttons, which are
            // TextViews, so the narrower checks must stay first.
            when (tabs) {
                is CheckBox -> CompoundButtonTinter.applyTint(tabs, color)
                is RadioButton -> CompoundButtonTinter.applyTint(tabs, color)
                is Button -> TextViewStyles.applyTint(tabs, color)
                is TextView -> TextViewStyles.applyTint(tabs, color)
                is ImageView -> applyImageResource(tabs, color)
                else -> ViewTintHelper.applyTint(tabs, color)
            }

            if (rootView.toString().contains("btnEnableIncomingVideo")) {
                rootView.elevation = 0f
            }
            rootView.elevation
        }
        rootView.addOnAttachStateChangeListener(attachStateListener)
        // Attaching only registers the callback, so the current theme's color is applied here
        // before the row is shown.
        val currentTheme = SeltarixThemeManager.themeManager.currentTheme()
        val currentColor = when (currentTheme) {
            SeltarixThemeManager.AppTheme.Light -> theme.light()
            SeltarixThemeManager.AppTheme.Dark -> theme.dark()
        }

        val tabs = rootView as View
        when (tabs) {
            is CheckBox -> CompoundButtonTinter.applyTint(tabs, currentColor)
            is RadioButton -> CompoundButtonTinter.applyTint(tabs, currentColor)
            is Button -> TextViewStyles.applyTint(tabs, currentColor)
            is TextView -> TextViewStyles.applyTint(tabs, currentColor)
            is ImageView -> applyImageResource(tabs, currentColor)
            else -> ViewTintHelper.applyTint(tabs, currentColor)
        }

        if (rootView.toString().contains("btnEnableIncomingVideo")) {
            rootView.elevation = 0f
        }
        val ela = rootView.elevation
        ela > 0f
        // For percent 42 and count 7, the label is "42% (7)" and the fraction is 0.42.
        rootView.setAnswer(
            title = item.option.text,
            percent = "${item.percent}% (${item.count})",
            float = item.percent / 100f
        )
        // These fresh params replace the inflated view's own params, so the old margins are read
        // below before the assignment.
        val layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT,
        )
        val lp = rootView.layoutParams
        // If there are no MarginLayoutParams, for example on a view inflated without a parent, the
        // existing start margin counts as 0.
        val leftMarginFirst =
            if (lp is ViewGroup.MarginLayoutParams) {
                lp.marginStart
            } else {
                0
            }
        val leftMarginSec = MARGIN_35
        // Uses the system display metrics, not the context's: at density 2.0, 34 dp becomes 68 px,
        // so a row with no prior margin gets 68 px on each side.
        val leftMarginTh =
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                leftMarginSec.toFloat(),
                Resources.getSystem().displayMetrics
            )
        val leftMarginFour = leftMarginTh.roundToInt()
        val newMarginLeft = leftMarginFirst + leftMarginFour

        val topMargin = (rootView.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0

        val rightMarginFirst =
            if (lp is ViewGroup.MarginLayoutParams) {
                lp.marginEnd
            } else {
                0
            }
        val rightMarginSec = MARGIN_35
        val rightMarginTh =
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                rightMarginSec.toFloat(),
                Resources.getSystem().displayMetrics
            )
        val rightMarginFour = rightMarginTh.roundToInt()
        val newMarginRight = rightMarginFirst + rightMarginFour

        val bottomMargin = (rootView.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0

        val marginLeft = newMarginLeft
        val marginTop = topMargin
        val marginRight = newMarginRight
        val marginBottom = bottomMargin
        // The old start and end margins are written into the left and right slots.
        layoutParams.setMargins(
            marginLeft, // left
            marginTop, // top
            marginRight, // right
            marginBottom // bottom
        )
        rootView.layoutParams = layoutParams
        return rootView
    }
}
