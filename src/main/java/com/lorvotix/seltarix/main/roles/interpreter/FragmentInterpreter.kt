/*
 * Runs the interpreter role's live session screen: it forwards the view model's LiveData and flows
 * to handlers that drive the video pager, the captioning panel, the incoming and outgoing language
 * buttons and the fullscreen controls. It talks to the hosting screen only through two LiveData
 * channels, tabEventData and settingsEventData, which it both writes and observes, so some of its
 * own posts come back through its handlers. newInstance or the bind functions must supply the
 * toolbar, the language list and both channels before onViewCreated reads them. Helpers on the
 * view state delegate, the transition helper and a Delayer that auto-hides the controls make the
 * actual view changes.
 */
package com.lorvotix.seltarix.main.roles.interpreter

import android.Manifest
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import androidx.viewpager2.widget.ViewPager2
import common.Logger
import common.showInfoDialog
import com.lorvotix.seltarix.main.roles.audience.code
import app.ui.ids.BaseSessionFragment
import app.ui.ids.ToolbarBinding as CommonToolbarBinding
import app.ui.ids.EventUpdateSignals
import app.ui.ids.EventsSubtitles
import app.ui.ids.EventsUI
import app.ui.ids.CameraState
import app.ui.ids.EventSession
import com.lorvotix.seltarix.main.roles.interpreter.InterpreterArgs as ModelNavArgs
import app.ui.ids.SessionEvent
import app.ui.ids.SessionTransitions
import app.ui.ids.SettingsEvent
import com.lorvotix.seltarix.main.roles.audience.clearKeepScreenOn as allowScreenOff
import com.lorvotix.seltarix.main.roles.audience.displayName
import com.lorvotix.seltarix.main.roles.audience.keepScreenOn
import common.showErrorDialog
import common.showUpdateCaptioningLanguageDialog
import common.showUpdateLanguageDialog
import common.showUpdateOutgoingLanguageDialog
import com.lorvotix.seltarix.analytics.Analytics
import com.lorvotix.seltarix.analytics.ScreenName
import com.lorvotix.seltarix.analytics.TrackEvents
import com.lorvotix.seltarix.core.utils.FragmentViewBindingProperty
import com.lorvotix.seltarix.core.utils.lifecycleAware as autoCleared
import com.lorvotix.seltarix.core.utils.disableView
import com.lorvotix.seltarix.core.utils.exhaustive
import com.lorvotix.seltarix.core.utils.hideView as gone
import com.lorvotix.seltarix.core.utils.viewLifecycleLazy
import com.lorvotix.seltarix.core.utils.showView as visible
import com.lorvotix.seltarix.datastore.models.Language
import com.lorvotix.seltarix.main.Delayer
import com.lorvotix.seltarix.main.LanguageUpdateState
import com.lorvotix.seltarix.main.R
import com.lorvotix.seltarix.main.databinding.FragmentInterpreterBinding
import com.lorvotix.seltarix.main.databinding.IncludeBottomControlPanelInterpreterBinding
import com.lorvotix.seltarix.main.roles.audience.toLanguageLabel
import com.lorvotix.seltarix.main.roles.interpreter.interaction.VmInterpreter
import com.lorvotix.seltarix.main.scrollToBottom
import com.lorvotix.seltarix.main.session.BaseVmSession
import com.lorvotix.seltarix.main.setEventLogo
import com.lorvotix.seltarix.main.setTitleText
import com.lorvotix.seltarix.main.showPermissionsRationale
import com.lorvotix.seltarix.main.ui.NonPublishableUiHelper
import com.lorvotix.seltarix.main.ui.buttons.ButtonMute
import com.lorvotix.seltarix.main.ui.buttons.ButtonSubtitles
import com.lorvotix.seltarix.main.ui.delegates.SessionProgressDelegate
import com.lorvotix.seltarix.main.ui.delegates.VideoAdapterDelegate
import com.lorvotix.seltarix.main.ui.delegates.InterpreterLanguagePickerKt
import com.lorvotix.seltarix.main.ui.delegates.SessionProgressKt
import com.lorvotix.seltarix.main.ui.languages.LanguageBottomDialogFragment
import com.lorvotix.seltarix.main.ui.languages.LanguageInfo
import com.lorvotix.seltarix.main.ui.languages.WidgetLanguageList
import com.lorvotix.seltarix.rtc.integration.models.StreamDescription
import com.lorvotix.seltarix.subtitles.Subtitle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlin.properties.Delegates

/**
 * Implements the session and parent callback interfaces; the overrides in the body, such as
 * onVideoAreaClicked, goToLogin and onTokenUpdated, are the points where those callers reach this
 * screen.
 */
