package com.lorvotix.seltarix.main.ui.polls

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RadioGroup
import androidx.annotation.IdRes
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.flowWithLifecycle
import androidx.transition.TransitionManager
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.transition.MaterialSharedAxis
import com.lorvotix.seltarix.core.utils.hidePair
import com.lorvotix.seltarix.core.utils.identity
import com.lorvotix.seltarix.core.utils.showView
import com.lorvotix.seltarix.voting.models.Poll
import com.lorvotix.seltarix.voting.models.PollChoice
import com.lorvotix.seltarix.R
import com.lorvotix.seltarix.main.ui.polls.databinding.WidgetPollsBinding
import com.lorvotix.seltarix.voting.models.PollResults
import common.Logger
import app.ui.ids.ViewComponentBase
import dagger.hilt.android.AndroidEntryPoint
import dagger.hilt.android.internal.managers.ViewComponentManager
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

@AndroidEntryPoint
@SuppressLint("ClickableViewAccessibility")
class WidgetPolls @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr), LifecycleOwner {

    @Inject
    lateinit var viewModel: VmPoll

    init {
        // As Hilt's generated base class of a view does: the activity's view component injects it.
        (ViewComponentManager(this, false).generatedComponent() as ViewComponentBase).inject(this)
    }

    var onCancelClicked: ((WidgetPolls) -> Unit)? = null

    private val lifecycleRegistry: LifecycleRegistry = LifecycleRegistry(this)
    override val lifecycle: Lifecycle get() = lifecycleRegistry

    /**
     * With SupervisorJob, a failing collector does not cancel the others. Main.immediate runs
     * collection on the main thread without re-dispatching when already there.
     */
    private val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    private val visibilityFlow = MutableStateFlow(visibility == View.VISIBLE)

