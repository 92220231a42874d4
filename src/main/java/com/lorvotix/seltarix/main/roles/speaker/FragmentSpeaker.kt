/*
 * Runs the speaker's live-session screen: it observes the LiveData streams exposed by VmSpeaker
 * and turns each session, room, UI, poll, subtitle, captioning, camera and audio-level emission
 * into view changes. Those changes go through SpeakerViewStateDelegate, the PublishableUiHelper
 * transitions applied to the root view, and VideoAdapterDelegate for remote streams. The fragment
 * also trades events with its host screen over two shared LiveData channels, tabEventData and
 * settingsEventData. The host hands these in, together with the toolbar binding and language list,
 * through newInstance or the internal setters, and they must be in place before onViewCreated
 * runs. Permissions are requested through two result launchers, and rationale and error dialog
 * outcomes come back through fragment-result listeners registered in onCreate. While the view
 * model's fullscreen flag is set, a Delayer hides the bottom controls after each interaction
 * unless it is cancelled.
 */
package com.lorvotix.seltarix.main.roles.speaker

import androidx.transition.TransitionListenerAdapter
import android.Manifest
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import androidx.transition.Transition
import androidx.transition.TransitionManager
import androidx.viewpager2.widget.ViewPager2
import common.Logger
import app.ui.ids.BaseSessionFragment
import app.ui.ids.CameraState
import app.ui.ids.EventsSubtitles as CaptioningState
import app.ui.ids.EventSession
import app.ui.ids.EventUpdateSignals
import app.ui.ids.EventsUI
import androidx.lifecycle.MutableLiveData as LiveEvent
import androidx.lifecycle.SingleLiveEvent
import com.lorvotix.seltarix.main.roles.speaker.interaction.PollState as PollsEvent
import app.ui.ids.SettingsEvent
import app.ui.ids.SpeakerActions
import app.ui.ids.SpeakerArgs
import app.ui.ids.SpeakerCallbacks
import app.ui.ids.SessionEvent as TabCommunicationEvent
import app.ui.ids.ToolbarBinding
import com.lorvotix.seltarix.main.roles.audience.keepScreenOn as markSessionActive
import com.lorvotix.seltarix.main.roles.audience.clearKeepScreenOn as markSessionInactive
import com.lorvotix.seltarix.main.roles.interpreter.doOnTapGesture as setOnItemTap
import common.showErrorDialog
import common.showUpdateCaptioningLanguageDialog
import common.showUpdateLanguageDialog
import com.lorvotix.seltarix.analytics.Analytics
import com.lorvotix.seltarix.analytics.ScreenName
import com.lorvotix.seltarix.analytics.TrackEvents
import com.lorvotix.seltarix.core.utils.FragmentViewBindingProperty
import com.lorvotix.seltarix.core.utils.beginTransition as applyDefaultTransition
import com.lorvotix.seltarix.core.utils.beginTransition as applyTransition
import com.lorvotix.seltarix.core.utils.hideSystemBars as enterFullscreenMode
import com.lorvotix.seltarix.core.utils.exhaustive
import com.lorvotix.seltarix.core.utils.showSystemBars as exitFullscreenMode
import com.lorvotix.seltarix.main.hideView as hide
import com.lorvotix.seltarix.core.utils.hideSystemBarsLegacy as hideNavigationBar
import com.lorvotix.seltarix.core.utils.hideSystemBars as hideStatusBar
import com.lorvotix.seltarix.main.showView as show
import com.lorvotix.seltarix.core.utils.showSystemBars as showStatusBar
import com.lorvotix.seltarix.core.utils.viewLifecycleLazy
import com.lorvotix.seltarix.core.utils.lifecycleAware as viewLifecycleProperty
import com.lorvotix.seltarix.datastore.models.Captions
import com.lorvotix.seltarix.datastore.models.Language
import com.lorvotix.seltarix.datastore.models.ModelEvent
import com.lorvotix.seltarix.main.Delayer
import com.lorvotix.seltarix.main.LanguageUpdateState
import com.lorvotix.seltarix.main.R
import com.lorvotix.seltarix.main.databinding.FragmentSpeakerBinding
import com.lorvotix.seltarix.main.databinding.IncludeBottomControlPanelSpeakerBinding
import com.lorvotix.seltarix.main.extensions.appendAiSuffix as withLanguageMark
import com.lorvotix.seltarix.main.hidePolls as hideWidget
import com.lorvotix.seltarix.main.setEventLogo as loadEventLogo
import com.lorvotix.seltarix.main.roles.speaker.interaction.VmSpeaker
import com.lorvotix.seltarix.main.roles.speaker.SpeakerUtils.zoomLabel
import com.lorvotix.seltarix.main.session.BaseVmSession
import com.lorvotix.seltarix.main.roles.audience.code
import com.lorvotix.seltarix.main.roles.interpreter.languages
import com.lorvotix.seltarix.main.scrollToBottom
import com.lorvotix.seltarix.main.scrollToBottomFast
import com.lorvotix.seltarix.main.setTitleText as setEventTitle
import com.lorvotix.seltarix.main.showPermissionsRationale
import com.lorvotix.seltarix.main.ui.NavButtonType
import com.lorvotix.seltarix.main.ui.PublishableUiHelper
import com.lorvotix.seltarix.main.ui.Revealer
import com.lorvotix.seltarix.main.ui.buttons.ButtonMute
import com.lorvotix.seltarix.main.ui.buttons.ButtonSubtitles
import com.lorvotix.seltarix.main.ui.delegates.SessionProgressDelegate
import com.lorvotix.seltarix.main.ui.delegates.SpeakerHostPresenceDelegate
import com.lorvotix.seltarix.main.ui.delegates.VideoAdapterDelegate
import com.lorvotix.seltarix.main.ui.delegates.SpeakerLanguagePickerKt
import com.lorvotix.seltarix.main.ui.delegates.SpeakerPollsSignalKt
import com.lorvotix.seltarix.main.ui.delegates.SpeakerClassroomSignalKt
import com.lorvotix.seltarix.main.ui.delegates.SpeakerClassroomUIKt
import com.lorvotix.seltarix.main.ui.delegates.SpeakerHostPresenceKt
import com.lorvotix.seltarix.main.ui.delegates.SessionProgressKt
import com.lorvotix.seltarix.main.ui.fragments.chats.VmChat
import com.lorvotix.seltarix.main.ui.languages.LanguageBottomDialogFragment
import com.lorvotix.seltarix.main.ui.languages.LanguageInfo
import com.lorvotix.seltarix.main.ui.languages.WidgetLanguageList
import com.lorvotix.seltarix.rtc.integration.models.CameraPropertiesData
import com.lorvotix.seltarix.rtc.integration.models.ChatOutgoingData
import com.lorvotix.seltarix.rtc.integration.models.IncomingSignal
import com.lorvotix.seltarix.rtc.integration.models.StreamDescription
import com.lorvotix.seltarix.subtitles.Subtitle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * Speaker UI.
 */
class FragmentSpeaker : BaseSessionFragment(R.layout.fragment_speaker), SpeakerCallbacks, SpeakerActions {
    /**
     * Scoped to this fragment. It supplies every stream observed in subscribeToEvents and carries
     * the connection, fullscreen, language and captions state that the handlers below query.
     */
    private val speakerViewModel: VmSpeaker by viewModels()
    /**
     * Its chatFlow feeds the speaker view model's incoming chat, and both view models share
     * chatOutgoingFlow; onViewCreated does this wiring.
     */
    private val chatViewModel: VmChat by viewModels()
    /**
     * Only roomInfo.event is read, and only for the first header in updateEventHeader; later logo
     * and title changes read speakerViewModel.sessionData instead.
     */
    private val args: SpeakerArgs by navArgs()
    /**
     * Both bindings are built from the same fragment root view; this one covers the main layout,
     * and controlBinding covers the bottom control panel include.
     */
    private val binding: FragmentSpeakerBinding by FragmentViewBindingProperty { view: View ->
        FragmentSpeakerBinding.bind(view)
    }
    private val controlBinding: IncludeBottomControlPanelSpeakerBinding by FragmentViewBindingProperty { view: View ->
        IncludeBottomControlPanelSpeakerBinding.bind(view)
    }
    /**
     * Created lazily once per view lifecycle. It supplies the Transition object for each layout
     * state (paused, tabs, video, fullscreen, controls shown or hidden, stream added, play,
     * session ended), and these are applied to binding.root just before the matching delegate
     * call.
     */
    private val transitionHelper: PublishableUiHelper by viewLifecycleLazy {
        VideoControlsScene(binding, controlBinding)
    }
    /**
     * A one-shot timer that runs toggleBottomPanelHide after UI_HIDE_DELAY_MILLIS. restartUiDelay
     * schedules it, and cancelDelayer or uiControlDelay.cancel stops a pending hide, for example
     * while a picker is open.
     */
    private val uiControlDelay: Delayer by viewLifecycleLazy {
        Delayer(UI_HIDE_DELAY_MILLIS) { toggleBottomPanelHide() }
    }

