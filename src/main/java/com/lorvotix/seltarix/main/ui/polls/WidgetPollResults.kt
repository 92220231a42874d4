/*
 * Lists poll results: init inflates the layout into this view and binds it. A lazily built
 * ResultsPopulator is given the results container, and each result click is passed on to
 * onResultClicked. showLoadingIndicator shows the loading indicator, and setResults hides it
 * before populating.
 */
package com.lorvotix.seltarix.main.ui.polls

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.lorvotix.seltarix.R.layout as LayoutIds
import com.lorvotix.seltarix.voting.models.PollResults
import app.ui.ids.TimeFormatter
import app.ui.ids.WidgetPollResultsBinding
import com.lorvotix.seltarix.core.utils.hideView
import com.lorvotix.seltarix.core.utils.showView
import kotlin.LazyThreadSafetyMode

class WidgetPollResults @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Read at click time, so it can be set after the populator exists; while null, clicks do
     * nothing.
     */
    var onResultClicked: ((PollResults) -> Unit)? = null

    private val binding: WidgetPollResultsBinding

    init {
        View.inflate(context, LayoutIds.widget_poll_results_list, this)
        binding = WidgetPollResultsBinding.bind(this)
    }

    /**
     * Created on the first setResults, after init has bound the view; NONE adds no locking, so use
     * it from one thread only.
     */
    private val populator: ResultsPopulator by lazy(LazyThreadSafetyMode.NONE) {
        ResultsPopulator(TimeFormatter(), binding.pollResultsContainer) { result ->
            onResultClicked?.invoke(result)
        }
    }

    fun setResults(results: List<PollResults>) {
        binding.loadingIndicator.hideView()
        populator.populate(results)
    }

    fun showLoadingIndicator() {
        binding.loadingIndicator.showView()
    }
}