    /**
     * Visibility drives the lifecycle. VISIBLE moves it to RESUMED, which starts the
     * flowWithLifecycle collectors. Any other value drops it to STARTED, which cancels them until
     * the view is shown again.
     */
    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)

        if (this.visibility == View.VISIBLE) {
            lifecycleRegistry.currentState = Lifecycle.State.RESUMED

            // This runs on every call with VISIBLE, even when the view was already visible.
            viewModel.refresh()
        } else {
            lifecycleRegistry.currentState = Lifecycle.State.STARTED
        }
        visibilityFlow.value = (this.visibility == View.VISIBLE)
    }

    private val binding: WidgetPollsBinding

    /**
     * This block already calls viewModel, so injection must have happened before it runs.
     */
    init {
        inflate(context, R.layout.widget_polls, this)
        binding = WidgetPollsBinding.bind(this)
        binding.also {
            it.radioGroup.setOnCheckedChangeListener(::onRadioGroupChecked)
            it.resultsView.onResultClicked = viewModel::setResults
            it.answersView.onBackButtonClicked = viewModel::resetMode
            it.pollView.setOnCancelClicked { viewModel.clearPoll() }
            it.pollView.setOnAcceptClicked(::submitChoices)
            it.pollView.setOnResultsClicked {
                // Checking the radio button fires onRadioGroupChecked, which requests the results.
                it.radioGroup.check(binding.radioResults.id)
            }
            setOnTouchListener { view, event -> consumeTouch(view, event) }
        }

        // Starting at STARTED registers the collectors below but keeps them paused until the view
        // first becomes visible.
        lifecycleRegistry.currentState = Lifecycle.State.STARTED
        viewModel.state.flowWithLifecycle(lifecycle, Lifecycle.State.RESUMED)
            .onEach(::onStateUpdated).launchIn(scope)
        viewModel.mode.flowWithLifecycle(lifecycle, Lifecycle.State.RESUMED)
            .onEach(::onUiStateUpdated).launchIn(scope)
    }

    private fun onRadioGroupChecked(
        group: RadioGroup?,
        @IdRes checkedId: Int,
    ) = when (checkedId) {
        binding.radioVotes.id -> viewModel.requestVotes()
        binding.radioResults.id -> viewModel.requestResults()
        else -> {}
    }

    // swallow touches so they don't reach the views underneath
    private fun consumeTouch(
        view: View?,
        event: MotionEvent?,
    ) = true

    private fun onCancelButtonClicked(view: View?) {
        onCancelClicked?.invoke(this)
        viewModel.onPollCompleted()
    }

    fun showPollView() {
        // This needs an attached parent that is a ViewGroup, otherwise the cast throws. Passing
        // false slides backward, while the results views slide forward.
        TransitionManager.beginDelayedTransition(parent as ViewGroup, MaterialSharedAxis(MaterialSharedAxis.X, false))
        binding.pollView.showView()
        hidePair(binding.resultsView, binding.answersView)
    }

    fun subscribeOnVisibilityChanged(block: (Boolean) -> Unit) {
        // The block receives the current value at once. It keeps receiving updates while hidden,
        // because this ignores the lifecycle.
        visibilityFlow.onEach { block(it) }.launchIn(scope)
    }

    /**
     * This fires on every Empty emission, but only while the view is visible.
     */
    fun subscribeOnVoteTabDisplayed(block: () -> Unit) {
        viewModel.mode
            .flowWithLifecycle(lifecycle, Lifecycle.State.RESUMED)
            .filter { it is PollState.Empty }
            .onEach { block() }
            .launchIn(scope)
    }


    fun onStateUpdated(state: PollUiState) {
        Logger.i("state: $state")
        // Using the when as a receiver makes it an expression, so every PollingState must be
        // handled.
        when (state) {
            PollUiState.VotesLoading -> binding.pollView.showLoading()

            PollUiState.ResultsLoading -> binding.resultsView.showLoadingIndicator()

            PollUiState.NoPoll -> binding.pollView.showEmpty()

            is PollUiState.VoteError -> binding.pollView.showFailed()

            is PollUiState.Open -> binding.pollView.setPoll(state.poll)

            is PollUiState.ResultsReady -> binding.resultsView.setResults(state.results)

            is PollUiState.ResultsError -> showMessage(state.message)

            PollUiState.Submitted -> showMessage(context.getString(R.string.poll_vote_submitted))

            // This closes the widget the same way as the snackbar's OK action.
            PollUiState.Cleared -> {
                onCancelClicked?.invoke(this)
                viewModel.onPollCompleted()
            }

            PollUiState.Idle -> {}
        }.identity()
    }

    fun onUiStateUpdated(state: PollState) {
        Logger.i("state: $state")
        when (state) {
            PollState.Empty.INSTANCE -> showPollView()

            PollState.Loading.INSTANCE -> showResultsList()

            is PollState.Results -> showResultDetails(state.results)

            else -> {}
        }.identity()
    }

    fun showResultDetails(l: PollResults) {
        binding.answersView.setResults(l)
        TransitionManager.beginDelayedTransition(parent as ViewGroup, MaterialSharedAxis(MaterialSharedAxis.X, true))
        binding.answersView.showView()
        hidePair(binding.pollView, binding.resultsView)
    }

    fun showMessage(message: String) {
        // The snackbar stays until OK is pressed. OK then closes the widget and completes the
        // poll, for both errors and messages.
        Snackbar.make(this, message, Snackbar.LENGTH_INDEFINITE)
            .setAnchorView(this)
            .setAction(android.R.string.ok, ::onCancelButtonClicked)
            .show()
    }

    fun showResultsList() {
        TransitionManager.beginDelayedTransition(parent as ViewGroup, MaterialSharedAxis(MaterialSharedAxis.X, true))
        binding.resultsView.showView()
        hidePair(binding.pollView, binding.answersView)
    }

    fun refresh() = viewModel.reset()

    fun submitChoices(choices: List<PollChoice>) {
        viewModel.acceptChoices(choices)
    }

    fun handleAction(action: Poll) = viewModel.onPollReceived(action)

    fun onBack() = viewModel.resetMode()
}