    private var incomingSignals = LiveEvent<IncomingSignal>()
    /**
     * The same instance is set as chatMessageFlow on both view models in onViewCreated, so
     * outgoing chat from either side goes through one channel.
     */
    private var chatOutgoingFlow = SingleLiveEvent<ChatOutgoingData>()

    /**
     * These per-view helpers are assigned in onViewCreated and are tied to the view lifecycle, so
     * a new view gets new instances.
     */
    private var revealer: Revealer by viewLifecycleProperty()
    private var viewStateDelegate: SpeakerViewStateDelegate by viewLifecycleProperty()
    private var sessionProgress: SessionProgressDelegate by viewLifecycleProperty()
    private var hostPresenceDelegate: SpeakerHostPresenceDelegate by viewLifecycleProperty()
    private var videosAdapter: VideoAdapterDelegate by viewLifecycleProperty()

    /**
     * The last camera preview view reported by CameraState.ViewBound. onStreamTabSelected re-adds
     * it to the container when the stream tab is shown again while local video is active.
     */
    private var streamView: View? = null
    /**
     * Set when the rationale dialog's OK opens the app settings page. onResume clears it and
     * re-runs the speak permission request once on return.
     */
    private var returningFromSettings = false
    /**
     * Set by startCaptioning and cleared by hideCaptioning and closeCaptioning.
     * checkIfSubtitlesActive reads it to decide whether the captions panel is revealed or
     * concealed in watch mode.
     */
    private var captioningActive = false
    private var captioningDrawerOpen = false

    /**
     * Nullable because it comes from the host. Every use goes through a safe call, so without it
     * the toolbar title, polls button and nav icon updates are skipped.
     */
    private var toolbarBinding: ToolbarBinding? = null
    /**
     * Must be set by newInstance or setWidgetLanguageList before onViewCreated, which hands it to
     * the language picker. onIncomingLanguageSelected and the permission callback also read it.
     */
    private lateinit var widgetLanguageList: WidgetLanguageList
    /**
     * Must be set before onViewCreated, which writes to it, and before subscribeToEvents, which
     * observes it; otherwise the lateinit access throws.
     */
    private lateinit var settingsEventData: LiveEvent<SettingsEvent>
    /**
     * The default instance is replaced by the host's channel. Observers attach to whichever
     * instance is held when subscribeToEvents runs, so swapping it afterwards does not move them.
     */
    private var tabEventData = LiveEvent<TabCommunicationEvent>()

    /**
     * True after toggleBottomPanelHide, false whenever controls are shown or fullscreen is
     * toggled. Timer restarts on zoom, page change and configuration change only happen while this
     * is false.
     */
    internal var isControlsHidden: Boolean by FlagProperty()

