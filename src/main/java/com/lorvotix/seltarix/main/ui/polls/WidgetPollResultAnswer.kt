/*
 * Shows one poll answer row: title, percentage text and a value passed to setProgress, with both
 * texts themed once inflation finishes. Once the title has been laid out, a cut-off title makes
 * the whole row toggle its expansion on click. A title that fits is aligned to the end. setAnswer
 * depends on binding, so it must come after inflation.
 */
package com.lorvotix.seltarix.main.ui.polls

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import androidx.core.view.doOnPreDraw
import app.ui.ids.BaseWidget
import app.ui.ids.PollResultAnswerBinding
import app.ui.ids.ThemeColors
import com.lorvotix.seltarix.core.themes.themable
import com.lorvotix.seltarix.core.utils.isEllipsized

class WidgetPollResultAnswer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseWidget(context, attrs, defStyleAttr) {

    /**
     * Set only in onFinishInflate and never in edit mode, so setAnswer called before that fails on
     * an uninitialised property.
     */
    lateinit var binding: PollResultAnswerBinding

    override fun onFinishInflate() {
        super.onFinishInflate()
        if (isInEditMode) return
        binding = PollResultAnswerBinding.bind(this).apply {
            tvText.themable(ThemeColors.answer)
            tvPercent.themable(ThemeColors.answer)
        }
    }

    fun setAnswer(title: String, percent: String, float: Float) {
        setProgress(float)
        binding.apply {
            tvPercent.text = percent
            tvText.text = title
            // A cut-off title can be expanded by a click; a fitting one is aligned to the end.
            tvText.doOnPreDraw {
                // A null result counts as not cut off.
                if (tvText.isEllipsized() == true) {
                    handleClicks()
                } else {
                    tvText.gravity = Gravity.END
                }
            }
        }
    }

    private fun PollResultAnswerBinding.handleClicks() {
        // Each click flips this captured flag: the first click sets weight 4 and unlimited lines,
        // and the second sets weight 2 and one line again.
        var isExpanded = false
        setOnClickListener {
            isExpanded = !isExpanded
            val params = tvText.layoutParams as LinearLayout.LayoutParams
            params.weight = if (isExpanded) 4f else 2f
            tvText.maxLines = if (isExpanded) Int.MAX_VALUE else 1
        }
    }
}
