/*
 * Shows live captions in a scrolling text view, switches between a fullscreen mode and a
 * controls-visible mode, and places a sponsor logo. Caption LiveData from the SubtitleProvider
 * feeds the text view, and each update scrolls it down. tabEventData is a two-way channel: the
 * fragment posts Ready, TabVisibility and SponsorLinkClicked, and reacts to Reset, Orientation and
 * SponsorData. A tap cancels any pending hide, leaves fullscreen and restarts the Delayer, whose
 * callback enters fullscreen. viewStateDelegate is created in onViewCreated, so render and
 * orientation handling work only after the view exists.
 */
package com.lorvotix.seltarix.main.ui.fragments.captions

import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import app.ui.ids.BaseSessionFragment
import app.ui.ids.CaptionsViewStateDelegate
import app.ui.ids.FragmentCloseCaptionBinding
import com.lorvotix.seltarix.R.layout as LayoutIds
import common.Logger
import com.lorvotix.seltarix.main.ui.NonPublishableUiHelper
import app.ui.ids.NonPublishableUiHelperImpl
import app.ui.ids.SessionEvent
import coil.load
import com.lorvotix.seltarix.analytics.ScreenName
import com.lorvotix.seltarix.core.utils.FragmentViewBindingProperty
import com.lorvotix.seltarix.core.utils.beginTransition
import com.lorvotix.seltarix.core.utils.hideSystemBars
import com.lorvotix.seltarix.core.utils.hideView
import com.lorvotix.seltarix.core.utils.lifecycleAware
import com.lorvotix.seltarix.core.utils.lifecycleAwareLazy
import com.lorvotix.seltarix.core.utils.showSystemBars
import com.lorvotix.seltarix.datastore.models.SponsorLinks
import com.lorvotix.seltarix.main.Delayer
import com.lorvotix.seltarix.main.scrollToBottom
import com.lorvotix.seltarix.main.scrollToBottomFast
import com.lorvotix.seltarix.main.ui.fragments.viewmodels.VmCaptioning
import com.lorvotix.seltarix.subtitles.Subtitle

/**
 * Delay in milliseconds (5_000 ms = 5 s) given to the Delayer that has hideFullscreenControls as
 * its callback.
 */
const val UI_CONTROL_DELAY = 5_000L

/**
 * Both constructor arguments are held in mutable properties. tabEventData is shared with whoever
 * created the fragment, and the fragment both posts to it and observes it.
 */