    /**
     * Registered as a field initializer so registration happens while the fragment is being
     * created, before it is started, as the Activity Result API requires. A full grant calls
     * onPermissionsGranted.
     */
    private val speakPermissionLauncher: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
            onSpeakPermissionsResult(it)
        }
    /**
     * Requests the same permission set as the speak launcher, but a full grant applies the
     * language the user picked while disconnected.
     */
    private val languagePermissionLauncher: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
            onLanguagePermissionsResult(it)
        }

    // From API 31 the Bluetooth permissions have to be granted as well
    private fun onLanguagePermissionsResult(result: Map<String, Boolean>) {
        // A key absent from the result map counts as granted for audio and camera but as denied
        // for the two Bluetooth entries. For example, on API 31 a map with only RECORD_AUDIO=true
        // and CAMERA=true falls to the rationale.
        val isGrantedRecordAudio = result[Manifest.permission.RECORD_AUDIO] ?: true
        val isGrantedCamera = result[Manifest.permission.CAMERA] ?: true
        val isGrantedBluetooth = result[Manifest.permission.BLUETOOTH] ?: false
        val isGrantedNearbyDevices = result[Manifest.permission.BLUETOOTH_CONNECT] ?: false

        // API 31 is Android 12, where BLUETOOTH_CONNECT is a runtime permission; below it only
        // audio and camera decide the outcome.
        if (Build.VERSION.SDK_INT >= 31) {
            if (isGrantedRecordAudio && isGrantedCamera &&
                isGrantedBluetooth && isGrantedNearbyDevices
            ) {
                // If no language was stored in lastSelectedLanguage nothing is applied, even
                // though every permission was granted.
                widgetLanguageList.lastSelectedLanguage?.let { speakerViewModel.changeIncomingLanguage(it) }
            } else {
                showPermissionsRationale(result)
            }
        } else if (isGrantedRecordAudio && isGrantedCamera) {
            widgetLanguageList.lastSelectedLanguage?.let { speakerViewModel.changeIncomingLanguage(it) }
        } else {
            showPermissionsRationale(result)
        }
    }

    /**
     * Handles the request started by EventSession.PermissionsRequired, and the one re-run by
     * onResume after returning from the system settings.
     */
    private fun onSpeakPermissionsResult(result: Map<String, Boolean>) {
        // Uses the same defaults as onLanguagePermissionsResult: missing audio or camera keys
        // count as granted, missing Bluetooth keys count as denied.
        val isGrantedRecordAudio = result[Manifest.permission.RECORD_AUDIO] ?: true
        val isGrantedCamera = result[Manifest.permission.CAMERA] ?: true
        val isGrantedBluetooth = result[Manifest.permission.BLUETOOTH] ?: false
        val isGrantedNearbyDevices = result[Manifest.permission.BLUETOOTH_CONNECT] ?: false

        if (Build.VERSION.SDK_INT >= 31) {
            if (isGrantedRecordAudio && isGrantedCamera &&
                isGrantedBluetooth && isGrantedNearbyDevices
            ) {
                speakerViewModel.onPermissionsGranted()
            } else {
                showPermissionsRationale(result)
            }
        } else if (isGrantedRecordAudio && isGrantedCamera) {
            speakerViewModel.onPermissionsGranted()
        } else {
            showPermissionsRationale(result)
        }
    }

    /**
     * The analytics flag is set before the attachment check, so it is recorded even when the panel
     * is not attached and nothing else happens.
     */
    private fun startCaptioning(language: String) {
        Analytics.setSubtitlesEnabled(true)
        if (binding.llCaptioning.isAttachedToWindow) {
            // The view model starts captioning first, then the delegate and panel views update and
            // both captioning flags become true.
            speakerViewModel.startCaptioning(language)
            viewStateDelegate.onCaptioningStarted()
            binding.resizer.show()
            binding.llCaptioning.show()
            captioningDrawerOpen = true
            captioningActive = true
            // Passes the drawer, its resizer, and the views it shares space with, plus the current
            // fullscreen flag, so the drag listener can lay them out for either mode.
            setCaptioningDrawerListener(
                binding.llCaptioning,
                binding.resizer,
                binding.videoList,
                binding.waveVisualization,
                binding.subtitlesScroll,
                isSessionActive()
            )
            // Links the captions panel to the page indicator of the video pager.
            indicatorButtonsListener(binding.llCaptioning, binding.pageIndicator)
        }
    }

    /**
     * Does not show a picker itself. It posts CaptionLanguageChange on the tab channel for the
     * host, and the choice returns as CaptionLanguageSelected, which onTabEvent routes to
     * onLanguageSelected.
     */
    private fun showCaptionsPicker() {
        val captions: Captions? = speakerViewModel.sessionData.event.captions
        // When the event has no captions object, null is passed on as the language list, and
        // getCaptionLanguages decides what that yields.
        val languages = speakerViewModel.getCaptionLanguages(captions?.languages)

        // for closing picker after language selected
        speakerViewModel.setCaptionsPickerOpened(true)

        // Carries the current captions language and the candidate list; the false flag is passed
        // through unchanged to the host.
        tabEventData.value = TabCommunicationEvent.CaptionLanguageChange(
            speakerViewModel.captionsLanguage,
            languages,
            false
        )
    }

    /**
     * Runs on SessionPaused: it applies the paused layout and lets the delegate switch its views
     * to the paused state.
     */
    private fun hideControls() {
        binding.root.applyTransition(transitionHelper.pausedTransition())
        viewStateDelegate.onSessionPaused()
    }

    /**
     * Switching to watch mode while connected pauses the current remote stream and detaches the
     * camera preview, so the container is empty until onStreamTabSelected restores it.
     */
    private fun watchTabSelected() {
        val connected = speakerViewModel.isConnected()
        binding.root.applyTransition(transitionHelper.tabTransition())
        viewStateDelegate.onWatchTabSelected(connected)
        if (connected) {
            videosAdapter.getCurrentStream()?.streamId?.let {
                speakerViewModel.pauseStream(it)
            }
            binding.streamVideoContainer.removeAllViews()
        }
        // Called after the delegate has switched content mode, so checkIfSubtitlesActive sees
        // Watch and re-shows or hides the captions panel.
        checkIfSubtitlesActive()
        Analytics.trackEvent(TrackEvents.WATCH_TAB_SELECTED)
    }

    /**
     * Only restarts the auto-hide timer, and only in fullscreen with controls visible; it runs
     * after a picker closes or the video page changes.
     */
    private fun restoreCaptioning() {
        if (isSessionActive() && !isControlsHidden) {
            restartUiDelay()
        }
    }

    private fun updateEventHeader() {
        // Reads the event from the navigation arguments, so this reflects the event as it was at
        // navigation time.
        val event: ModelEvent = args.roomInfo.event
        binding.ivEventLogo.loadEventLogo(event.logo)

        toolbarBinding?.also { tb ->
            tb.tvToolbarTitle.setEventTitle(event.name, event.subtitle)
        }
    }

    /**
     * A null selection is ignored. Otherwise the choice is stored first, then one of three
     * branches runs, and the subtitle view is scrolled to its end in every case.
     */
    private fun onLanguageSelected(lang: LanguageInfo?) {
        lang?.apply {
            speakerViewModel.setCaptionsLanguage(lang)
            when (lang) {
                // captionsOff turns captions off. floorCaptions starts with the fixed floor captions
                // code rather than the selected entry's code.
                LanguageBottomDialogFragment.captionsOff -> {
                    hideCaptioning()
                    binding.btnSubtitles.setSubtitlesState(ButtonSubtitles.Subtitles.Off)
                    tabEventData.value = TabCommunicationEvent.CaptionsOff(false)
                }
                LanguageBottomDialogFragment.floorCaptions -> {
                    // The floor entry starts captioning with that entry's own code.
                    startCaptioning(LanguageBottomDialogFragment.floorCaptions.code)
                    tabEventData.value = TabCommunicationEvent.CaptionsOn(false)
                }
                else -> {
                    startCaptioning(lang.code)
                    tabEventData.value = TabCommunicationEvent.CaptionsOn(false)
                }
            }
            // scroll to bottom
            binding.tvSubtitles.scrollToEnd()
        }
    }

    /**
     * Disables the mic button and disconnects before showing the message, then recolors the nav
     * icon for the disconnected state. Unlike onConnectionError, it leaves the keep-screen-on flag
     * as it is.
     */
    private fun onSessionError(error: String) {
        controlBinding.btnToggleMic.disable()
        speakerViewModel.disconnect()
        showErrorDialog {
            setMessage(error)
        }
        updateNavBarIconColorOnDisconnected()
    }

    /**
     * Marks the event as changed and disconnects, then passes the new title to the host through
     * the tab channel.
     */
    private fun onEventReplaced(title: String) {
        speakerViewModel.setEventChanged(true)
        speakerViewModel.disconnect()
        tabEventData.value = TabCommunicationEvent.EventUpdated(title)
    }

    /**
     * Keeps the screen on for the session. It shows a wait-for-host notice only when the server
     * says so, and labels the incoming language button with the language from the event.
     */
    private fun onConnected(event: EventSession.Connected) {
        markSessionActive()
        if (event.needWaitForHost) {
            hostPresenceDelegate.showMessage(R.string.classroom_need_wait_for_host)
        }
        controlBinding.btnToggleMic.contentDescription = getString(R.string.cd_btn_enable_mic)
        viewStateDelegate.onConnected()
        updateNavBarIconColorOnConnected()
        updateLanguageLabel(event.language)
    }

    /**
     * Clears keep-screen-on, then follows the same disable, disconnect and dialog sequence as
     * onSessionError.
     */
    private fun onConnectionError(error: String) {
        markSessionInactive()
        controlBinding.btnToggleMic.disable()
        speakerViewModel.disconnect()
        showErrorDialog {
            setMessage(error)
        }
        updateNavBarIconColorOnDisconnected()
    }

    /**
     * The view model's fullscreen flag also backs isSessionActive and getScreenName, so the screen
     * is tracked after the flag changes and reports the new mode.
     */
    private fun setFullscreen(fullscreen: Boolean) {
        speakerViewModel.setFullscreen(fullscreen)
        trackCurrentScreen()
    }

    /**
     * Applies the camera's zoom capability to the zoomable container. For example, isZoomSupported
     * false turns scaling off, and the label shows currentZoom formatted by zoomLabel.
     */
    private fun updateZoom(data: CameraPropertiesData) {
        val videoContainer = binding.streamVideoContainer
        videoContainer.setScaleEnabled(data.isZoomSupported)
        videoContainer.setMaximumZoomLevel(data.maxZoomFactor)
        videoContainer.setZoomLevel(data.currentZoom)
        binding.tvZoom.text = zoomLabel(requireContext(), data.currentZoom)
    }

    /**
     * Public entry for the host. The onCreateViewCalled guard keeps binding from being touched
     * before the view exists.
     */
    fun refreshSubtitles() {
        if (onCreateViewCalled) {
            if (binding.waveVisualization.visibility == View.VISIBLE) {
                binding.waveVisualization.reset()
            }
            // The status bar is restored only outside fullscreen; in fullscreen the system bars
            // stay hidden.
            if (!speakerViewModel.isFullscreen()) {
                showStatusBar()
            }
            binding.subtitlesScroll.scrollToBottomFast()
        }
    }

    /**
     * Clears the watching flag and the adapter's playing state before the view model stops the
     * stream, and then updates the layout.
     */
    private fun stopStream() {
        setWatchingStream(false)
        videosAdapter.setPlaying(false)
        speakerViewModel.stopStream()
        viewStateDelegate.onPlayStopped()
    }

    private fun onSubtitlesToggled(isChecked: Boolean) {
        if (isChecked) {
            speakerViewModel.captioningState.value = CaptioningState.Enabled
        } else {
            speakerViewModel.captioningState.value = CaptioningState.Disabled
            hideCaptioning()
            binding.btnSubtitles.setSubtitlesState(ButtonSubtitles.Subtitles.Off)
            tabEventData.value = TabCommunicationEvent.CaptionsOff(true)
            speakerViewModel.setCaptionsLanguage(LanguageInfo("NONE", "None"))
        }
    }

    /**
     * Shows the controls only in fullscreen. The videos are offset by the controls' height so they
     * are not covered, and toggleBottomPanelHide reverses this with collapsedOffset.
     */
    private fun applyCaptioningLayout() {
        if (isSessionActive()) {
            binding.root.applyTransition(transitionHelper.showControlsTransition())
            isControlsHidden = false
            viewStateDelegate.prepareLayoutChange()
            videosAdapter.setInteractive(true)
            showStatusBar()
            videosAdapter.setBottomOffset(viewStateDelegate.controlsOffset())
        }
    }

    /**
     * Acts only in watch mode. It runs in the fragment's lifecycleScope and re-checks
     * isAttachedToWindow, so a detached panel is left as it is.
     */
    fun checkIfSubtitlesActive() {
        if (viewStateDelegate.contentMode == SpeakerViewStateDelegate.ContentMode.Watch) {
            lifecycleScope.launch {
                if (captioningActive) {
                    if (binding.subtitlesScroll.isAttachedToWindow) {
                        captioningDrawerOpen = true
                        binding.resizer.show()
                        binding.llCaptioning.show()
                        binding.subtitlesScroll.show()
                        // Reveal runs from the subtitles button to the wave view; conceal swaps
                        // the pair. Each tells the delegate the resulting captioning state when it
                        // finishes.
                        revealer.reveal(
                            binding.btnSubtitles,
                            binding.waveVisualization,
                            viewStateDelegate::onCaptioningEnabled
                        )
                    }
                } else if (binding.subtitlesScroll.isAttachedToWindow) {
                    captioningDrawerOpen = false
                    binding.resizer.hide()
                    binding.llCaptioning.hide()
                    binding.subtitlesScroll.hide()
                    revealer.conceal(
                        binding.waveVisualization,
                        binding.btnSubtitles,
                        viewStateDelegate::onCaptioningDisabled
                    )
                }
            }
        }
    }

    /**
     * Shared by SessionEnded and SessionClosed. It stops playback, clears streams, resets mute,
     * captioning, toolbar and polls, then posts Ready to the host and Dismiss to settings.
     */
    private fun onSessionEnded() {
        markSessionInactive()
        binding.root.applyTransition(transitionHelper.sessionEndedTransition())
        videosAdapter.setPlaying(false)
        videosAdapter.clear()
        setWatchingStream(false)
        setSessionMuted(false)
        viewStateDelegate.onCaptioningStopped()
        toolbarBinding?.also { viewStateDelegate.resetToolbar(it) }
        speakerViewModel.onSessionEnded()
        updateNavBarIconColorOnDisconnected()
        binding.widgetPolls.hideWidget()
        binding.widgetPolls.reset()

        tabEventData.value = TabCommunicationEvent.Ready.INSTANCE
        // settingsEventData is lateinit, so this needs the host's channel to be set.
        settingsEventData.value = SettingsEvent.Dismiss.INSTANCE
    }

    /**
     * Does nothing outside fullscreen. Any pending hide is cancelled first, so a timer set earlier
     * cannot fire right after a manual toggle; visible controls are hidden at once, and hidden
     * ones are shown and start a fresh timer.
     */
    private fun toggleBottomPanel() {
        if (isSessionActive()) {
            uiControlDelay.cancel()
            if (binding.bgBottomPanel.visibility == View.VISIBLE) {
                toggleBottomPanelHide()
            } else {
                applyCaptioningLayout()
                restartUiDelay()
            }
        }
    }

    private fun requestSpeakPermissions() {
        speakPermissionLauncher.launch(speakerViewModel.requiredPermissions())
    }

    /**
     * Always clears the picker-open and active flags. When the button already reads Off it returns
     * early, so hideCaptioning does not run twice.
     */
    private fun closeCaptioning() {
        speakerViewModel.setCaptionsPickerOpened(false)
        captioningActive = false
        val currentState = binding.btnSubtitles.currentState
        val subtitles = ButtonSubtitles.Subtitles.Off
        if (currentState == subtitles) return
        binding.btnSubtitles.setSubtitlesState(subtitles)
        hideCaptioning()
    }

    /**
     * Routes each session event to its handler; exhaustive makes the when an expression, and the
     * else branch only logs event types without a case.
     */
    private fun onEventSession(event: EventSession) {
        Logger.debug("event: $event")
        when (event) {
            is EventSession.Connected -> onConnected(event)
            is EventSession.IncomingLanguageChanged -> onIncomingLanguageChanged(event.language)
            is EventSession.ConnectionError -> onConnectionError(event.message.orEmpty())
            EventSession.IncomingSessionChangeFailed -> {
                val error = getString(R.string.error_cant_change_incoming_session)
                onSessionError(error)
            }
            is EventSession.StreamCreated -> onStreamAvailable(event.stream)
            is EventSession.StreamDestroyed -> onStreamRemoved(event.stream)
            is EventSession.SessionPaused -> hideControls()
            EventSession.SessionEnded -> onSessionEnded()
            is EventSession.SessionClosed -> {
                onSessionEnded()
                handleSessionClosed(event.reason)
            }
            EventSession.PermissionsRequired -> requestSpeakPermissions()
            EventSession.MqttConnectionError -> onMqttConnectionError()
            is EventSession.MicStateChanged -> onMicStateChanged(event.enabled)
            is EventSession.AudioStateChanged -> {
                settingsEventData.value = SettingsEvent.OnEnable(event.enabled)
            }
            is EventSession.SendToLobby -> SpeakerUtils.navigateFromRoom(this, event.room)
            else -> Logger.warn("unhandled event: $event")
        }.exhaustive
    }

    /**
     * Every observer is bound to viewLifecycleOwner, so it stops with the view and first receives
     * values once the view lifecycle is started. This is after onViewCreated has assigned the
     * delegates the handlers use.
     */
    private fun subscribeToEvents() {
        with(speakerViewModel) {
            tabEventData.observe(viewLifecycleOwner) { onTabEvent(it) }
            settingsEventData.observe(viewLifecycleOwner) { onSettingsEvent(it) }
            getSessionEvents().observe(viewLifecycleOwner) { onEventSession(it) }
            updateSignals.observe(viewLifecycleOwner) { onRoomEvent(it) }
            uiEvents.observe(viewLifecycleOwner) { onUiEvent(it) }
            pollsEvents.observe(viewLifecycleOwner) { onPollsEvent(it) }
            val subtitlesView = binding.tvSubtitles
            // Two observers on subtitles fire for each emission: one appends the line to the
            // subtitle view and the other scrolls the panel.
            subtitles.observe(viewLifecycleOwner) { subtitlesView.addSubtitle(it) }
            subtitles.observe(viewLifecycleOwner) { onSubtitleUpdated(it) }
            subtitleUpdates.observe(viewLifecycleOwner) { onSubtitleReceived(it) }
            captioningState.observe(viewLifecycleOwner) { onMicState(it) }
            streamState.doWithLifecycle(viewLifecycleOwner) { onStreamEvent(it) }
            inputLevel.observe(viewLifecycleOwner) { updateInputLevel(it) }
            speakerViewModel.outputLevel.observe(viewLifecycleOwner) { updateOutputLevel(it) }
        }
    }

    /**
     * The first poll event makes a hidden polls button appear, with a delayed transition on its
     * parent. The badge then shows the count for Active, and 0 for any other state.
     */
    private fun onPollsEvent(event: PollsEvent) {
        Logger.debug("event: $event")
        val pollsButtonHidden = toolbarBinding?.btnPolls?.let { it.visibility != View.VISIBLE } == true
        if (pollsButtonHidden) {
            toolbarBinding?.let { toolbar ->
                val parent = toolbar.btnPolls.parent
                TransitionManager.beginDelayedTransition(parent as ViewGroup)
                toolbar.btnPolls.show()
            }
        }
        toolbarBinding?.btnPolls?.setCounterValue(
            when (event) {
                is PollsEvent.Active -> event.count
                else -> 0
            }
        )
    }

    /**
     * The label is the capitalized display name; only a non-null language gets the mark appended
     * from the language list. The same text is used for the accessibility description.
     */
    private fun updateLanguageLabel(info: LanguageInfo?) {
        var label = languageDisplayName(info, requireContext()).capitalized()
        if (info != null) {
            label = label.withLanguageMark(speakerViewModel.languages, info)
        }
        controlBinding.btnIncomingLanguage.setText(label)
        controlBinding.btnIncomingLanguage.contentDescription = getString(R.string.cd_btn_change_in_lang, label)
    }

    // The host closed the session; a reason it gave is shown, and its OK leaves the screen
    private fun handleSessionClosed(reason: String?) {
        // A null reason shows no dialog; the screen has already been reset by onSessionEnded.
        reason?.let { message ->
            showErrorDialog {
                setMessage(message)
            }
        }
    }

    /**
     * Clearing showConfirmation makes shouldWeShowConfirmationFragment return false, so the back
     * press leaves without asking for confirmation.
     */
    private fun closeScreen() {
        showConfirmation = false
        activity?.onBackPressed()
    }

    /**
     * Maps camera states to the mic button and preview. Active and Idle switch the button look,
     * ViewBound and Released attach or detach the preview, and Configured refreshes the zoom
     * controls.
     */
    private fun onStreamEvent(state: CameraState) {
        Logger.debug("event: $state")
        when (state) {
            CameraState.Active.INSTANCE -> {
                controlBinding.btnToggleMic.showActive()
                viewStateDelegate.onPublishingStarted()
            }
            CameraState.Idle.INSTANCE -> controlBinding.btnToggleMic.showInactive()
            is CameraState.ViewBound -> onVideoStarted(state)
            CameraState.Released.INSTANCE -> onVideoStopped()
            is CameraState.Configured -> updateZoom(state.cameraProperties)
            else -> Logger.warn("unhandled state: $state")
        }.exhaustive
    }

    /**
     * Only the captioning and language cases show a dialog. LANGUAGE_CAPTIONS closes captioning
     * first, and the OK results registered in onCreate for the update dialogs reopen the matching
     * picker.
     */
    private fun updateLanguage(reason: LanguageUpdateState, languageTitle: String) {
        when (reason) {
            LanguageUpdateState.CAPTIONING -> showUpdateCaptioningLanguageDialog { setMessage(languageTitle) }
            LanguageUpdateState.LANGUAGE_CAPTIONS -> {
                closeCaptioning()
                showUpdateLanguageDialog { setMessage(languageTitle) }
            }
            LanguageUpdateState.LANGUAGE -> showUpdateLanguageDialog { setMessage(languageTitle) }
            LanguageUpdateState.INCOMING,
            LanguageUpdateState.OUTGOING -> Logger.debug("Not used here")
            LanguageUpdateState.OUTGOING_INCOMING -> Logger.debug("Not used here")
            else -> {}
        }
    }

    /**
     * Only Enabled and Disabled change the delegate; any other captioning state is ignored.
     */
    private fun onMicState(state: CaptioningState) {
        if (state == CaptioningState.Enabled) {
            viewStateDelegate.onCaptioningEnabled()
        } else if (state == CaptioningState.Disabled) {
            viewStateDelegate.onCaptioningDisabled()
        }
    }

    /**
     * Message shows text, MessageHidden clears it and Reset returns the delegate to its starting
     * UI; other events are only logged.
     */
    private fun onUiEvent(event: EventsUI) {
        Logger.debug("event: $event")
        when (event) {
            is EventsUI.Message -> viewStateDelegate.showMessage(event)
            EventsUI.MessageHidden -> viewStateDelegate.hideMessage()
            EventsUI.Reset -> viewStateDelegate.onUiReset()
            else -> Logger.debug("Unhandled EventsUI $event")
        }
    }

    /**
     * Handles updates to the event itself. Logo and title are re-read from sessionData, and
     * language lists go to the view model; LanguagesLoaded counts as the initial load with no
     * preselection.
     */
    private fun onRoomEvent(event: EventUpdateSignals) {
        when (event) {
            is EventUpdateSignals.RestartRequired -> onEventReplaced(event.message)
            // A Refresh signal reloads the event through stopStreaming2.
            EventUpdateSignals.Refresh -> stopStreaming2()
            EventUpdateSignals.LogoChanged -> {
                binding.ivEventLogo.loadEventLogo(speakerViewModel.sessionData.event.logo)
            }
            EventUpdateSignals.TitleChanged -> {
                toolbarBinding?.let { tb ->
                    tb.tvToolbarTitle.setEventTitle(
                        speakerViewModel.sessionData.event.name,
                        speakerViewModel.sessionData.event.subtitle
                    )
                }
            }
            is EventUpdateSignals.LanguagesLoaded -> updateLanguages(event.languages, null, true)
            is EventUpdateSignals.LanguagesUpdated -> updateLanguages(event.languages, event.selected, false)
            is EventUpdateSignals.LanguageUpdate -> updateLanguage(event.state, event.language)
            else -> Logger.debug("Unused event:$event")
        }
    }

    /**
     * The fullscreen flag is set first, so isSessionActive is already true for the timer and
     * layout calls below. Tabs are disabled as the transition starts, and Close tells the host to
     * dismiss its tab content.
     */
    internal fun onFullscreenButtonClicked() {
        Analytics.trackEvent(TrackEvents.FULLSCREEN_BTN_CLICK)
        setFullscreen(true)
        isControlsHidden = false
        val transition = transitionHelper.enterFullscreenTransition()
        transition.addListener(object : TransitionListenerAdapter() {
            override fun onTransitionStart(transition: Transition) {
                binding.tabsGroup.isEnabled = false
                binding.btnStreamTab.isEnabled = false
                binding.btnWatchTab.isEnabled = false
            }
        })
        binding.root.applyTransition(transition)
        viewStateDelegate.prepareLayoutChange()
        // The timer is cancelled and then restarted, so the controls stay for one full delay after
        // entering fullscreen.
        uiControlDelay.cancel()
        videosAdapter.setBottomOffset(viewStateDelegate.controlsOffset())
        restartUiDelay()
        enterFullscreenMode()
        hideNavigationBar()
        videosAdapter.setFullscreen(true)
        tabEventData.value = TabCommunicationEvent.Close.INSTANCE
    }

    /**
     * Only the token is used. When the view model decides it needs a new connection, it
     * disconnects and the host gets the token to reconnect with.
     */
    override fun onTokenReceived(
        token: String,
        title: String?,
        message: String?,
        language: String?,
        role: String?,
        origin: String?
    ) {
        if (speakerViewModel.shouldReconnect(token)) {
            speakerViewModel.disconnect()
            tabEventData.value = TabCommunicationEvent.DeeplinkTokenReceived(token)
        }
    }

    /**
     * Asks the host to show the incoming language picker with the current choice and the full
     * list, and tracks the screen and click.
     */
    private fun onInLanguageClicked() {
        tabEventData.value = TabCommunicationEvent.SpeakerLanguageChange(
            speakerViewModel.incomingLanguage,
            speakerViewModel.languages
        )
        Analytics.trackScreen(this, ScreenName.SCREEN_SELECT_IN_LANGUAGE)
        Analytics.trackEvent(TrackEvents.IN_LANG_BTN_CLICK)
    }

    /**
     * When connected, the language is changed at once. Otherwise it is stored and permissions are
     * requested, and onLanguagePermissionsResult applies it after a full grant.
     */
    internal fun onIncomingLanguageSelected(language: LanguageInfo) {
        speakerViewModel.setLanguagePickerOpened(false)
        if (speakerViewModel.isConnected()) {
            speakerViewModel.changeIncomingLanguage(language)
        } else {
            widgetLanguageList.lastSelectedLanguage = language
            languagePermissionLauncher.launch(speakerViewModel.requiredPermissions())
        }
        widgetLanguageList.hide()
        restoreCaptioning()
        // Recolors the nav icon for the now-closed picker according to the connection state.
        updateNavBarIconColorOnWidgetClosed(speakerViewModel.isConnected())
        trackCurrentScreen()
    }

    /**
     * Tells the view model that mute was toggled, mirrors the state to settings, then sets the
     * mute button and audio output to match.
     */
    private fun onMicStateChanged(enabled: Boolean) {
        speakerViewModel.onMuteToggled()
        settingsEventData.value = SettingsEvent.OnEnable(enabled)
        if (enabled) {
            binding.btnMute.setMuteState(ButtonMute.MuteState.UnMuted)
            unmuteMic()
        } else {
            binding.btnMute.setMuteState(ButtonMute.MuteState.Muted)
            muteMic()
        }
    }

    /**
     * Always clears the video flag, but the preview container is only touched while the stream tab
     * is checked.
     */
    private fun onVideoStopped() {
        setSessionMuted(false)
        if (isCameraChecked()) {
            binding.root.applyTransition(transitionHelper.videoTransition())
            binding.streamVideoContainer.removeAllViews()
            viewStateDelegate.onVideoStopped(speakerViewModel.isConnected())
        }
    }

    /**
     * Keeps the view so onStreamTabSelected can re-attach it. The indexOfChild check, where -1
     * means not a child, avoids removing and re-adding a preview that is already shown.
     */
    private fun onVideoStarted(state: CameraState.ViewBound) {
        streamView = state.view
        setSessionMuted(true)
        if (isCameraChecked()) {
            binding.root.applyTransition(transitionHelper.videoTransition())
            updateZoom(state.cameraProperties)
            val videoContainer = binding.streamVideoContainer
            if (videoContainer.indexOfChild(state.view) == -1) {
                videoContainer.removeAllViews()
                videoContainer.addView(state.view)
            }
            viewStateDelegate.onVideoStarted()
        }
    }

    /**
     * Outside fullscreen nothing extra happens; inside it the hide timer restarts if controls are
     * visible, and the delegate re-lays out for the new configuration.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (!isSessionActive()) return

        if (!isControlsHidden) {
            restartUiDelay()
        }
        viewStateDelegate.onConfigurationChanged()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // These listeners are registered on childFragmentManager with this fragment as lifecycle
        // owner, so results from dialogs shown through that manager reach them once the fragment
        // is started.
        childFragmentManager.setFragmentResultListener("DialogPermissionRationale_OK", this) { _, _ ->
            returningFromSettings = true
            // Opens this app's system details page, built from a package: URI with the app's
            // package name, so the user can grant permissions there; onResume asks again on
            // return.
            val intent = Intent(
                Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context?.packageName, null)
            )
            startActivity(intent)
        }
        // Cancelling or dismissing the rationale or error dialogs leaves the screen without the
        // exit confirmation.
        childFragmentManager.setFragmentResultListener("DialogPermissionRationale_CANCEL", this) { _, _ ->
            closeScreen()
        }
        childFragmentManager.setFragmentResultListener("DialogPermissionRationale_CANCELED", this) { _, _ ->
            closeScreen()
        }
        childFragmentManager.setFragmentResultListener("DialogErrorCommon_OK", this) { _, _ ->
            closeScreen()
        }
        childFragmentManager.setFragmentResultListener("DialogErrorCommon_CANCEL", this) { _, _ ->
            closeScreen()
        }
        childFragmentManager.setFragmentResultListener("DialogErrorCommon_CANCELED", this) { _, _ ->
            closeScreen()
        }
        childFragmentManager.setFragmentResultListener("DialogUpdateLanguageCommon_OK", this) { _, _ ->
            onInLanguageClicked()
        }
        childFragmentManager.setFragmentResultListener("DialogUpdateCaptioningLanguageCommon_OK", this) { _, _ ->
            showCaptionsPicker()
        }
    }

    /**
     * Mirrors onFullscreenButtonClicked. The flag is cleared first, tabs are re-enabled only when
     * the transition ends, the video offset returns to 0, the timer is cancelled, and Back goes to
     * the host.
     */
    override fun onDisableFullscreenButtonClicked() {
        Analytics.trackEvent(TrackEvents.FULLSCREEN_BTN_CLICK)
        setFullscreen(false)
        isControlsHidden = false
        exitFullscreenMode()
        showStatusBar()
        val transition = transitionHelper.exitFullscreenTransition()
        transition.addListener(object : TransitionListenerAdapter() {
            override fun onTransitionEnd(transition: Transition) {
                binding.tabsGroup.isEnabled = true
                binding.btnStreamTab.isEnabled = true
                binding.btnWatchTab.isEnabled = true
            }
        })
        binding.root.applyTransition(transition)
        viewStateDelegate.onFullscreenDisabled()
        videosAdapter.setBottomOffset(0.0f)
        videosAdapter.setInteractive(true)
        uiControlDelay.cancel()
        updateNavBarIconColorOnWidgetClosed(true)
        videosAdapter.setFullscreen(false)
        tabEventData.value = TabCommunicationEvent.Back.INSTANCE
    }

    /**
     * Restores the system bars while paused in fullscreen; onResume hides them again.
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
        // Runs the speak permission request once after the user comes back from the settings page.
        if (returningFromSettings) {
            returningFromSettings = false
            speakPermissionLauncher.launch(speakerViewModel.requiredPermissions())
        }
    }

    /**
     * The order matters: helpers used by observers and pickers are created here, and the host must
     * have set settingsEventData and widgetLanguageList before this runs. Ready is posted last,
     * once everything is wired.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        exitFullscreenMode()

        val subtitleBgColorDark = R.color.subtitleBgColorDark
        binding.subtitlesScroll.setBackgroundResource(subtitleBgColorDark)
        binding.llCaptioning.setBackgroundResource(subtitleBgColorDark)

        // The revealer animates over the subtitles scroll view; checkIfSubtitlesActive uses it.
        revealer = Revealer(binding.subtitlesScroll)
        initButtons()
        binding.waveVisualization.setVisible(true)

        subscribeToEvents()
        updateEventHeader()
        videosAdapter = VideoAdapterDelegate(this, speakerViewModel, binding.videoList, binding.pageIndicator)
        viewStateDelegate = SpeakerViewStateDelegate(this, binding, controlBinding)
        // Tells the settings side that background music is not offered on this screen.
        settingsEventData.value = SettingsEvent.OnBGMusicAvailable(false)
        // The picker calls back into onIncomingLanguageSelected on a choice, and into
        // cancelDelayer so the controls do not hide while it is open.
        SpeakerLanguagePickerKt.attachSpeakerLanguagePicker(this,
            controlBinding.btnIncomingLanguage,
            widgetLanguageList,
            speakerViewModel,
            ::onIncomingLanguageSelected,
            ::cancelDelayer
        )
        sessionProgress = SessionProgressKt.attachSessionProgress(this, speakerViewModel.getSessionEvents(), speakerViewModel)
        SpeakerClassroomUIKt.attachSpeakerClassroomUI(this, viewStateDelegate, binding.tvInformMessage, speakerViewModel.streamMessages)
        // When the classroom signal asks to exit, audio is first reported as off to settings, then
        // the activity goes back.
        SpeakerClassroomSignalKt.attachSpeakerClassroomSignal(this, speakerViewModel, {
            settingsEventData.value = SettingsEvent.OnEnable(false)
            requireActivity().onBackPressed()
        }, speakerViewModel.sessionExit)
        SpeakerPollsSignalKt.attachSpeakerPollsSignal(this, speakerViewModel, binding.widgetPolls)
        speakerViewModel.chatMessageFlow = chatOutgoingFlow
        speakerViewModel.setIncomingChatFlow(chatViewModel.chatFlow)
        chatViewModel.chatMessageFlow = chatOutgoingFlow
        hostPresenceDelegate = SpeakerHostPresenceKt.attachSpeakerHostPresence(this,
            binding.tvInformMessage,
            viewStateDelegate,
            viewStateDelegate::onHostPresenceChanged,
            speakerViewModel.hostPresence
        )
        // Viewing the polls clears the toolbar badge, and visibility changes switch the toolbar
        // nav icon type.
        binding.widgetPolls.setOnPollsViewed {
            toolbarBinding?.btnPolls?.setCounterValue(0)
        }
        binding.widgetPolls.setOnVisibilityChanged { visible: Boolean ->
            toolbarBinding?.let { updateToolbarNavIcon(it, NavButtonType.fromWidgetVisible(visible)) }
        }
        // Each text change in the subtitle view scrolls the panel to its newest line.
        binding.tvSubtitles.setOnTextChange {
            binding.subtitlesScroll.scrollToBottomFast()
        }
        tabEventData.value = TabCommunicationEvent.Ready.INSTANCE
    }

    /**
     * Hides the controls only in fullscreen, marks them hidden, hides the status bar and moves the
     * videos to the collapsed offset.
     */
    private fun toggleBottomPanelHide() {
        if (isSessionActive()) {
            binding.root.applyTransition(transitionHelper.hideControlsTransition())
            videosAdapter.setInteractive(true)
            isControlsHidden = true
            viewStateDelegate.prepareLayoutChange()
            hideStatusBar()
            videosAdapter.setBottomOffset(viewStateDelegate.collapsedOffset())
        }
    }

    /**
     * Refresh reloads the view model. OnEnable sets the audio setting, which keeps settings and
     * this screen in step whether the event came from here or from the settings panel.
     */
    private fun onSettingsEvent(event: SettingsEvent) {
        when (event) {
            is SettingsEvent.Refresh -> speakerViewModel.reload()
            is SettingsEvent.OnEnable -> {
                speakerViewModel.setAudioSetting(event.isEnabled)
                // The mute button follows the enabled value.
                binding.btnMute.setMuteState(
                    if (event.isEnabled) ButtonMute.MuteState.UnMuted else ButtonMute.MuteState.Muted
                )
            }
            else -> Logger.debug("Event not used in Speaker $event")
        }
    }

    /**
     * The mic, raise-hand and source buttons start disabled; other calls enable them later.
     * Toolbar buttons are bound only if the host set a toolbar binding.
     */
    private fun initButtons() {
        toolbarBinding?.let { bindToolbarButtons(it, settingsEventData, binding.widgetPolls) }
        val controls = controlBinding
        controls.btnIncomingLanguage.setOnClickListener { onInLanguageClicked() }
        controls.btnSource.disable()
        controls.btnSource.text = getString(R.string.source).capitalized()
        controls.btnToggleMic.setOnClickListener { onTalkClicked() }
        controls.btnToggleMic.disable()
        controls.btnToggleMic.setButtonEnabled(false)
        controls.btnRaiseHand.disable()
        controls.btnRaiseHand.setButtonEnabled(false)
        controls.btnRaiseHand.setOnClickListener { speakerViewModel.toggleHand() }

        with(binding) {
            waveVisualization.setOnClickListener { onContentClicked() }
            videoList.setOnItemTap({ toggleBottomPanel() }, true)
            btnPlay.setOnClickListener { startStream() }
            btnStop.setOnClickListener { stopStream() }
            btnFullscreen.setOnToggleFullscreenModeOn { onFullscreenButtonClicked() }
            btnFullscreen.setOnToggleFullscreenModeOff { onDisableFullscreenButtonClicked() }
            btnSubtitles.setOnToggleSubtitlesOn { showCaptionsPicker() }
            btnSubtitles.setOnToggleSubtitlesOff { onSubtitlesOffClicked() }
            btnMute.setOnToggleMuted { muteMic() }
            btnMute.setOnToggleUnMuted { unmuteMic() }
            // The tab group routes to watch or stream mode; any other checked id does nothing.
            tabsGroup.setOnCheckedChangeListener { _, checkedId ->
                if (checkedId == btnWatchTab.id) {
                    watchTabSelected()
                } else if (checkedId == btnStreamTab.id) {
                    onStreamTabSelected()
                }
            }
            btnToggleCamera.setOnClickListener { onToggleCameraClicked() }
            btnSwitchCamera.setOnClickListener { onSwitchCameraClicked() }
            btnStreamSettings.setOnClickListener { onStreamSettingsClicked() }
            // Turning to another video page restarts the hide timer through restoreCaptioning.
            videoList.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    restoreCaptioning()
                }
            })
            widgetPolls.setOnCancelClicked { }
            tvSubtitles.setOnClick { toggleBottomPanel() }
        }

        val videoContainer = binding.streamVideoContainer
        videoContainer.setOnTap { toggleBottomPanel() }
        // A double tap doubles the current scale, for example 1.5 becomes 3.0, and reports it to
        // the view model. The container's maximum zoom level from updateZoom bounds what it can
        // show.
        videoContainer.setOnDoubleTap {
            val scale = binding.streamVideoContainer.currentScaleFactor * 2.0f
            binding.streamVideoContainer.setZoomLevel(scale)
            speakerViewModel.setZoom(scale)
            // Zooming counts as interaction: with controls visible, the hide timer restarts.
            if (!isControlsHidden) {
                uiControlDelay.scheduleDelayed(viewLifecycleOwner.lifecycleScope)
            }
        }
        videoContainer.setOnScale { scale: Float ->
            speakerViewModel.setZoom(scale)
            if (!isControlsHidden) {
                uiControlDelay.scheduleDelayed(viewLifecycleOwner.lifecycleScope)
            }
        }
    }

    /**
     * When connected, the current remote stream is resumed. The saved camera view is re-attached
     * only if local video is active and a view was captured.
     */
    private fun onStreamTabSelected() {
        val connected = speakerViewModel.isConnected()
        binding.root.applyTransition(transitionHelper.tabTransition())
        viewStateDelegate.onStreamTabSelected(connected)
        if (connected) {
            videosAdapter.getCurrentStream()?.streamId?.let {
                speakerViewModel.resumeStream(it)
            }
            val view = streamView
            if (isStreamActive() && view != null) {
                binding.streamVideoContainer.addView(view)
            }
        }
        Analytics.trackEvent(TrackEvents.STREAM_TAB_SELECTED)
    }

    /**
     * Removes the stream from the pager, runs the default transition and updates the layout.
     */
    private fun onStreamRemoved(streamDescription: StreamDescription) {
        videosAdapter.removeStream(streamDescription)
        binding.root.applyDefaultTransition()
        viewStateDelegate.onStreamDestroyed()
    }

    /**
     * The stream is added before checking which page is current, so a new stream that becomes
     * current is detected. It autoplays only if it is current, has video, the watch tab is showing
     * and video is enabled.
     */
    private fun onStreamAvailable(streamDescription: StreamDescription) {
        binding.root.applyTransition(transitionHelper.streamAddedTransition())
        videosAdapter.addStream(streamDescription)
        val isCurrent = getCurrentStream()?.streamId == streamDescription.streamId
        viewStateDelegate.onStreamCreated(isCurrent)
        if (isCurrent && streamDescription.hasVideo && !isCameraChecked() && isVideoEnabled()) {
            speakerViewModel.playStream(streamDescription.streamId)
        }
    }

    /**
     * Marks playback first, then plays the current stream if the pager has one, and applies the
     * play layout either way.
     */
    private fun startStream() {
        videosAdapter.setPlaying(true)
        setWatchingStream(true)
        getCurrentStream()?.streamId?.let {
            speakerViewModel.playStream(it)
        }
        binding.root.applyTransition(transitionHelper.playTransition())
        viewStateDelegate.onPlayStarted()
    }

    /**
     * History entries are appended and the panel scrolls to show them.
     */
    private fun onSubtitleReceived(subtitle: Subtitle) {
        binding.tvSubtitles.addSubtitle(subtitle)
        binding.subtitlesScroll.scrollToBottom()
    }

    /**
     * Posts made by this fragment on the same channel come back here too. A CaptionsOff sent by
     * onSubtitlesOffClicked runs closeCaptioning, which returns early once the button reads Off.
     */
    private fun onTabEvent(event: TabCommunicationEvent?) {
        when (event) {
            is TabCommunicationEvent.CaptionsOff -> closeCaptioning()
            is TabCommunicationEvent.IncomingLanguageChange -> onIncomingLanguageSelected(event.currentLanguageInfo)
            is TabCommunicationEvent.CaptionLanguageSelected -> onLanguageSelected(event.selectedLanguageInfo)
            // Asks for the full language dialog with the options, the current selection and the
            // list, wired to the same selection and timer-cancel callbacks as the picker.
            TabCommunicationEvent.ShowLanguages.INSTANCE -> showLanguagesDialog(
                speakerViewModel.languageOptions,
                speakerViewModel.getSelectedLanguage(),
                speakerViewModel.languages,
                ::onIncomingLanguageSelected,
                ::cancelDelayer
            )
            else -> Logger.debug("Unhandled TabCommunicationEvent $event")
        }
    }

    /**
     * The analytics flag is cleared even when the panel is detached. When attached, the drag
     * listener is also removed, captioning stops in the view model, and both flags are cleared.
     */
    private fun hideCaptioning() {
        Analytics.setSubtitlesEnabled(false)
        if (binding.llCaptioning.isAttachedToWindow) {
            binding.resizer.hide()
            binding.llCaptioning.hide()
            binding.resizer.setOnTouchListener(null)
            viewStateDelegate.onCaptioningStopped()
            speakerViewModel.stopCaptioning()
            captioningDrawerOpen = false
            captioningActive = false
        }
    }

    /**
     * Hides the captions, then tells the host that captions are off.
     */
    private fun onSubtitlesOffClicked() {
        hideCaptioning()
        tabEventData.value = TabCommunicationEvent.CaptionsOff(false)
    }

    /**
     * "Session active" here means the view model's fullscreen flag; every timer, status-bar and
     * controls decision keys off this.
     */
    private fun isSessionActive(): Boolean {
        return speakerViewModel.isFullscreen()
    }

    private fun muteMic() {
        speakerViewModel.setAudioOn(false)
    }

    /**
     * Local video presence as the view model reports it; onStreamTabSelected uses it.
     */
    private fun isStreamActive(): Boolean {
        return speakerViewModel.hasLocalVideo()
    }

    /**
     * The stream tab being checked is what lets camera callbacks change the preview container.
     */
    private fun isCameraChecked(): Boolean {
        return binding.btnStreamTab.isChecked
    }

    /**
     * Forwards the language list, the optional selection and the initial-load flag to the view
     * model, with a context.
     */
    private fun updateLanguages(languages: List<Language>, selected: List<LanguageInfo>?, initial: Boolean) {
        speakerViewModel.updateLanguages(languages, selected, initial, requireContext())
    }

    fun requireSpeakerViewModel(): VmSpeaker {
        return speakerViewModel
    }

    /**
     * Schedules the hide in the view lifecycle scope.
     */
    private fun restartUiDelay() {
        uiControlDelay.scheduleDelayed(viewLifecycleOwner.lifecycleScope)
    }

    private fun onSubtitleUpdated(subtitle: Subtitle) {
        binding.subtitlesScroll.scrollToBottom()
    }

    /**
     * Part of SpeakerActions; the adapter and the stream handlers use it to tell the view model
     * whether a remote stream is being watched.
     */
    override fun setWatchingStream(watching: Boolean) {
        speakerViewModel.setWatchingStream(watching)
    }

    /**
     * Forwards the flag to the view model's video-active state; onVideoStarted passes true and
     * onVideoStopped passes false.
     */
    private fun setSessionMuted(muted: Boolean) {
        speakerViewModel.setVideoActive(muted)
    }

    private fun onSwitchCameraClicked() {
        speakerViewModel.switchCamera()
    }

    private fun onToggleCameraClicked() {
        speakerViewModel.toggleCamera()
    }

    override fun onContentClicked() {
        toggleBottomPanel()
    }

    private fun getCurrentStream(): StreamDescription? {
        return videosAdapter.getCurrentStream()
    }

    /**
     * Reloads the event from the view model when a Refresh room signal arrives.
     */
    private fun stopStreaming2() {
        speakerViewModel.reloadEvent()
    }

    override fun onStreamSelected(streamDescription: StreamDescription) {
    }

    /**
     * Used by onStreamAvailable to decide whether a new current stream autoplays.
     */
    override fun isVideoEnabled(): Boolean {
        return speakerViewModel.isVideoEnabled()
    }

    /**
     * The incoming level drives the control panel meter; updateOutputLevel does the same for the
     * outgoing level.
     */
    private fun updateInputLevel(level: Float) {
        controlBinding.inputLevel.setLevel(level)
    }

    /**
     * Exposes the view model's mutable captioning state, so callers can also set it.
     */
    fun getCaptioningState(): LiveEvent<CaptioningState> {
        return speakerViewModel.captioningState
    }

    /**
     * Fullscreen and normal modes are reported as separate screens.
     */
    override fun getScreenName(): ScreenName {
        return if (isSessionActive()) ScreenName.SCREEN_CONTENT_FULLSCREEN else ScreenName.SCREEN_CONTENT
    }

    /**
     * Passes the title and message to the host as an ErrorMessage tab event.
     */
    fun goToLogin(title: String, message: String) {
        tabEventData.value = TabCommunicationEvent.ErrorMessage(title, message)
    }

    fun getSubtitleUpdates(): LiveData<Subtitle> {
        return speakerViewModel.subtitleUpdates
    }

    private fun onIncomingLanguageChanged(language: LanguageInfo) {
        updateLanguageLabel(language)
    }

    fun getSubtitles(): LiveData<Subtitle> {
        return speakerViewModel.subtitles
    }

    private fun cancelDelayer() {
        uiControlDelay.cancel()
    }

    /**
     * The qualified getString resolves against this fragment inside the dialog builder lambda.
     */
    private fun onMqttConnectionError() {
        showErrorDialog {
            setMessage(this@FragmentSpeaker.getString(R.string.mqttErrorMessage))
        }
    }

    private fun unmuteMic() {
        speakerViewModel.setAudioOn(true)
    }

    private fun updateOutputLevel(level: Float) {
        controlBinding.outputLevel.setLevel(level)
    }

    /**
     * Restarts the hide timer after a picker is dismissed, as after a selection.
     */
    override fun onLanguagePickerCancelledExplicitly() {
        restoreCaptioning()
    }

    /**
     * Leaves the session before a deep link takes over the screen.
     */
    override fun prepareToExitBecauseOfDeepLink() {
        speakerViewModel.leaveSession()
    }

    /**
     * Cleared by closeScreen for exits that should not ask for confirmation.
     */
    override fun shouldWeShowConfirmationFragment(): Boolean {
        return showConfirmation
    }

    private fun onStreamSettingsClicked() {
        speakerViewModel.openStreamSettings()
    }

    private fun onTalkClicked() {
        speakerViewModel.toggleMicrophone()
    }

    // Under the names the callbacks and setUpSpeaker in this package call them
    internal fun showOrHideFullscreenControls() = toggleBottomPanel()

    internal fun onLanguagePickerShown() = cancelDelayer()

    internal fun onMuteAction() = muteMic()

    internal fun onUnmuteAction() = unmuteMic()

    /**
     * Runs closeCaptioning, which also clears the picker-open flag.
     */
    internal fun stopCaptions() = closeCaptioning()

    internal fun onToggleSubtitlesOnClickedAction() = showCaptionsPicker()

    internal fun onToggleSubtitlesOffClickedAction() = onSubtitlesOffClicked()

    /**
     * These setters do the same job as newInstance for hosts that create the fragment another way;
     * they must run before onViewCreated.
     */
    internal fun setToolbarBinding(binding: ToolbarBinding) {
        toolbarBinding = binding
    }

    internal fun setWidgetLanguageList(list: WidgetLanguageList) {
        widgetLanguageList = list
    }

    internal fun setSettingsEventData(data: LiveEvent<SettingsEvent>) {
        settingsEventData = data
    }

    /**
     * Only effective before subscribeToEvents, because observers stay on the previous instance.
     */
    internal fun setTabEventData(data: LiveEvent<TabCommunicationEvent>) {
        tabEventData = data
    }

    // The view model the main screen's tabs read the session from
    fun viewModelSnapshot(): BaseVmSession<*> = speakerViewModel

    // The captions panel's state (Enabled/Disabled) as the main screen observes it
    val micStateFlow: LiveData<CaptioningState> get() = getCaptioningState()

    companion object {
        // The handlers as the bound-reference forwarders in this package call them
        internal fun `access$onTabEvent`(fragment: FragmentSpeaker, event: TabCommunicationEvent) = fragment.onTabEvent(event)

        internal fun `access$onSettingsEvent`(fragment: FragmentSpeaker, event: SettingsEvent) = fragment.onSettingsEvent(event)

        internal fun `access$onEvent`(fragment: FragmentSpeaker, event: EventSession) = fragment.onEventSession(event)

        internal fun `access$onEvent`(fragment: FragmentSpeaker, event: EventsUI) = fragment.onUiEvent(event)

        internal fun `access$onEvent`(fragment: FragmentSpeaker, state: CaptioningState) = fragment.onMicState(state)

        internal fun `access$onEvent`(fragment: FragmentSpeaker, event: PollsEvent) = fragment.onPollsEvent(event)

        internal fun `access$onEventUpdate`(fragment: FragmentSpeaker, event: EventUpdateSignals) = fragment.onRoomEvent(event)

        internal fun `access$onIncomingAudioLevelUpdated`(fragment: FragmentSpeaker, level: Float) = fragment.updateInputLevel(level)

        internal fun `access$onOutgoingAudioLevelUpdated`(fragment: FragmentSpeaker, level: Float) = fragment.updateOutputLevel(level)

        internal fun `access$scrollSubtitles`(fragment: FragmentSpeaker, subtitle: Subtitle) = fragment.onSubtitleUpdated(subtitle)

        internal fun `access$onSubtitleHistory`(fragment: FragmentSpeaker, subtitle: Subtitle) = fragment.onSubtitleReceived(subtitle)

        internal fun `access$onStreamEvent`(fragment: FragmentSpeaker, state: CameraState) = fragment.onStreamEvent(state)

        // Hides the controls at once, bypassing the timer, when called from outside this class.
        internal fun `access$hideFullscreenControls`(fragment: FragmentSpeaker) = fragment.toggleBottomPanelHide()

        fun newInstance(
            includeToolbar: ToolbarBinding,
            widgetLanguageList: WidgetLanguageList,
            settingsEventData: LiveEvent<SettingsEvent>,
            tabEventData: LiveEvent<TabCommunicationEvent>
        ): FragmentSpeaker {
            // The shared channels and bindings are held only in fields, not in the fragment's
            // arguments Bundle.
            val speaker = FragmentSpeaker()
            // Called on the main thread, so the fields are assigned before newInstance returns,
            // ahead of onViewCreated, which reads lateinit widgetLanguageList and
            // settingsEventData.
            CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate).launch {
                speaker.toolbarBinding = includeToolbar
                speaker.settingsEventData = settingsEventData
                // Replaces the tabEventData created in the field initializer, before
                // subscribeToEvents registers its observers on it.
                speaker.tabEventData = tabEventData
                speaker.widgetLanguageList = widgetLanguageList
            }
            return speaker
        }
    }
}