class FragmentInterpreter : BaseSessionFragment(R.layout.fragment_interpreter), ObserverSessionCallbacks,
    ParentCallbacks {

    /**
     * Shared with the host. It is lateinit, so any read before newInstance or bindSettingsEvents
     * has set it throws UninitializedPropertyAccessException. initButtons and onViewCreated both
     * read it.
     */
    lateinit var settingsEventData: MutableLiveData<SettingsEvent>
    /**
     * subtitlesActive is the captioning state that is wanted, and captioningShown is what the
     * panel currently shows. checkIfSubtitlesActive acts only while the two differ.
     */
    var subtitlesActive: Boolean = false
    var captioningShown: Boolean = false
    /**
     * A one-shot flag. onRationaleOk sets it before sending the user to system settings, and the
     * next onResume clears it and asks for the permissions again.
     */
    var tabSettings: Boolean = false
    /**
     * Nullable, and every use goes through ?.let, so a fragment built without a toolbar skips the
     * toolbar title and button work.
     */
    var toolbarBinding: CommonToolbarBinding? = null
    lateinit var widgetLanguageList: WidgetLanguageList

    /**
     * Scoped to this fragment by viewModels(), so session state outlives configuration changes
     * while every view-bound helper below is rebuilt.
     */
    val sessionVm: VmInterpreter by viewModels()
    val navArgs: ModelNavArgs by navArgs()

    /**
     * Both bindings bind the same fragment root view; controlBinding covers the included bottom
     * control panel.
     */
    val binding: FragmentInterpreterBinding by FragmentViewBindingProperty {
        FragmentInterpreterBinding.bind(it)
    }
    val controlBinding: IncludeBottomControlPanelInterpreterBinding by FragmentViewBindingProperty {
        IncludeBottomControlPanelInterpreterBinding.bind(it)
    }

    /**
     * viewLifecycleLazy ties these to the current view, so after a view is recreated the helpers
     * hold the new bindings and not stale ones.
     */
    internal val transitionHelper: SessionTransitions by viewLifecycleLazy { SessionTransitions(binding, controlBinding) }
    /**
     * Its callback is hideControls. scheduleHideControls starts it in the view lifecycle scope,
     * and cancel is called wherever the controls must stay visible, such as while a picker is open
     * or when fullscreen changes.
     */
    val uiControlDelay: Delayer by viewLifecycleLazy { Delayer(UI_HIDE_DELAY_MILLIS) { hideControls() } }

    /**
     * Starts as a private LiveData. newInstance or bindSessionEvents replaces it with the host's,
     * which must happen before subscribeToEvents observes it, or the host's events are missed.
     */
    var tabEventData = MutableLiveData<SessionEvent>()

    /**
     * Assigned in onViewCreated. Handlers that call them are reached only through observers bound
     * to the view lifecycle, and LiveData delivers only once that lifecycle is started, so the
     * delegates are set by then.
     */
    internal var viewStateDelegate: InterpreterViewStateDelegate by autoCleared()
    var videosAdapter: VideoAdapterDelegate by autoCleared()
    var sessionProgress: SessionProgressDelegate by autoCleared()

    /**
     * Delegates.notNull throws IllegalStateException on a read before the first write. Only the
     * fullscreen, hideControls and showControls paths write it, and its readers check
     * isSessionActive first.
     */
    internal var isControlsHidden: Boolean by Delegates.notNull()

    /**
     * Registered as a field initializer because registerForActivityResult must be called before
     * the fragment reaches the created state; openPermissions launches it with
     * sessionVm.requiredPermissions.
     */
    val launcher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
        val audio = result[Manifest.permission.RECORD_AUDIO] ?: true
        val bluetooth = result[Manifest.permission.BLUETOOTH] ?: false
        val bluetoothConnect = result[Manifest.permission.BLUETOOTH_CONNECT] ?: false
        // A permission missing from the result map counts as granted for RECORD_AUDIO and as
        // refused for the two Bluetooth ones. On API 31 and up all three must be true. For
        // example, {RECORD_AUDIO=true} alone gives bluetooth=false, so the rationale is shown;
        // below API 31 the same map starts the session.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (audio && bluetooth && bluetoothConnect) {
                sessionVm.startSession()
            } else {
                showPermissionsRationale(result)
            }
        } else {
            if (audio) {
                sessionVm.startSession()
            } else {
                showPermissionsRationale(result)
            }
        }
    }

    companion object {
        /**
         * Builds the fragment and hands it the host's toolbar, language list and both event
         * channels. Those two LiveData are how the fragment reports back, so they must be the
         * host's own instances.
         */
        fun newInstance(
            includeToolbar: CommonToolbarBinding,
            widgetLanguageList: WidgetLanguageList,
            settingsEventData: MutableLiveData<SettingsEvent>,
            tabEventData: MutableLiveData<SessionEvent>
        ): FragmentInterpreter {
            val fragment = FragmentInterpreter()
            // Called on the main thread, so these assignments run before this function returns,
            // ahead of onViewCreated, which reads the lateinit fields. The fresh scope is not tied
            // to any lifecycle.
            CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate).launch {
                fragment.toolbarBinding = includeToolbar
                fragment.widgetLanguageList = widgetLanguageList
                fragment.settingsEventData = settingsEventData
                fragment.tabEventData = tabEventData
            }
            return fragment
        }

        // The handlers as the bound-reference forwarders in this package call them.
        internal fun accessOnCameraState(fragment: FragmentInterpreter, state: CameraState) =
            Logger.debug("camera state: $state")

        internal fun accessOnEventUpdate(fragment: FragmentInterpreter, event: EventUpdateSignals) =
            fragment.handleEventUpdate(event)

        internal fun accessHideFullscreenControls(fragment: FragmentInterpreter) = fragment.hideControls()

        internal fun accessOnIncomingAudioLevelUpdated(fragment: FragmentInterpreter, level: Float) =
            fragment.forwardIncomingAudioLevel(level)

        internal fun accessOnOutgoingAudioLevelUpdated(fragment: FragmentInterpreter, level: Float) =
            fragment.forwardOutgoingAudioLevel(level)

        internal fun accessScrollSubtitles(fragment: FragmentInterpreter, subtitle: Subtitle) =
            fragment.forwardSubtitleUpdate(subtitle)

        /**
         * The raw session event goes through the view model first. When toConnectionEvent returns
         * null, the event is dropped and no handler runs.
         */
        internal fun accessOnSessionEvent(fragment: FragmentInterpreter, event: EventSession) =
            fragment.sessionVm.toConnectionEvent(event)?.let { fragment.handleSessionEvent(it) }

        internal fun accessOnSettingsEvent(fragment: FragmentInterpreter, event: SettingsEvent) =
            fragment.handleSettingsEvent(event)

        internal fun accessOnSubtitleHistory(fragment: FragmentInterpreter, subtitle: Subtitle) =
            fragment.forwardSubtitleHistory(subtitle)

        internal fun accessOnSubtitlesEvent(fragment: FragmentInterpreter, event: EventsSubtitles) =
            fragment.handleSubtitlesEvent(event)

        internal fun accessOnTabEvent(fragment: FragmentInterpreter, event: SessionEvent) = fragment.handleTabEvent(event)

        internal fun accessOnUiEvent(fragment: FragmentInterpreter, event: EventsUI) = fragment.handleUiEvent(event)
    }

    /**
     * Dialog result listeners are registered here, with the fragment as lifecycle owner, so they
     * outlast view recreation. The keys pair each dialog with its button: OK on the permission
     * rationale opens system settings, while cancel or dismiss on the rationale, and every outcome
     * of the common error dialog, leave the screen.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        childFragmentManager.setFragmentResultListener("DialogPermissionRationale_OK", this) { _, _ ->
            onRationaleOk()
        }
        childFragmentManager.setFragmentResultListener("DialogPermissionRationale_CANCEL", this) { _, _ ->
            onBackClicked()
        }
        childFragmentManager.setFragmentResultListener("DialogPermissionRationale_CANCELED", this) { _, _ ->
            onBackClicked()
        }
        childFragmentManager.setFragmentResultListener("DialogErrorCommon_OK", this) { _, _ ->
            onBackClicked()
        }
        childFragmentManager.setFragmentResultListener("DialogErrorCommon_CANCEL", this) { _, _ ->
            onBackClicked()
        }
        childFragmentManager.setFragmentResultListener("DialogErrorCommon_CANCELED", this) { _, _ ->
            onBackClicked()
        }
        // OK on a language-update dialog reopens the matching picker; these dialogs are shown by
        // updateLanguage.
        childFragmentManager.setFragmentResultListener("DialogUpdateLanguageCommon_OK", this) { _, _ ->
            openInLanguageSelection()
        }
        childFragmentManager.setFragmentResultListener(
            "DialogUpdateCaptioningLanguageCommon_OK", this
        ) { _, _ ->
            showCaptionLanguages()
        }
        childFragmentManager.setFragmentResultListener(
            "DialogUpdateOutgoingLanguageCommon_OK", this
        ) { _, _ ->
            openOutLanguageSelection()
        }
    }

    /**
     * Order matters here. initButtons reads toolbarBinding and settingsEventData, and
     * subscribeToEvents attaches observers before the delegates are created, which works because
     * LiveData and flowWithLifecycle deliver nothing until the view lifecycle is started.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        exitFullscreenMode()
        val subtitleBgColorDark = R.color.subtitleBgColorDark
        binding.subtitlesScroll.setBackgroundResource(subtitleBgColorDark)
        binding.llCaptioning.setBackgroundResource(subtitleBgColorDark)
        initButtons()
        binding.waveVisualization.setAnimating(true)
        subscribeToEvents()

        loadEventLogo()

        videosAdapter = VideoAdapterDelegate(this, sessionVm, binding.videoList, binding.pageIndicator)
        viewStateDelegate = InterpreterViewStateDelegate(this, binding, controlBinding)

        // Tells the host's settings side that this role has no auto volume and no background
        // music, so those options are turned off for this screen.
        settingsEventData.value = SettingsEvent.EnableAutoVolumeExplicitly(false)
        settingsEventData.value = SettingsEvent.OnBGMusicAvailable(false)

        InterpreterLanguagePickerKt.attachInterpreterLanguagePicker(
            this,
            controlBinding.btnIncomingLanguage,
            controlBinding.btnOutgoingLanguage,
            widgetLanguageList,
            sessionVm,
            { onIncomingLanguageSelected(it) },
            { onOutgoingLanguageSelected(it) },
            { onLanguagePickerShown() }
        )

        // The progress delegate reads the view model's session events directly, apart from the
        // observers in subscribeToEvents.
        sessionProgress = SessionProgressKt.attachSessionProgress(this, sessionVm.getSessionEvents(), sessionVm)
        // Ready tells the host that the view is built and the channels are wired. The same
        // LiveData reaches handleTabEvent, which ignores it apart from a debug log.
        tabEventData.value = SessionEvent.Ready.INSTANCE
        // Both buttons of the forced-logout notice lead to the same teardown, onForceLogout.
        childFragmentManager.setFragmentResultListener("DialogForceLogoutNotification_OK", this) { _, _ ->
            onForceLogout()
        }
        childFragmentManager.setFragmentResultListener("DialogForceLogoutNotification_CANCEL", this) { _, _ ->
            onForceLogout()
        }
    }

    /**
     * Stops a pending auto-hide so the controls stay up while the language picker is open.
     */
    fun onLanguagePickerShown() {
        uiControlDelay.cancel()
    }

    /**
     * Clears the view model's selecting flag, applies the language, closes the list and restarts
     * the auto-hide timer. The outgoing path below does not clear that flag; it refreshes the
     * control visibility instead.
     */
    fun onIncomingLanguageSelected(language: LanguageInfo) {
        sessionVm.setSelectingLanguage(false)
        sessionVm.selectIncomingLanguage(language)
        widgetLanguageList.gone()
        updateProgressVisibility()
        updateNavBarIconColorOnWidgetClosed(sessionVm.isConnected)
        trackCurrentScreen()
    }

    fun onOutgoingLanguageSelected(language: LanguageInfo) {
        sessionVm.selectOutgoingLanguage(language)
        viewStateDelegate.onOutgoingLanguageSelected()
        widgetLanguageList.gone()
        updateProgressVisibility()
        updateNavBarIconColorOnWidgetClosed(sessionVm.isConnected)
        trackCurrentScreen()
    }

    /**
     * Clears showConfirmation first, because shouldWeShowConfirmationFragment returns it, so this
     * back press leaves without the confirmation screen.
     */
    fun onBackClicked() {
        showConfirmation = false
        activity?.onBackPressed()
    }

    override fun prepareToExitBecauseOfDeepLink() {
        sessionVm.prepareExit()
    }

    override fun shouldWeShowConfirmationFragment(): Boolean = showConfirmation

    /**
     * Only while a session is active: restarts auto-hide if the controls are showing and lets the
     * delegate relayout for the new configuration.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (!isSessionActive()) return
        if (!isControlsHidden) {
            scheduleHideControls()
        }
        viewStateDelegate.onConfigurationChanged()
    }

    /**
     * Fullscreen system UI is dropped on pause and restored on resume, but only while a session is
     * active.
     */
    override fun onPause() {
        super.onPause()
        if (isSessionActive()) {
            exitFullscreenMode()
        }
    }

    override fun onResume() {
        super.onResume()
        if (isSessionActive()) {
            enterFullscreenMode()
        }
        if (tabSettings) {
            tabSettings = false
            openPermissions()
        }
    }

    fun scheduleHideControls() {
        uiControlDelay.schedule(viewLifecycleOwner.lifecycleScope)
    }

    fun isSessionActive() = sessionVm.isActiveSession

    /**
     * An active session reports the fullscreen content screen to analytics, and an idle one
     * reports the plain content screen.
     */
    override fun getScreenName(): ScreenName =
        if (isSessionActive()) ScreenName.SCREEN_CONTENT_FULLSCREEN else ScreenName.SCREEN_CONTENT

    fun setSessionFullscreen(value: Boolean) {
        sessionVm.setFullscreenMode(value)
        trackCurrentScreen()
    }

    override fun onLanguagePickerCancelledExplicitly() {
        updateProgressVisibility()
    }

    /**
     * Only the token is read. A changed token stops the current session and passes the new token
     * to the host, which decides how to reconnect.
     */
    override fun onTokenUpdated(
        token: String,
        name: String?,
        role: String?,
        photoUrl: String?,
        captionLang: String?,
        outgoingLang: String?
    ) {
        if (sessionVm.isTokenChanged(token)) {
            sessionVm.stopSession()
            tabEventData.value = SessionEvent.DeeplinkTokenReceived(token)
        }
    }

    override fun onVideoAreaClicked() {
        toggleControls()
    }

    override fun onStreamSelected(streamDescription: StreamDescription) {
    }

    override fun isVideoEnabled(): Boolean = sessionVm.isVideoEnabled

    override fun setVideoEnabled(enabled: Boolean) {
        sessionVm.setVideoEnabled(enabled)
    }

    /**
     * Does not navigate itself. It posts ErrorMessage to the host, so every handler that calls
     * this, such as session expiry, logout, a closed event or a missing session, ends at the host.
     */
    override fun goToLogin(title: String, message: String) {
        tabEventData.value = SessionEvent.ErrorMessage(title, message)
    }

    /**
     * Leaves fullscreen: normal transition, no bottom offset, page indicator shown, auto-hide
     * cancelled and system bars back. Setting isControlsHidden to false keeps later toggles
     * consistent with the visible panel.
     */
    override fun onDisableFullscreenButtonClicked() {
        Analytics.logEvent(TrackEvents.FULLSCREEN_BTN_CLICK)
        setSessionFullscreen(false)
        isControlsHidden = false
        binding.root.applyTransition(transitionHelper.normalState())
        viewStateDelegate.onFullscreenDisabled()
        videosAdapter.setBottomOffset(0.0f)
        videosAdapter.setIndicatorVisible(true)
        uiControlDelay.cancel()
        exitFullscreenMode()
        showNavigationBar()
        updateNavBarIconColorOnWidgetClosed(true)
        binding.btnFullscreenToggle.setNormalMode()
        // The main screen shows its toolbar and tabs again.
        tabEventData.value = SessionEvent.Back.INSTANCE
    }

    /**
     * The toolbar buttons are bound only when a toolbar was supplied. The mic toggle starts
     * disabled and switched off, and handleMicEvent later switches it from micEvents.
     */
    fun initButtons() {
        toolbarBinding?.let { bindToolbarButtons(it, settingsEventData) }
        with(controlBinding) {
            btnIncomingLanguage.setOnClickListener { openInLanguageSelection() }
            btnOutgoingLanguage.setOnClickListener { openOutLanguageSelection() }
            btnToggleMic.setOnClickListener { invokeToggleMic() }
            btnToggleMic.disableView()
            btnToggleMic.updateMicState(false)
        }
        with(binding) {
            waveVisualization.setOnClickListener { onVideoAreaClicked() }
            videoList.doOnTapGesture({ onVideoAreaClicked() }, false)
            btnFullscreen.setOnClickListener { onShowVideoClicked() }
            btnMute.setOnClickListener { onHideVideoClicked() }
            btnMic.setOnToggleMuted { disableAudio() }
            btnMic.setOnToggleUnMuted { enableAudio() }
            btnFullscreenToggle.setOnToggleFullscreenModeOn { onFullscreenEnabled() }
            btnFullscreenToggle.setOnToggleFullscreenModeOff { onDisableFullscreenButtonClicked() }
            btnSubtitles.setOnToggleSubtitlesOn { showCaptionLanguages() }
            btnSubtitles.setOnToggleSubtitlesOff { onSubtitlesOff() }
            // Each swipe to another video page restarts the auto-hide timer through
            // updateProgressVisibility.
            videoList.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    updateProgressVisibility()
                }
            })
            tvSubtitles.setOnClick { toggleControls() }
            // Keeps the newest subtitle line in view whenever the text changes.
            tvSubtitles.setOnTextChange { scrollToBottom(subtitlesScroll) }
        }
    }

    /**
     * Despite its name, this only restarts the auto-hide timer, and only when a session is active
     * and the controls are showing.
     */
    fun updateProgressVisibility() {
        if (isSessionActive() && !isControlsHidden) {
            scheduleHideControls()
        }
    }

    fun invokeToggleMic() {
        sessionVm.onMicClick()
    }

    fun forwardIncomingAudioLevel(level: Float) {
        controlBinding.levelIncoming.setLevel(level)
    }

    fun forwardOutgoingAudioLevel(level: Float) {
        controlBinding.levelOutgoing.setLevel(level)
    }

    /**
     * The scroll is posted so it runs after the added subtitle has been laid out; scrolling at
     * once could stop short of the new last line.
     */
    fun forwardSubtitleUpdate(subtitle: Subtitle) {
        binding.tvSubtitles.addSubtitle(subtitle)
        binding.subtitlesScroll.post {
            scrollToBottom(binding.subtitlesScroll)
        }
    }

    /**
     * Only scrolls; the subtitle argument is not read. It runs as the second observer of
     * subtitleUpdates, after the first has added the line.
     */
    fun forwardSubtitleHistory(subtitle: Subtitle) {
        scrollToBottom(binding.subtitlesScroll)
    }

    fun subtitlesEventData(): MutableLiveData<EventsSubtitles> = sessionVm.uiPanels

    fun secondarySubtitlesData(): LiveData<Subtitle> = sessionVm.secondarySubtitles

    fun subtitleUpdatesData(): LiveData<Subtitle> = sessionVm.subtitleUpdates

    fun session(): BaseVmSession<*> = sessionVm

    fun currentStream(): StreamDescription? = videosAdapter.currentStream()

    // Shows or hides the captioning panel once the subtitles state differs from what is on screen
    fun checkIfSubtitlesActive() {
        if (captioningShown == subtitlesActive) return
        // Waits 500 ms and then acts only if the subtitles view is still attached; otherwise
        // captioningShown stays as it was, so a later call tries again. For example, with
        // active=true and shown=false the panel and resizer appear and shown becomes true, and the
        // next call returns at once.
        lifecycleScope.launch {
            delay(500L)
            if (subtitlesActive) {
                if (binding.subtitlesScroll.isAttachedToWindow) {
                    captioningShown = true
                    binding.resizer.visible()
                    binding.llCaptioning.visible()
                    setCaptioningDrawerListener(
                        binding.llCaptioning,
                        binding.resizer,
                        binding.videoList,
                        binding.waveVisualization,
                        binding.subtitlesScroll,
                        isSessionActive()
                    )
                    indicatorButtonsListener(binding.llCaptioning, binding.pageIndicator)
                }
            } else if (binding.subtitlesScroll.isAttachedToWindow) {
                captioningShown = false
                binding.resizer.gone()
                binding.llCaptioning.gone()
                binding.resizer.setOnTouchListener(null)
            }
        }
    }

    /**
     * Enabling only posts Enabled to uiPanels. Disabling also turns the button off, stops
     * captioning, sends CaptionsOff(true) to the host and sets the caption language to NONE.
     * Because the button is already off when that CaptionsOff comes back through handleTabEvent,
     * disableSubtitles then clears only its flags.
     */
    fun setSubtitlesEnabled(enabled: Boolean) {
        if (enabled) {
            sessionVm.uiPanels.value = EventsSubtitles.Enabled
        } else {
            sessionVm.uiPanels.value = EventsSubtitles.Disabled
            binding.btnSubtitles.setSubtitlesState(ButtonSubtitles.Subtitles.Off)
            stopCaptioning()
            tabEventData.value = SessionEvent.CaptionsOff(true)
            sessionVm.setCaptionLanguage(LanguageInfo("NONE", "None"))
        }
    }

    fun refreshSubtitles() {
        if (binding.waveVisualization.isVisible) {
            binding.waveVisualization.stopAnimation()
        }
        scrollToBottom(binding.subtitlesScroll)
    }

    /**
     * Gets both host events and this fragment's own posts, since setValue reaches observers right
     * away. For example, onSubtitlesOff posts CaptionsOff(false), which lands here and calls
     * disableSubtitles; that call returns early once the button is already Off, so the loop ends.
     */
    fun handleTabEvent(event: SessionEvent?) {
        when (event) {
            is SessionEvent.CaptionsOff -> disableSubtitles()
            is SessionEvent.IncomingLanguageChange -> onIncomingLanguageSelected(event.currentLanguageInfo)
            is SessionEvent.OutgoingLanguageChange -> onOutgoingLanguageSelected(event.currentLanguageInfo)
            is SessionEvent.CaptionLanguageSelected -> onCaptionLanguageSelected(event.selectedLanguageInfo)
            is SessionEvent.ShowCaptionLanguagePicker -> showCaptionsLanguagePicker(
                this,
                sessionVm.availableCaptionLanguages,
                sessionVm.selectedCaptionLanguage,
                sessionVm.currentIncoming,
                { onCaptionLanguageSelected(it) },
                { disableSubtitles() }
            )
            else -> Logger.debug("Unhandled TabCommunicationEvent $event")
        }
    }

    /**
     * Only OnEnable is used, and isEnabled is inverted into the mute flag: OnEnable(true) unmutes
     * the session and shows the UnMuted button state.
     */
    fun handleSettingsEvent(event: SettingsEvent) {
        when (event) {
            is SettingsEvent.OnEnable -> {
                sessionVm.setMuted(!event.isEnabled)
                binding.btnMic.setMuteState(
                    if (event.isEnabled) ButtonMute.MuteState.UnMuted else ButtonMute.MuteState.Muted
                )
            }
            else -> Logger.debug("Event not used in Interpreter $event")
        }
    }

    /**
     * The else branch makes the when exhaustive over ConnectionEvent, so new event types fall
     * through silently.
     */
    fun handleSessionEvent(event: ConnectionEvent) {
        when (event) {
            is ConnectionEvent.Connected -> onConnected(event.incoming, event.outgoing)
            is ConnectionEvent.LanguagesUpdated -> onLanguagesUpdated(event.incoming, event.outgoing)
            is ConnectionEvent.ConnectionError -> onConnectionError(event.message)
            ConnectionEvent.IncomingChangeFailed ->
                onChangeSessionError(getString(R.string.error_cant_change_incoming_session))
            ConnectionEvent.OutgoingChangeFailed ->
                onChangeSessionError(getString(R.string.error_cant_change_outgoing_session))
            is ConnectionEvent.StreamAdded -> onStreamAdded(event.stream)
            is ConnectionEvent.StreamRemoved -> onStreamRemoved(event.stream)
            is ConnectionEvent.NoStreams -> onNoStreams()
            ConnectionEvent.Disconnected -> onDisconnected()
            ConnectionEvent.MqttConnectionError -> onMqttConnectionError()
            ConnectionEvent.PermissionsRequired -> openPermissions()
            is ConnectionEvent.MuteChanged -> onMuteChanged(event.unmuted)
            is ConnectionEvent.SyncMuteSettings -> {
                // Posting to settingsEventData also reaches this fragment's own observer, so
                // handleSettingsEvent applies the mute state right after the host receives it.
                settingsEventData.value = SettingsEvent.OnEnable(event.value)
            }
            is ConnectionEvent.NotifyTab -> {
                // NotifyTab is passed on unchanged as EventUpdated for the host to handle.
                tabEventData.value = SessionEvent.EventUpdated(event.value)
            }
            else -> Unit
        }.exhaustive
    }

    /**
     * micEvents is read both here and, through its replay cache, by isOutgoingStreamActive, so the
     * toggle and that query follow the same last event.
     */
    fun handleMicEvent(event: MicEvent) {
        when (event) {
            MicEvent.MicOn -> controlBinding.btnToggleMic.switchOn()
            MicEvent.MicOff -> controlBinding.btnToggleMic.switchOff()
            else -> Logger.warn("unhandled event: $event")
        }.exhaustive
    }

    /**
     * Only the two panel states matter. Enabled turns the subtitles on and shows the subtitles
     * button, and Disabled does the reverse.
     */
    fun handleSubtitlesEvent(event: EventsSubtitles) {
        Logger.debug("event: $event")
        when (event) {
            EventsSubtitles.Enabled -> viewStateDelegate.onSubtitlesEnabled()
            EventsSubtitles.Disabled -> viewStateDelegate.onSubtitlesDisabled()
            else -> Unit
        }
    }

    /**
     * ShowLoading and ShowReconnecting go to the progress helpers at the bottom; RestoreSession
     * restarts the session only if it has not started.
     */
    fun handleUiEvent(event: EventsUI) {
        Logger.debug("event: $event")
        when (event) {
            is EventsUI.ShowMessage -> viewStateDelegate.showMessage(event)
            EventsUI.ShowLoading -> viewStateDelegate.showLoading()
            EventsUI.HideLoading -> viewStateDelegate.hideLoading()
            EventsUI.ShowReconnecting -> viewStateDelegate.showReconnecting()
            EventsUI.HideReconnecting -> viewStateDelegate.hideReconnecting()
            EventsUI.RestoreSession -> restoreSession()
            is EventsUI.UpdateStatus -> viewStateDelegate.updateStatus(event.status, event.details)
            is EventsUI.SessionExpired -> goToLogin(event.title, event.message)
            is EventsUI.LoggedOut -> goToLogin(event.title, event.message)
            is EventsUI.EventIsClosed -> goToLogin(event.title, event.description)
            // The moderator's actions, as the view state delegate tells them.
            is EventsUI.SessionNotFound -> goToLogin(event.title, event.description)
            EventsUI.MicMutedByModerator -> viewStateDelegate.notifyMicMuted()
            EventsUI.MicUnmutedByModerator -> viewStateDelegate.notifyMicUnmuted()
            EventsUI.StreamBlocked -> viewStateDelegate.showStreamBlockedNotice()
            EventsUI.StreamUnblocked -> viewStateDelegate.showStreamUnblockedNotice()
            is EventsUI.ModeratorSwitchLangs -> viewStateDelegate.notifyLanguagesChanged(event.incoming.orEmpty(), event.outgoing.orEmpty())
            else -> Unit
        }
    }

    /**
     * LanguagesLoaded resets the selection with no preselected entries, while LanguagesUpdated
     * keeps the selection it carries.
     */
    fun handleEventUpdate(event: EventUpdateSignals) {
        when (event) {
            is EventUpdateSignals.RestartWithLanguage -> restartWithLanguage(event.language)
            EventUpdateSignals.Refresh -> onRefresh()
            // Later logo and title changes come from sessionVm.sessionInfo, while loadEventLogo
            // uses the navigation arguments from when the screen opened.
            EventUpdateSignals.LogoChanged ->
                binding.ivEventLogo.setEventLogo(sessionVm.sessionInfo.event.logo)
            EventUpdateSignals.TitleChanged -> toolbarBinding?.let {
                it.tvToolbarTitle.setTitleText(sessionVm.sessionInfo.event.title, sessionVm.sessionInfo.event.subtitle)
            }
            is EventUpdateSignals.LanguagesLoaded -> updateLanguages(event.languages, null, true)
            is EventUpdateSignals.LanguagesUpdated -> updateLanguages(event.languages, event.selected, false)
            is EventUpdateSignals.LanguageUpdate -> updateLanguage(event.state, event.language)
            else -> Logger.debug("Unused event:$event")
        }
    }

    /**
     * Seeds the logo and toolbar title from the navigation arguments; handleEventUpdate replaces
     * them when the event data changes.
     */
    fun loadEventLogo() {
        val event = navArgs.sessionInfo.event
        binding.ivEventLogo.setEventLogo(event.logo)
        toolbarBinding?.let {
            it.tvToolbarTitle.setTitleText(event.title, event.subtitle)
        }
    }

    /**
     * Every observer is bound to viewLifecycleOwner, so they are removed when the view is
     * destroyed and must be added again for each new view, as onViewCreated does.
     */
    fun subscribeToEvents() {
        val vm = sessionVm
        tabEventData.observe(viewLifecycleOwner) { handleTabEvent(it) }
        settingsEventData.observe(viewLifecycleOwner) { handleSettingsEvent(it) }
        vm.connectionEvents.observe(viewLifecycleOwner) { handleSessionEvent(it) }
        vm.audioLevelIncoming.observe(viewLifecycleOwner) { forwardIncomingAudioLevel(it) }
        vm.audioLevelOutgoing.observe(viewLifecycleOwner) { forwardOutgoingAudioLevel(it) }
        val tvSubtitles = binding.tvSubtitles
        // subtitleUpdates has two observers that run in order: the first adds the line to the text
        // view, and the second scrolls to the bottom.
        vm.subtitleUpdates.observe(viewLifecycleOwner) { tvSubtitles.addSubtitle(it) }
        vm.subtitleUpdates.observe(viewLifecycleOwner) { forwardSubtitleHistory(it) }
        vm.secondarySubtitles.observe(viewLifecycleOwner) { forwardSubtitleUpdate(it) }
        vm.uiEvents.observe(viewLifecycleOwner) { handleUiEvent(it) }
        vm.uiPanels.observe(viewLifecycleOwner) { handleSubtitlesEvent(it) }
        // Collected only while the view lifecycle is at least started, so mic switches made in the
        // background are applied on return.
        vm.micEvents
            .flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .onEach { handleMicEvent(it) }
            .launchIn(viewLifecycleOwner.lifecycleScope)
        // qualityFlow feeds the same handler as the event-update forwarder in the companion.
        sessionVm.qualityFlow.observe(viewLifecycleOwner) { handleEventUpdate(it) }
    }

    /**
     * displayName accepts a null language. The caption suffix from withCaptionLanguage is added
     * only when a language is present.
     */
    fun updateIncomingLanguageButton(language: LanguageInfo?) {
        var label = language.displayName(requireContext()).toLanguageLabel()
        if (language != null) {
            label = label.withCaptionLanguage(sessionVm.currentIncoming, language)
        }
        controlBinding.btnIncomingLanguage.setText(label)
        controlBinding.btnIncomingLanguage.contentDescription = getString(R.string.cd_btn_change_in_lang, label)
    }

    fun updateOutgoingLanguageButton(language: String) {
        controlBinding.btnOutgoingLanguage.setText(language.toLanguageLabel())
        controlBinding.btnOutgoingLanguage.contentDescription =
            getString(R.string.cd_btn_change_out_lang, language.toLanguageLabel())
    }

    /**
     * Each state that needs the user gets a dialog, and OK on it reopens the matching picker
     * through the listeners set in onCreate. OUTGOING_INCOMING shows no dialog: it marks the
     * session restarting, stops it and asks the host to relaunch with no language. INCOMING is not
     * handled here.
     */
    fun updateLanguage(state: LanguageUpdateState, language: String) {
        when (state) {
            LanguageUpdateState.CAPTIONING -> showUpdateCaptioningLanguageDialog { setMessage(language) }
            LanguageUpdateState.LANGUAGE_CAPTIONS -> {
                disableSubtitles()
                showUpdateLanguageDialog { setMessage(language) }
            }
            LanguageUpdateState.LANGUAGE -> showUpdateLanguageDialog { setMessage(language) }
            LanguageUpdateState.OUTGOING -> showUpdateOutgoingLanguageDialog { setMessage(language) }
            LanguageUpdateState.OUTGOING_INCOMING -> {
                sessionVm.setRestarting(true)
                sessionVm.stopSession()
                tabEventData.value = SessionEvent.Relaunch(null)
            }
            LanguageUpdateState.INCOMING -> Logger.debug("Not used here")
        }
    }

    /**
     * Hiding disables video in the view model before the adapter hides it. Showing reverses that
     * and subscribes to the current stream's video only when the stream and its id exist.
     */
    fun onHideVideoClicked() {
        setVideoEnabled(false)
        videosAdapter.setVideoVisible(false)
        sessionVm.onVideoHidden()
    }

    fun onShowVideoClicked() {
        videosAdapter.setVideoVisible(true)
        setVideoEnabled(true)
        currentStream()?.streamId?.let { sessionVm.subscribeToVideo(it) }
        binding.root.applyTransition(transitionHelper.videoShownState())
        viewStateDelegate.onVideoShown()
    }

    fun onRefresh() {
        sessionVm.reloadEvent()
        sessionVm.reloadLanguages()
    }

    /**
     * Lets the screen sleep, clears all video, shows the stopped captioning state and resets the
     * toolbar, then tells the host Stop and the settings side Dismiss.
     */
    fun onDisconnected() {
        allowScreenOff()
        binding.root.applyTransition(transitionHelper.disconnectedState())
        videosAdapter.setVideoVisible(false)
        videosAdapter.clear()
        setVideoEnabled(false)
        viewStateDelegate.onCaptioningStopped()
        toolbarBinding?.let { viewStateDelegate.resetToolbar(it) }
        updateNavBarIconColorOnDisconnected()
        tabEventData.value = SessionEvent.Stop.INSTANCE
        settingsEventData.value = SettingsEvent.Dismiss.INSTANCE
    }

    /**
     * Enters fullscreen with the controls visible, offsets the video by the control panel height
     * and starts the auto-hide timer. isControlsHidden is set before that timer so hideControls
     * can flip it later.
     */
    fun onFullscreenEnabled() {
        Analytics.logEvent(TrackEvents.FULLSCREEN_BTN_CLICK)
        setSessionFullscreen(true)
        isControlsHidden = false
        binding.root.applyTransition(transitionHelper.fullscreenState())
        viewStateDelegate.stopAnimations()
        uiControlDelay.cancel()
        videosAdapter.setBottomOffset(viewStateDelegate.controlsShownOffset())
        scheduleHideControls()
        enterFullscreenMode()
        setFullscreenFlags()
        binding.btnFullscreenToggle.setFullscreenMode()
        // The main screen hides its toolbar and tabs while the screen is fullscreen.
        tabEventData.value = SessionEvent.Close.INSTANCE
    }

    /**
     * The host shows the incoming picker with the current and available languages. A choice that
     * comes back as IncomingLanguageChange on the same LiveData is applied by
     * onIncomingLanguageSelected.
     */
    fun openInLanguageSelection() {
        sessionVm.prepareIncomingSelection()
        tabEventData.value = SessionEvent.InterpreterIncomingLanguageChange(
            sessionVm.currentIncoming,
            sessionVm.incomingLanguages,
            sessionVm.currentOutgoing
        )
        Analytics.trackScreen(this, ScreenName.SCREEN_SELECT_IN_LANGUAGE)
        Analytics.logEvent(TrackEvents.IN_LANG_BTN_CLICK)
    }

    fun openOutLanguageSelection() {
        sessionVm.prepareOutgoingSelection()
        tabEventData.value = SessionEvent.InterpreterOutgoingLanguageChange(
            sessionVm.currentOutgoing,
            sessionVm.outgoingLanguages,
            sessionVm.currentIncoming
        )
        Analytics.trackScreen(this, ScreenName.SCREEN_SELECT_OUT_LANGUAGE)
        Analytics.logEvent(TrackEvents.OUT_LANG_BTN_CLICK)
    }

    /**
     * The launcher callback starts the session if the result passes its check, and otherwise shows
     * the permission rationale.
     */
    fun openPermissions() {
        launcher.launch(sessionVm.requiredPermissions)
    }

    /**
     * Does nothing once the view model reports the session as started, so repeated RestoreSession
     * events do not restart it twice.
     */
    fun restoreSession() {
        if (!sessionVm.isSessionStarted) {
            sessionVm.restartSession()
            sessionVm.reconnect()
        }
    }

    /**
     * Reports the new state to the settings side, whose echo through handleSettingsEvent sets the
     * mute flag and button again, then sets the button and audio output here directly.
     */
    fun onMuteChanged(unmuted: Boolean) {
        sessionVm.onMuteChanged()
        settingsEventData.value = SettingsEvent.OnEnable(unmuted)
        if (unmuted) {
            binding.btnMic.setMuteState(ButtonMute.MuteState.UnMuted)
            enableAudio()
        } else {
            binding.btnMic.setMuteState(ButtonMute.MuteState.Muted)
            disableAudio()
        }
    }

    /**
     * Tears down the session view first so the host gets Stop and Dismiss, then leaves without the
     * confirmation screen.
     */
    fun onForceLogout() {
        onDisconnected()
        onBackClicked()
    }

    fun onLanguagesUpdated(incoming: LanguageInfo, outgoing: LanguageInfo) {
        updateIncomingLanguageButton(incoming)
        updateOutgoingLanguageButton(outgoing.displayName(requireContext()))
    }

    fun onStreamRemoved(stream: StreamDescription) {
        videosAdapter.removeStream(stream)
        binding.root.beginDefaultTransition()
        viewStateDelegate.onStreamRemoved()
    }

    /**
     * isCurrent is checked after the stream is added. The view model subscribes to video only when
     * the added stream is the current page, has video and video is enabled; a stream added behind
     * the current page is only listed.
     */
    fun onStreamAdded(stream: StreamDescription) {
        binding.root.applyTransition(transitionHelper.streamAddedState())
        videosAdapter.addStream(stream)
        val isCurrent = currentStream()?.streamId == stream.streamId
        viewStateDelegate.onStreamAdded(isCurrent)
        if (isCurrent && stream.hasVideo && isVideoEnabled()) {
            sessionVm.subscribeToVideo(stream.streamId)
        }
    }

    /**
     * Only while a session is active. It hides the panel and system bars, marks the controls
     * hidden and drops the video's bottom offset to 0.
     */
    fun hideControls() {
        if (isSessionActive()) {
            binding.root.applyTransition(transitionHelper.controlsHiddenState())
            videosAdapter.setIndicatorVisible(true)
            isControlsHidden = true
            viewStateDelegate.stopAnimations()
            hideNavigationBar()
            videosAdapter.setBottomOffset(viewStateDelegate.controlsHiddenOffset())
        }
    }

    /**
     * Clears analytics and view-model captioning, then hides the panel and resizer and removes the
     * resizer's touch listener so the drawer can no longer be dragged.
     */
    fun stopCaptioning() {
        Analytics.setCaptioningEnabled(false)
        sessionVm.stopCaptioning()
        viewStateDelegate.onCaptioningStopped()
        binding.resizer.gone()
        binding.llCaptioning.gone()
        binding.resizer.setOnTouchListener(null)
    }

    fun onSubtitlesOff() {
        stopCaptioning()
        tabEventData.value = SessionEvent.CaptionsOff(false)
    }

    /**
     * The mirror of stopCaptioning. It also attaches the drawer and indicator listeners to the now
     * visible panel.
     */
    fun startCaptioning(languageCode: String) {
        Analytics.setCaptioningEnabled(true)
        sessionVm.startCaptioning(languageCode)
        viewStateDelegate.onCaptioningStarted()
        binding.resizer.visible()
        binding.llCaptioning.visible()
        setCaptioningDrawerListener(
            binding.llCaptioning,
            binding.resizer,
            binding.videoList,
            binding.waveVisualization,
            binding.subtitlesScroll,
            isSessionActive()
        )
        indicatorButtonsListener(binding.llCaptioning, binding.pageIndicator)
    }

    /**
     * The event's caption languages may be null, and the view model builds the list from that.
     * Marking captions as requested comes before the host is asked to show the picker.
     */
    fun showCaptionLanguages() {
        val languages = sessionVm.captionLanguages(sessionVm.sessionInfo.event.captions?.languages)
        sessionVm.setCaptionsRequested(true)
        tabEventData.value = SessionEvent.CaptionLanguageChange(sessionVm.captionLanguage, languages, false)
    }

    fun onNoStreams() {
        binding.root.applyTransition(transitionHelper.noStreamsState())
        viewStateDelegate.onNoStreams()
    }

    /**
     * Passes only the language code on, so a null LanguageInfo relaunches with a null language.
     */
    fun restartWithLanguage(language: LanguageInfo?) = restartWithLanguage(language?.code)

    fun restartWithLanguage(language: String?) {
        sessionVm.setRestarting(true)
        sessionVm.stopSession()
        tabEventData.value = SessionEvent.Relaunch(language)
    }

    /**
     * A null choice is ignored. The None choice turns captioning off, Original starts it with the
     * original language code, and any other choice starts it with its own code. Every non-null
     * choice clears the subtitle text.
     */
    fun onCaptionLanguageSelected(language: LanguageInfo?) {
        if (language != null) {
            sessionVm.setCaptionLanguage(language)
            if (language == LanguageBottomDialogFragment.languageNone) {
                binding.btnSubtitles.setSubtitlesState(ButtonSubtitles.Subtitles.Off)
                stopCaptioning()
                tabEventData.value = SessionEvent.CaptionsOff(false)
            } else if (language == LanguageBottomDialogFragment.languageOriginal) {
                startCaptioning(CaptionLanguages.originalLanguageCode)
                tabEventData.value = SessionEvent.CaptionsOn(false)
            } else {
                startCaptioning(language.code)
                tabEventData.value = SessionEvent.CaptionsOn(false)
            }
            binding.tvSubtitles.reset()
        }
    }

    /**
     * Disables the mic, stops the session, shows the message and sets the disconnected nav bar
     * colors. Unlike onConnectionError it leaves the keep-screen-on flag set.
     */
    fun onChangeSessionError(message: String) {
        controlBinding.btnToggleMic.disableView()
        sessionVm.stopSession()
        showErrorDialog { setMessage(message) }
        updateNavBarIconColorOnDisconnected()
    }

    /**
     * Keeps the screen on for the live session and shows the connected languages on both buttons.
     */
    fun onConnected(incoming: LanguageInfo, outgoing: LanguageInfo) {
        keepScreenOn()
        controlBinding.btnToggleMic.contentDescription = getString(R.string.cd_btn_enable_mic)
        viewStateDelegate.onConnected()
        updateNavBarIconColorOnConnected()
        updateIncomingLanguageButton(incoming)
        updateOutgoingLanguageButton(outgoing.displayName(requireContext()))
    }

    fun onConnectionError(message: String) {
        allowScreenOff()
        controlBinding.btnToggleMic.disableView()
        sessionVm.stopSession()
        showErrorDialog { setMessage(message) }
        updateNavBarIconColorOnDisconnected()
    }

    /**
     * Only shows a dialog; the session is not stopped here.
     */
    fun onMqttConnectionError() {
        showErrorDialog {
            setMessage(getString(R.string.mqttErrorMessage))
        }
    }

    fun showControls() {
        if (isSessionActive()) {
            binding.root.applyTransition(transitionHelper.controlsShownState())
            isControlsHidden = false
            viewStateDelegate.stopAnimations()
            videosAdapter.setIndicatorVisible(true)
            showNavigationBar()
            videosAdapter.setBottomOffset(viewStateDelegate.controlsShownOffset())
        }
    }

    /**
     * Uses the bottom panel's visibility, not isControlsHidden, to pick the direction. Showing the
     * controls restarts the timer, and hiding them leaves it cancelled.
     */
    fun toggleControls() {
        if (isSessionActive()) {
            uiControlDelay.cancel()
            if (binding.bgBottomPanel.isVisible) {
                hideControls()
            } else {
                showControls()
                scheduleHideControls()
            }
        }
    }

    /**
     * The flags are cleared before the early return, so a call that finds the button already Off
     * still records that captions are off.
     */
    fun disableSubtitles() {
        sessionVm.setCaptionsRequested(false)
        subtitlesActive = false
        val subtitles = ButtonSubtitles.Subtitles.Off
        if (binding.btnSubtitles.currentState == subtitles) {
            return
        }
        binding.btnSubtitles.setSubtitlesState(subtitles)
        stopCaptioning()
        viewStateDelegate.onCaptioningStopped()
    }

    fun enableAudio() {
        sessionVm.setAudioEnabled(true)
    }

    fun disableAudio() {
        sessionVm.setAudioEnabled(false)
    }

    fun updateLanguages(languages: List<Language>, languageInfos: List<LanguageInfo>?, resetSelection: Boolean) {
        sessionVm.updateLanguages(languages, languageInfos, resetSelection, requireContext())
    }

    /**
     * Opens this app's system settings page. tabSettings makes the next onResume ask for the
     * permissions again.
     */
    fun onRationaleOk() {
        tabSettings = true
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        intent.data = Uri.fromParts("package", context?.packageName, null)
        startActivity(intent)
    }

    fun handleUiEventPayload(payload: String?) {
        Logger.debug("ui event: $payload")
    }

    /**
     * True only when the last replayed mic event is MicOn; with an empty replay cache lastOrNull
     * is null, which gives false.
     */
    fun isOutgoingStreamActive(): Boolean = sessionVm.micEvents.replayCache.lastOrNull() == MicEvent.MicOn

    fun isIncomingVideoShown(): Boolean = sessionVm.isVideoEnabled

    fun isAudioOutputEnabled(): Boolean = sessionVm.isAudioEnabled

    // The screen's moments as the view state delegate shows them.
    private fun InterpreterViewStateDelegate.onOutgoingLanguageSelected() = refreshControlVisibility()

    private fun InterpreterViewStateDelegate.onConfigurationChanged() = onViewStateChanged()

    private fun InterpreterViewStateDelegate.onFullscreenDisabled() = refreshLayout()

    private fun InterpreterViewStateDelegate.onSubtitlesEnabled() {
        setSubtitlesOn(true)
        showSubtitlesButton()
    }

    private fun InterpreterViewStateDelegate.onSubtitlesDisabled() {
        setSubtitlesOn(false)
        hideSubtitlesButton()
    }

    private fun InterpreterViewStateDelegate.showMessage(event: EventsUI.ShowMessage) =
        showInfoDialog { setMessage(event.message) }

    /**
     * The connecting progress gets a callback that stops the session, while the reconnecting
     * progress is given none.
     */
    private fun InterpreterViewStateDelegate.showLoading() = showProgress(R.string.connecting, true) { sessionVm.stopSession() }

    private fun InterpreterViewStateDelegate.hideLoading() = progressDelegate.dismissProgress()

    private fun InterpreterViewStateDelegate.showReconnecting() = showProgress(R.string.reconnecting, false)

    private fun InterpreterViewStateDelegate.hideReconnecting() = progressDelegate.dismissProgress()

    private fun InterpreterViewStateDelegate.updateStatus(status: String?, details: String?) =
        Logger.debug("status: $status $details")

    private fun InterpreterViewStateDelegate.onVideoShown() = updateForVideoEnabled(true)

    private fun InterpreterViewStateDelegate.onCaptioningStarted() {
        setSubtitlesVisible(true)
        updateSubtitlesLayout()
    }

    private fun InterpreterViewStateDelegate.onCaptioningStopped() {
        setSubtitlesVisible(false)
        resetSubtitlesLayout()
    }

    private fun InterpreterViewStateDelegate.resetToolbar(toolbar: CommonToolbarBinding) = showStreamingState(toolbar)

    private fun InterpreterViewStateDelegate.stopAnimations() = binding.waveVisualization.setAnimating(false)

    /**
     * When the controls show, the video's bottom offset equals the control panel's height in
     * pixels, for example 180f for a 180-pixel panel; when they are hidden the offset is 0.
     */
    private fun InterpreterViewStateDelegate.controlsShownOffset(): Float = controlBinding.root.height.toFloat()

    private fun InterpreterViewStateDelegate.controlsHiddenOffset(): Float = 0.0f

    private fun InterpreterViewStateDelegate.onStreamAdded(isCurrent: Boolean) = refreshVideoButtons()

    private fun InterpreterViewStateDelegate.onStreamRemoved() = refreshVideoButtons()

    private fun InterpreterViewStateDelegate.onNoStreams() = refreshLayout()

    private fun InterpreterViewStateDelegate.onConnected() = showIdleState()

    // The button actions as the action classes in this package call them.
    internal fun onFullscreenButtonClicked() = onFullscreenEnabled()

    /**
     * These forward to the same paths as the buttons wired in initButtons, so either entry point
     * has the same effect.
     */
    internal fun onMuteAction() = disableAudio()

    internal fun onUnmuteAction() = enableAudio()

    internal fun stopCaptions() = onSubtitlesOff()

    internal fun onToggleSubtitlesOnClickedAction() = showCaptionLanguages()

    internal fun onToggleSubtitlesOffClickedAction() = onSubtitlesOff()

    // What newInstance hands over, as initializeInterpreter binds it.
    internal fun bindSessionState(toolbar: CommonToolbarBinding) {
        // These set the same fields as newInstance, directly on the calling thread, and must also
        // run before onViewCreated.
        toolbarBinding = toolbar
    }

    internal fun bindLanguageList(list: WidgetLanguageList) {
        widgetLanguageList = list
    }

    internal fun bindSettingsEvents(events: MutableLiveData<SettingsEvent>) {
        settingsEventData = events
    }

    internal fun bindSessionEvents(events: MutableLiveData<SessionEvent>) {
        tabEventData = events
    }
}