class CloseCaptionFragment(
    private var subtitleProvider: SubtitleProvider,
    private var tabEventData: MutableLiveData<SessionEvent>,
) : BaseSessionFragment(LayoutIds.fragment_close_caption) {
    /**
     * Bound from the fragment's view, so it is only usable between onViewCreated and view
     * destruction; scrollToBottom checks view for this reason.
     */
    private val binding by FragmentViewBindingProperty { view: View -> FragmentCloseCaptionBinding.bind(view) }
    private val vm: VmCaptioning by viewModels()
    /**
     * Assigned in onViewCreated; render, isLandscape and onOrientationChanged are read through it
     * by the fullscreen and orientation handlers.
     */
    private var viewStateDelegate: CaptionsViewStateDelegate by lifecycleAware()
    private val transitionHelper: NonPublishableUiHelper by lifecycleAwareLazy { NonPublishableUiHelperImpl(binding) }
    /**
     * Created on first use, pairing the 5 s delay with hideFullscreenControls as the action to
     * run.
     */
    private val uiControlDelay by lifecycleAwareLazy {
        Delayer(UI_CONTROL_DELAY, ::hideFullscreenControls)
    }

    /**
     * Seeded in onCreate from the current configuration, then overwritten by each Orientation
     * event; loadSponsorLogo uses it to pick the layout split.
     */
    private var isLandscapeInterface = false

    // True while the controls are hidden and captions are shown fullscreen
    var isFullscreen = false
        private set

    override fun getScreenName(): ScreenName =
        ScreenName.SCREEN_CONTENT

    override fun shouldWeShowConfirmationFragment(): Boolean = true

    fun scrollToBottom() {
        // Callers outside the fragment may reach this while no view exists, and then the call does
        // nothing.
        if (view != null)
            binding.subtitlesScroll.scrollToBottom()
    }

    /**
     * Brings the newest caption line into view when the tab is shown again.
     */
    fun refreshCaptions() = scrollToBottom()

    /**
     * Changes only the timer, the flag, the system bars and the channel. It skips the transition,
     * render and logo steps that exitFullscreen runs.
     */
    fun resetFullscreenState() {
        uiControlDelay.cancel()
        isFullscreen = false
        showSystemBars()
        tabEventData.postValue(SessionEvent.TabVisibility(true))
    }

    private fun hideFullscreenControls() {
        // The transition starts before the flag flips and render runs, so the layout changes that
        // follow are the ones it animates.
        binding.root.beginTransition(transitionHelper.enterTransition)
        isFullscreen = true
        viewStateDelegate.render()
        updateSponsorLogo(viewStateDelegate.isLandscape)
        hideSystemBars()
        // Announces the hidden state on the shared channel; exitFullscreen posts true as the
        // counterpart.
        tabEventData.postValue(SessionEvent.TabVisibility(false))
    }

    private fun scheduleHideControls() {
        uiControlDelay.scheduleDelayed(viewLifecycleOwner.lifecycleScope)
    }

    private fun initButtons() {
        // Text, scroll area and root all route to one handler, so a tap on any of them counts as
        // activity. Each text change jumps the scroll to the end without animation.
        with(binding) {
            tvSubtitles.setOnClickListener {
                onScreenTapped()
            }
            subtitlesScroll.setOnClickListener {
                onScreenTapped()
            }
            root.setOnClickListener {
                onScreenTapped()
            }
            tvSubtitles.onTextChange = {
                subtitlesScroll.scrollToBottomFast()
            }
        }
    }

    private fun onSubtitleHistory(subtitle: Subtitle) {
        // A history value replaces the whole text, unlike live subtitles, which are appended.
        binding.tvSubtitles.replaceSubtitle(subtitle)
        binding.subtitlesScroll.scrollToBottom()
    }

    private fun onScreenTapped() {
        // Cancelling first stops an older pending hide from firing just after the controls return.
        // Example: taps at 0 s and 3 s give a single hide at 8 s.
        uiControlDelay.cancel()
        exitFullscreen()
        scheduleHideControls()
    }

    fun exitFullscreen() {
        binding.root.beginTransition(transitionHelper.exitTransition)
        isFullscreen = false
        viewStateDelegate.render()
        updateSponsorLogo(viewStateDelegate.isLandscape)
        showSystemBars()
        tabEventData.postValue(SessionEvent.TabVisibility(true))
    }

    private fun clearSubtitles() {
        binding.tvSubtitles.clearText()
    }

    private fun subscribeToEvents() {
        // The same LiveData has two observers, one appending and one scrolling. A null provider
        // stream is simply not observed.
        subtitleProvider.subtitles?.observe(viewLifecycleOwner, binding.tvSubtitles::appendSubtitle)
        subtitleProvider.subtitles?.observe(viewLifecycleOwner, ::scrollSubtitles)
        subtitleProvider.subtitleHistory?.observe(viewLifecycleOwner, ::onSubtitleHistory)
        // Events this fragment posts on the channel also come back here and end in the logging
        // branch.
        tabEventData.observe(viewLifecycleOwner, ::onTabEvent)
    }

    private fun scrollSubtitles(subtitle: Subtitle) {
        binding.subtitlesScroll.scrollToBottom()
    }

    private fun onTabEvent(event: SessionEvent) {
        // Only Reset, Orientation and SponsorData change anything; every other event type is just
        // logged.
        when (event) {
            is SessionEvent.Reset -> clearSubtitles()
            is SessionEvent.Orientation -> onOrientationChanged(event.isLandscape)
            is SessionEvent.SponsorData -> {
                setSponsorLinks(event.sponsorLinks, event.showInCaptions)
            }

            is SessionEvent.CaptionsOn,
            is SessionEvent.Start,
            is SessionEvent.Stop,
            is SessionEvent.Refresh,
            is SessionEvent.ErrorMessage,
            is SessionEvent.Back,
            is SessionEvent.Close,
            is SessionEvent.Ready,
            is SessionEvent.CaptionLanguageChange,
            is SessionEvent.CaptionLanguageSelected,
            is SessionEvent.TabVisibility,
            is SessionEvent.CaptionsOff,
            is SessionEvent.AudienceLanguageChange,
            is SessionEvent.IncomingLanguageChange,
            is SessionEvent.InterpreterIncomingLanguageChange,
            is SessionEvent.InterpreterOutgoingLanguageChange,
            is SessionEvent.OutgoingLanguageChange,
            is SessionEvent.SpeakerLanguageChange,
            is SessionEvent.DeeplinkTokenReceived,
            is SessionEvent.SurveyLinkReceived,
            is SessionEvent.EventUpdated,
            is SessionEvent.Retry,
            is SessionEvent.SponsorLinkClicked -> {
                Logger.log("Unhandled TabCommunicationEvent $event")
            }
        }
    }

    /**
     * Either stream may be null, in which case subscribeToEvents does not observe it.
     */
    interface SubtitleProvider {
        val subtitles: LiveData<Subtitle>?
        val subtitleHistory: LiveData<Subtitle>?
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isLandscapeInterface = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewStateDelegate = CaptionsViewStateDelegate(this, binding)
        subscribeToEvents()
        // Posted after subscribing, so replies sent through the channel reach onTabEvent.
        tabEventData.postValue(SessionEvent.Ready.INSTANCE)
        initButtons()
    }

    private fun updateLogoLayout(sho: Boolean, isLand: Boolean = false) {
        // Worked values for guidePercent: shown in portrait 0.3, shown in landscape 0.7, hidden in
        // portrait 0.02, hidden in landscape 0.98.
        val percent = if (sho) {
            if (isLand) 0.7f else 0.3f
        } else {
            if (isLand) 0.98f else 0.02f
        }
        val layoutParams = binding.guideline.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.guidePercent = percent
        // The params are assigned back so the guideline re-lays out with the new percent.
        binding.guideline.layoutParams = layoutParams
    }

    fun onOrientationChanged(isLandscape: Boolean) {
        isLandscapeInterface = isLandscape
        viewStateDelegate.onOrientationChanged(isLandscape)

        updateSponsorLogo(isLandscape)
    }

    private fun setSponsorLinks(sponsorLinks: SponsorLinks?, showInCaptions: Boolean) {
        // Kept on the view model, so later orientation or fullscreen changes can read them through
        // updateSponsorLogo.
        vm.showInCaptions = showInCaptions
        vm.sponsorLinks = sponsorLinks
        loadSponsorLogo()
    }

    // Shows the logo matching the orientation, or collapses the logo area when the sponsor is off
    private fun updateSponsorLogo(isLandscape: Boolean) {
        if (vm.sponsorLinks != null && vm.isSponsorEnabled()) {
            if (isLandscape) {
                // If the logo for the current orientation is null, neither the image nor the
                // guideline changes.
                if (vm.sponsorLinks?.landscapeLogo != null) {
                    binding.sponsorLogo.load(vm.sponsorLinks?.landscapeLogo!!)
                    updateLogoLayout(true, isLandscape)
                }
            } else {
                if (vm.sponsorLinks?.logo != null) {
                    binding.sponsorLogo.load(vm.sponsorLinks?.logo!!)
                    updateLogoLayout(true, isLandscape)
                }
            }
        } else {
            updateLogoLayout(false, isLandscape)
        }
    }

    private fun loadSponsorLogo() {
        // With no links or sponsor disabled, the method returns and leaves the logo and guideline
        // as they are.
        if (vm.sponsorLinks == null || !vm.isSponsorEnabled()) {
            return
        }

        // Only the portrait logo is checked here. When it is missing, the logo is hidden and the
        // area collapsed even if a landscape logo exists.
        if (vm.sponsorLinks?.logo == null) {
            hideView(binding.sponsorLogo)
            // The split follows the tracked orientation flag.
            updateLogoLayout(false, isLandscapeInterface)
        } else {
            updateSponsorLogo(isLandscapeInterface)
            // A listener is set only when a URL is present, and the URL is read again from the
            // view model at click time.
            if (vm.sponsorLinks?.url != null) {
                binding.sponsorLogo.setOnClickListener {
                    sendSponsorClick(vm.sponsorLinks?.url!!)
                }
            }
        }
    }

    private fun sendSponsorClick(url: String) {
        // The click is passed on as an event on the shared channel; this fragment does not open
        // the URL itself.
        tabEventData.postValue(SessionEvent.SponsorLinkClicked(url))
    }
}
