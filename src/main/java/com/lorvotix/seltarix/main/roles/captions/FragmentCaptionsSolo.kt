/*
 * Shows live captions in a single-pane layout, where users pick caption languages, watch subtitles
 * scroll, switch between a controls view and a fullscreen view, and see a sponsor logo.
 * onViewCreated wires everything in order: layout margins, the view-state delegate, the language
 * picker, view-model observers, header, click handlers, sponsor links and the session binder.
 * Subtitle, session, event-update and UI observers push data from the view model into the views. A
 * Delayer calls hideFullscreenControls after UI_CONTROL_DELAY, and toggleFullscreen cancels or
 * reschedules it. Orientation and sponsor state live on the view model and decide where the
 * guideline sits and which logo URL loads.
 */
package com.lorvotix.seltarix.main.roles.captions

import androidx.fragment.app.DialogFragment as BaseDialogFragment
import app.ui.ids.HiltCaptionsFragmentBase
import common.Extra
import app.ui.ids.ViewBindingFactory as Factory
import common.LinkDialogFragment
import common.Logger
import common.ScreenInterface
import common.initScreen
import common.isCompact
import common.isSponsored
import common.isStandard
import com.lorvotix.seltarix.main.setEventLogo

import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.webkit.URLUtil

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isGone
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope

import com.lorvotix.seltarix.analytics.ScreenName
import com.lorvotix.seltarix.core.utils.FragmentViewBindingProperty
import com.lorvotix.seltarix.core.utils.beginTransition
import com.lorvotix.seltarix.core.utils.clearLightNavigationBar
import com.lorvotix.seltarix.core.utils.hideSystemBars
import com.lorvotix.seltarix.core.utils.hideView
import com.lorvotix.seltarix.core.utils.identity
import com.lorvotix.seltarix.core.utils.setInvisible
import com.lorvotix.seltarix.core.utils.setLightNavigationBar
import com.lorvotix.seltarix.core.utils.showSystemBars
import com.lorvotix.seltarix.core.utils.showView
import com.lorvotix.seltarix.core.utils.viewLifecycleLazy
import com.lorvotix.seltarix.core.utils.lifecycleAware as viewLifecycleVar
import com.lorvotix.seltarix.main.Delayer
import app.ui.ids.EventSession
import app.ui.ids.EventUpdateSignals
import app.ui.ids.EventsUI
import com.lorvotix.seltarix.main.R
import com.lorvotix.seltarix.main.databinding.FragmentCloseCaptionSoloBinding
import com.lorvotix.seltarix.main.scrollToBottom
import com.lorvotix.seltarix.main.scrollToBottomFast
import com.lorvotix.seltarix.main.setTitleText
import com.lorvotix.seltarix.main.roles.captions.interaction.VmCaptions
import com.lorvotix.seltarix.main.roles.captions.view.CaptionBottomDialogFragment
import com.lorvotix.seltarix.main.roles.speaker.VMMain
import com.lorvotix.seltarix.main.session.BaseVmSession
import com.lorvotix.seltarix.main.ui.fragments.captions.UI_CONTROL_DELAY
import com.lorvotix.seltarix.main.ui.NonPublishableUiHelper
import com.lorvotix.seltarix.main.ui.delegates.LanguageListBinder.attachCaptioningLanguagePicker as bindIncomingLanguages
import com.lorvotix.seltarix.main.ui.delegates.CaptionsBinder.attachBackPressDelegate as bindSession
import com.lorvotix.seltarix.main.ui.languages.LanguageInfo
import com.lorvotix.seltarix.subtitles.Subtitle

