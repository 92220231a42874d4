/*
 * Inflates its layout into itself and binds it. It then hands the title, the choice container and
 * a PollsButtonEnabler to PollsPopulator, which fills in each poll. A poll and a status message
 * share the space: setPoll hides the message and shows the choices, and the show functions do the
 * reverse.
 */
package com.lorvotix.seltarix.main.ui.polls

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.annotation.StringRes
import com.lorvotix.seltarix.R
import com.lorvotix.seltarix.core.utils.hideView
import com.lorvotix.seltarix.core.utils.showView
import com.lorvotix.seltarix.main.ui.polls.databinding.WidgetPollsListBinding
import com.lorvotix.seltarix.voting.models.Poll
import com.lorvotix.seltarix.voting.models.PollChoice

/**
 * The running poll's question and choices with cancel, results and submit buttons; submit is
 * enabled only while a choice is selected.
 */
class WidgetPollsList @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    val binding: WidgetPollsListBinding
    private val populator: PollsPopulator

    init {
        orientation = VERTICAL
        inflate(context, R.layout.widget_polls_list, this)
        // Binding comes after inflate, because bind looks the views up inside this layout.
        binding = WidgetPollsListBinding.bind(this)
        // Needs binding to be set already; it also receives this widget through
        // PollsButtonEnabler.
        populator = PollsPopulator(binding.tvPollTitle, binding.pollContent, PollsButtonEnabler(this))
        binding.btnSubmit.isEnabled = false
    }

    fun setOnCancelClicked(block: () -> Unit) = binding.btnCancel.setOnClickListener { block() }

    fun setOnAcceptClicked(block: (List<PollChoice>) -> Unit) =
        binding.btnSubmit.setOnClickListener { block(populator.getSelectedChoices()) }

    fun setOnResultsClicked(block: () -> Unit) = binding.btnResults.setOnClickListener { block() }

    fun showLoading() = showState(R.string.poll_loading)

    fun showEmpty() = showState(R.string.poll_empty)

    fun showFailed() = showState(R.string.poll_failed)

    fun setPoll(poll: Poll) {
        binding.tvPollState.hideView()
        binding.pollContent.showView()
        // Disabled again for every poll, so submit starts off each time.
        binding.btnSubmit.isEnabled = false
        populator.populate(poll)
    }

    private fun showState(@StringRes text: Int) {
        binding.pollContent.hideView()
        // Submit stays off while only a status message is shown.
        binding.btnSubmit.isEnabled = false
        binding.tvPollState.setText(text)
        binding.tvPollState.showView()
    }
}