class FragmentCaptionsSolo :
    HiltCaptionsFragmentBase(R.layout.fragment_close_caption_solo), ScreenInterface {

    private val viewModel: VmCaptions by viewModels()

    /**
     * Uses the nested BindingFactory to turn the fragment's root view into the generated binding.
     */
    private val binding: FragmentCloseCaptionSoloBinding by FragmentViewBindingProperty(BindingFactory())

    /**
     * Assigned in onViewCreated, before any path that calls refresh or updateOrientation on it.
     */
    private var viewStateDelegate: CaptioningViewStateDelegate by viewLifecycleVar()

    /**
     * Built on first use. When the delay elapses it runs hideFullscreenControls, which sets
     * isControlsVisible to true.
     */
    private val uiControlDelay: Delayer by viewLifecycleLazy {
        Delayer(UI_CONTROL_DELAY, ::hideFullscreenControls)
    }

    /**
     * Goes from false to true on the first subtitle update, and no code shown here sets it back.
     */
    var isSubtitlesShown = false
        private set

    /**
     * toggleFullscreen reads this to pick its branch. enterFullscreen writes false and
     * hideFullscreenControls writes true.
     */
    internal var isControlsVisible: Boolean by Extra()

    /**
     * lateinit, set in prepareViews. Opening caption settings before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var modalBottomSheet: CaptionBottomDialogFragment

    /**
     * Supplies the enter and exit transitions that the two fullscreen methods start on the root
     * view.
     */
    private val transitionHelper: NonPublishableUiHelper by viewLifecycleLazy {
        CaptionsUiHelper(binding)
    }

    override fun shouldWeShowConfirmationFragment(): Boolean = true
    /**
     * Reacts only when the view model reports a different token, then goes to login with that
     * token. The other parameters are ignored.
     */
    override fun onDeepLinkToken(token: String, rid: String?, email: String?, lastName: String?, firstName: String?, eventId: String?) {
        if (viewModel.isTokenChanged(token)) {
            goToLoginWithToken(token)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Margins for the toolbar and bottom padding view are set before any content is bound.
        updateRequiredMargins(binding.toolbar, binding.bottomPaddingView)
        binding.root.setBackgroundResource(R.color.subtitleBgColorDark)
        // Must come before prepareViews and any timer start, because both fullscreen methods call
        // refresh on this delegate.
        viewStateDelegate = CaptioningViewStateDelegate(this, binding)
        initScreen()
        bindIncomingLanguages(
            this,
            binding.widgetLanguageList,
            viewModel,
            ::onIncomingLanguageSelected,
        )

        // Observers register against viewLifecycleOwner, so they stop when the view is destroyed.
        subscribeToEvents()
        updateHeader()
        prepareViews()
        initSponsorLinks()
        bindSession(
            this,
            viewModel,
            null,
            binding.widgetLanguageList,
            viewModel.currentRoom,
        )
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // applyScreenOrientation changes state only when the new orientation differs from the one
        // the view model already stores.
        applyScreenOrientation(newConfig.orientation)
    }

    private val isFullscreenMode: Boolean
        get() = viewModel.isFullscreenMode

    /**
     * Reads the view model's fullscreen flag each time, so the reported name follows the current
     * mode.
     */
    override fun getScreenName(): ScreenName {
        return if (isFullscreenMode) ScreenName.SCREEN_CONTENT_FULLSCREEN else ScreenName.SCREEN_CONTENT
    }

    override fun sessionViewModel(): BaseVmSession<*> = viewModel

    private fun prepareViews() {
        clearLightNavigationBar()
        // Language changes and cancellation from the sheet call back into this fragment, and both
        // restart the controls timer.
        modalBottomSheet = CaptionBottomDialogFragment(
            viewModel,
            ::onCaptioningLanguageChanged,
            ::onCanceled,
        )
        with(binding) {
            // The toolbar text, root, subtitle scroll area and touch area all go to
            // toggleFullscreen. The caption label opens the language sheet instead.
            tvCaptionLanguage.setOnClickListener(::onCaptionSettingsClick)
            tvSubtitles.setOnClickListener(::onToolbarClick)
            root.setOnClickListener(::onRootClick)
            subtitlesScroll.setOnClickListener(::onSubtitlesClick)
            touchArea.setOnClickListener(::onSettingsClick)
            tvSubtitles.onClick = ::onSubtitlesTapped
            // Each text change jumps the scroll view to the bottom so the newest line stays
            // visible.
            tvSubtitles.onTextChange = { binding.subtitlesScroll.scrollToBottomFast() }
            sponsorLogo.setOnClickListener(::onSponsorLinkClick)
        }
    }

    /**
     * Handles a pick from the on-screen language list. Unlike the sheet path below, it also sets a
     * light navigation bar, hides the list widget and records the screen view.
     */
    private fun onIncomingLanguageSelected(language: LanguageInfo) {
        setLightNavigationBar()
        restartControlsTimer()
        viewModel.changeSubtitleLanguage(language.langCode)
        binding.widgetLanguageList.hideView()
        viewModel.updateLanguage(language)
        updateNavBarIconColorOnWidgetClosed(viewModel.navBarAppearance)
        updateCaptionLanguageLabel(language)
        trackCurrentScreen()
    }

    /**
     * Handles a pick from the bottom sheet. The sheet is dismissed first, then the language is
     * applied the same way as the list path.
     */
    private fun onCaptioningLanguageChanged(language: LanguageInfo) {
        modalBottomSheet.dismiss()
        restartControlsTimer()
        viewModel.changeSubtitleLanguage(language.langCode)
        viewModel.updateLanguage(language)
        updateNavBarIconColorOnWidgetClosed(viewModel.navBarAppearance)
        updateCaptionLanguageLabel(language)
    }

    /**
     * Turns subtitles on before connecting, then starts the auto-hide timer.
     */
    private fun startCaptioning(platformApiToken: String) {
        viewModel.setSubtitlesEnabled(true)
        viewModel.connect()
        restartControlsTimer()
    }

    /**
     * Runs on each subtitle update. The empty-state group is hidden only while it is still
     * visible, so later updates just scroll.
     */
    private fun scrollSubtitles(subtitle: Subtitle) {
        if (!binding.emptySubtitleGroup.isGone) {
            binding.emptySubtitleGroup.hideView()
        }
        if (!isSubtitlesShown) {
            isSubtitlesShown = true
        }
        binding.subtitlesScroll.scrollToBottom()
    }

    private fun updateTitle(text: String?, eventId: String?) {
        // Falls back to the event id when the name is null or empty. For example, a display name
        // of "" and an event id of "e1" shows "e1".
        val title = if (text.isNullOrEmpty()) eventId else text
        binding.tvToolbarTitle?.text = title
    }

    /**
     * Any pending timer is cancelled first. When controls are visible, fullscreen is entered and
     * the timer restarts, so hideFullscreenControls runs again after the delay. Otherwise it runs
     * at once.
     */
    private fun toggleFullscreen() {
        uiControlDelay.cancel()
        if (isControlsVisible) {
            enterFullscreen()
            restartControlsTimer()
        } else {
            hideFullscreenControls()
        }
    }

    private fun enterFullscreen() {
        // Starts the exit transition, clears the flag, refreshes the view state, reapplies the
        // orientation layout and shows the system bars.
        binding.root.beginTransition(transitionHelper.exitTransition)
        isControlsVisible = false
        viewStateDelegate.refresh()
        applyOrientation()
        showSystemBars()
    }

    private fun hideFullscreenControls() {
        // Mirrors enterFullscreen with the enter transition. It sets the flag to true and hides
        // the system bars.
        binding.root.beginTransition(transitionHelper.enterTransition)
        isControlsVisible = true
        viewStateDelegate.refresh()
        applyOrientation()
        hideSystemBars()
    }

    private fun subscribeToEvents() {
        with(viewModel) {
            // Two observers share the same subtitle stream. One appends the text and the other
            // updates the empty state and scrolling.
            subtitleUpdates.observe(viewLifecycleOwner, binding.tvSubtitles::appendSubtitle)
            subtitleUpdates.observe(viewLifecycleOwner, ::scrollSubtitles)
            getSessionEvents().observe(viewLifecycleOwner, ::onEvent)
            eventUpdates.observe(viewLifecycleOwner, ::onEventUpdate)
            uiEvents.observe(viewLifecycleOwner, ::onEvent)

            with(binding) {
                btnBack.setOnClickListener(::onBackClick)
                // Cancel in the language widget acts like the system back press.
                widgetLanguageList.onCancelClicked = {
                    activity?.onBackPressed()
                }
            }
        }
    }

    private fun onEventUpdate(event: EventUpdateSignals) {
        when (event) {
            is EventUpdateSignals.CaptioningStarted -> startCaptioning(event.apiToken)
            EventUpdateSignals.ResetCaptions -> resetCaptions()
            EventUpdateSignals.TitleChanged -> {
                binding.tvToolbarTitle.setTitleText(
                    viewModel.activeRoom.event.displayName,
                    viewModel.activeRoom.event.eventId,
                )
            }

            is EventUpdateSignals.DataUpdated -> TODO()
            is EventUpdateSignals.StateUpdated -> TODO()
            is EventUpdateSignals.ConfigUpdated -> TODO()
            else -> Logger.debug("Unused event:$event")
        }
    }

    /**
     * Subtitle text is cleared only when the capitalized name differs from the label already
     * shown. For example, a label of "English" with langName "english" keeps the text.
     */
    private fun updateCaptionLanguageLabel(language: LanguageInfo) {
        val curLabel = binding.tvCaptionLanguage.text
        val newLabel = language.langName.replaceFirstChar { it.uppercase() }
        if (curLabel != newLabel) {
            binding.tvSubtitles.clearText()
        }
        binding.tvCaptionLanguage.text = language.langName.replaceFirstChar { it.uppercase() }
    }

    private fun onEvent(event: EventsUI) {
        Logger.debug("event: $event")
        when (event) {
            // Only Start triggers anything, and it starts the session only if the event has not
            // ended.
            EventsUI.Start -> startIfIdle()
            else -> Logger.debug("Unused UI events $event")
        }
    }

    private fun startIfIdle() {
        if (!viewModel.isEventEnded()) {
            viewModel.start()
        }
    }

    private fun onEvent(event: EventSession) {
        when (event) {
            is EventSession.SurveyLink -> goToLoginWithLink(event.url)
            else -> Logger.warn("unhandled event: $event")
        }.identity()
    }

    private fun onBackClick(view: View) {
        activity?.onBackPressed()
    }

    /**
     * The logo is shown only when captions are visible, a portrait logo URL exists and the mode is
     * sponsored. The logo and its bias follow the current orientation.
     */
    private fun showSponsorLogo() {
        if (viewModel.captionsVisible) {
            if (viewModel.currentRoom.event.sponsorLinks?.portraitLogoUrl != null
                && viewModel.displayMode.value.isSponsored()
            ) {
                binding.sponsorLogo.showView()
                // The orientation comes from the current resources configuration, not from the
                // view model's stored screen orientation.
                loadSponsorLogo(resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE)
            }
        }
    }

    private fun applyOrientation() {
        // Acts only for DefaultPortrait and LeftLandscape. Any other stored value leaves the
        // layout unchanged.
        if (viewModel.screenOrientation == VMMain.ScreenOrientation.DefaultPortrait) {
            updateSponsorOrientation(false)
        }
        if (viewModel.screenOrientation == VMMain.ScreenOrientation.LeftLandscape) {
            updateSponsorOrientation(true)
        }
    }

    private fun updateHeader() {
        updateTitle(viewModel.activeRoom.event.displayName, viewModel.activeRoom.event.eventId)
    }

    /**
     * Updates the delegate's layout for the orientation, then reloads the matching logo and
     * guideline position.
     */
    private fun updateSponsorOrientation(isLandscape: Boolean) {
        viewStateDelegate.updateOrientation(isLandscape)
        loadSponsorLogo(isLandscape)
    }

    private fun loadSponsorLogo(isLandscape: Boolean) {
        // With no links or the sponsor hidden, only the guideline moves to the hidden position.
        // The logo view's visibility is left as it is.
        if (viewModel.sponsorLinks == null || !viewModel.isSponsorVisible) {
            applySponsorLogoBias(false, isLandscape)
            return
        }
        // Each orientation uses its own URL. A missing URL makes the view invisible but keeps its
        // space. For example, landscape with no landscape URL gives invisible plus a bias of 0.98.
        if (isLandscape) {
            if (viewModel.sponsorLinks?.landscapeLogoUrl != null) {
                binding.sponsorLogo.setEventLogo(viewModel.sponsorLinks?.landscapeLogoUrl!!)
                applySponsorLogoBias(true, isLandscape)
            } else {
                binding.sponsorLogo.setInvisible()
                applySponsorLogoBias(false, isLandscape)
            }
        } else {
            if (viewModel.sponsorLinks?.portraitLogoUrl != null) {
                binding.sponsorLogo.setEventLogo(viewModel.sponsorLinks?.portraitLogoUrl!!)
                applySponsorLogoBias(true, isLandscape)
            } else {
                binding.sponsorLogo.setInvisible()
                applySponsorLogoBias(false, isLandscape)
            }
        }
    }

    // Moves the guideline depending on sponsor logo visibility and orientation.
    private fun applySponsorLogoBias(visible: Boolean, isLandscape: Boolean = false) {
        // Bias values: visible in landscape is 0.7, visible in portrait is 0.3, hidden in
        // landscape is 0.98 and hidden in portrait is 0.02.
        val bias = when {
            visible -> {
                if (isLandscape) {
                    0.7f
                } else {
                    0.3f
                }
            }

            isLandscape -> 0.98f
            else -> 0.02f
        }
        // The params are set back on the view so the new guidePercent takes effect.
        val layoutParams = binding.guideline.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.guidePercent = bias
        binding.guideline.layoutParams = layoutParams
    }

    private fun initSponsorLinks() {
        if (viewModel.currentRoom.event.sponsorLinks != null) {
            // Needs a banner URL and a standard, compact or sponsored display mode. The sponsor
            // counts as visible only in sponsored mode, and showSponsorLogo also requires a
            // portrait logo URL.
            if (viewModel.currentRoom.event.sponsorLinks!!.bannerUrl != null && (
                    viewModel.displayMode.value.isStandard() ||
                        viewModel.displayMode.value.isCompact() ||
                        viewModel.displayMode.value.isSponsored()
                    )
            ) {
                viewModel.captionsVisible = true
                viewModel.sponsorLinks = viewModel.currentRoom.event.sponsorLinks
                viewModel.isSponsorVisible = viewModel.displayMode.value.isSponsored()
                showSponsorLogo()
            }
        }
    }

    private fun onCaptionSettingsClick(view: View) {
        // Stops the auto-hide timer while the sheet is open. Both sheet callbacks start it again.
        uiControlDelay.cancel()
        modalBottomSheet.show(parentFragmentManager, "ModalBottomSheet")
    }

    private fun resetCaptions() {
        viewModel.releaseSubtitles()
    }

    private fun restartControlsTimer() {
        uiControlDelay.scheduleDelayed(viewLifecycleOwner.lifecycleScope)
    }

    private fun onToolbarClick(view: View) {
        toggleFullscreen()
    }

    private fun onRootClick(view: View) {
        toggleFullscreen()
    }

    private fun onSubtitlesClick(view: View) {
        toggleFullscreen()
    }

    private fun onSettingsClick(view: View) {
        toggleFullscreen()
    }

    private fun onSponsorLinkClick(view: View) {
        // Nothing happens when the event has no sponsor links or no link URL.
        val url = viewModel.currentRoom.event.sponsorLinks?.linkUrl
        if (url != null) {
            openUrl(url)
        }
    }

    private fun openUrl(url: String?) {
        // Only URLs that URLUtil accepts are opened. An existing "MainFragment" dialog is
        // dismissed before the new one is shown under the same tag.
        if (url != null && URLUtil.isValidUrl(url)) {
            closeMainFragment()
            LinkDialogFragment(url).show(parentFragmentManager, "MainFragment")
        }
    }

    private fun closeMainFragment() {
        val fragment = parentFragmentManager.findFragmentByTag("MainFragment")
        if (fragment != null) {
            // A fragment with this tag that is not a DialogFragment would throw ClassCastException
            // here.
            val mainFragment = fragment as BaseDialogFragment
            mainFragment.dismiss()
        }
    }

    private fun onSubtitlesTapped() {
        toggleFullscreen()
    }

    private fun onCanceled() {
        restartControlsTimer()
    }

    private fun applyScreenOrientation(orientation: Int) {
        // Only landscape and portrait are handled. Other orientation values leave the stored state
        // and layout untouched.
        when (orientation) {
            Configuration.ORIENTATION_LANDSCAPE -> if (viewModel.screenOrientation != VMMain.ScreenOrientation.LeftLandscape) {
                viewModel.screenOrientation = VMMain.ScreenOrientation.LeftLandscape
                updateSponsorOrientation(true)
            }

            Configuration.ORIENTATION_PORTRAIT -> if (viewModel.screenOrientation != VMMain.ScreenOrientation.DefaultPortrait) {
                viewModel.screenOrientation = VMMain.ScreenOrientation.DefaultPortrait
                updateSponsorOrientation(false)
            }
        }
    }

    /**
     * Hands the generated binding's bind function to the binding property.
     */
    private class BindingFactory : Factory<FragmentCloseCaptionSoloBinding> {
        override fun bind(view: View): FragmentCloseCaptionSoloBinding = FragmentCloseCaptionSoloBinding.bind(view)
    }
}
