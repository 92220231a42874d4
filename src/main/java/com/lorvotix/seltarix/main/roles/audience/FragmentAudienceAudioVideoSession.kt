/*
 * Drives the audience screen with video. The view model's LiveData (session events, signals,
 * caption access, UI events, errors, volume and subtitles) is observed in onViewCreated and routed
 * by the onEvent overloads and handlers into the stream adapter and the buttons. The shared
 * tabEventData carries traffic both ways with the main screen: this screen posts Ready, Stop,
 * Close/Back, caption and login events, and it receives language and caption choices.
 * controlsHidden is the one flag shared by the tap, fullscreen and video-toggle paths, and a
 * main-looper Handler hides the controls after a delay in fullscreen. Connecting waits for the
 * runtime permissions and asks through permissionLauncher when any is missing.
 */
package com.lorvotix.seltarix.main.roles.audience

import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import app.ui.ids.AudienceAudioVideoBinding
import app.ui.ids.EventSession
import app.ui.ids.EventUpdateSignals
import app.ui.ids.EventsSignal
import app.ui.ids.EventsSubtitles
import app.ui.ids.EventsUI
import app.ui.ids.HiltSessionFragment
import app.ui.ids.SessionEvent
import app.ui.ids.SettingsEvent
import app.ui.ids.StreamListAdapter
import app.ui.ids.ToolbarBinding
import com.lorvotix.seltarix.R
import com.lorvotix.seltarix.analytics.ScreenName
import com.lorvotix.seltarix.core.utils.FragmentViewBindingProperty
import com.lorvotix.seltarix.core.utils.hideView
import com.lorvotix.seltarix.core.utils.showView
import com.lorvotix.seltarix.main.LanguageUpdateState
import com.lorvotix.seltarix.main.roles.audience.interaction.VmAudienceAV
import com.lorvotix.seltarix.main.scrollToBottomFast
import com.lorvotix.seltarix.main.showPermissionsRationale
import com.lorvotix.seltarix.main.session.BaseVmSession
import com.lorvotix.seltarix.main.ui.buttons.ButtonMute
import com.lorvotix.seltarix.main.ui.fragments.chats.VmChat
import com.lorvotix.seltarix.main.ui.languages.LanguageBottomDialogFragment
import com.lorvotix.seltarix.main.ui.languages.LanguageInfo
import com.lorvotix.seltarix.main.ui.languages.WidgetLanguageList
import com.lorvotix.seltarix.rtc.integration.models.ChatOutgoingData
import com.lorvotix.seltarix.subtitles.Subtitle
import common.showConnectionErrorDialog
import common.showLanguageUpdateDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * The audience screen with video: the language heard as on the audio-only screen, and the event's
 * video streams in a pager. A tap on a stream shows or hides the controls; in fullscreen they hide
 * again after a delay. Incoming video can be turned off and on; the choice is kept in the view
 * model's saved state.
 */
class FragmentAudienceAudioVideoSession : HiltSessionFragment(R.layout.fragment_audience_audio_video), DeeplinkReceiver {

    companion object {
        /**
         * The fragment is returned at once, and the four arguments are handed to a block launched
         * on Dispatchers.Main.immediate. When newInstance is called on the main thread, that block
         * starts without a dispatch.
         */
        fun newInstance(
            includeToolbar: ToolbarBinding,
            widgetLanguageList: WidgetLanguageList,
            settingsEventData: MutableLiveData<SettingsEvent>,
            tabEventData: MutableLiveData<SessionEvent>,
        ): FragmentAudienceAudioVideoSession {
            val fragment = FragmentAudienceAudioVideoSession()
            CoroutineScope(Job() + Dispatchers.Main.immediate).launch(
                block = FragmentAudienceAudioVideoSessionCompanionNewInstance1(
                    fragment, includeToolbar, widgetLanguageList, settingsEventData, tabEventData,
                ),
            )
            return fragment
        }
    }

    /**
     * This stays null unless supplied. onViewCreated binds the toolbar buttons and sets the title
     * only when it is present.
     */
    var toolbarBinding: ToolbarBinding? = null
    /**
     * This must be set before onIncomingLanguageSelected runs, because that method hides it;
     * reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var widgetLanguageList: WidgetLanguageList
    /**
     * These two start as empty LiveData and may be replaced from outside. onViewCreated observes
     * whichever instance is set at that moment, so a replacement made after onViewCreated is not
     * observed.
     */
    var settingsEventData = MutableLiveData<SettingsEvent>()
    var tabEventData = MutableLiveData<SessionEvent>()

    private val vmAudience: VmAudienceAV by viewModels()
    private val binding: AudienceAudioVideoBinding by FragmentViewBindingProperty(AudienceAudioVideoBindingFactory())
    private val streamAdapter = StreamListAdapter()
    /**
     * There is a single Runnable instance on the main looper, so removeCallbacks(hideControls)
     * cancels exactly the pending auto-hide that scheduleHideControls posted.
     */
    private val handler = Handler(Looper.getMainLooper())
    private val hideControls = Runnable { hideFullscreenControls() }
    /**
     * True while the overlay controls are hidden. While it is set, refreshVideoControls leaves the
     * two video toggle buttons untouched.
     */
    private var controlsHidden = false

    /**
     * These are read-only views of the view model for callers outside the fragment.
     */
    val session: BaseVmSession<*> get() = vmAudience
    val primarySubtitles: LiveData<Subtitle> get() = vmAudience.subtitles
    val secondarySubtitles: LiveData<Subtitle> get() = vmAudience.secondarySubtitles
    val captionEvents: LiveData<EventsSubtitles> get() = vmAudience.getTranscriptAccessState()

    /**
     * The launcher is registered as a field initializer, so it exists before the fragment is
     * created, as the Activity Result API requires. It connects only when every requested
     * permission came back granted; any denial shows the rationale instead. An empty result also
     * connects, because all over no values is true.
     */
    private val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions(),
    ) { result -> if (result.values.all { it }) vmAudience.connect() else showPermissionsRationale(result) }

    override fun getScreenName() = ScreenName.SCREEN_CONTENT

    override fun shouldWeShowConfirmationFragment() = showConfirmation

    override fun willTokenBeChanged(token: String, role: String?, eventId: String?, sessionId: String?, language: String?, source: String?) {
        // As on the audio-only screen: only another token leaves the session for the login.
        if (vmAudience.isTokenChanged(token)) {
            vmAudience.disconnect()
            tabEventData.postValue(SessionEvent.DeeplinkTokenReceived(token))
        }
    }

    /**
     * The login request reaches the main screen as an ErrorMessage tab event, the same event a
     * Logout signal produces.
     */
    override fun goToLogin(title: String, message: String) = tabEventData.postValue(SessionEvent.ErrorMessage(title, message))

    fun isControlsHidden() = controlsHidden

    fun isFullscreen() = vmAudience.isFullscreenMode

    fun isIncomingVideoEnabled() = vmAudience.isVideoEnabled

    /**
     * Wiring runs in this order: the chat role, the pager and its indicator, the buttons, the
     * toolbar, the initial visibility, then every observer. Ready is posted last, after this
     * screen's own tabEventData observer exists, so Ready also comes back to onTabEvent and falls
     * into its log branch.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val chat = ViewModelProvider(requireActivity()).get(VmChat::class.java)
        chat.setChatUserRole("_audience")

        binding.videoList.adapter = streamAdapter
        binding.pageIndicator.setViewPager(binding.videoList)
        // The adapter starts with the kept video choice, so a recreated view shows streams on or
        // off as before.
        streamAdapter.setEnabled(vmAudience.isVideoEnabled)
        streamAdapter.setClickListener { onVideoItemClicked() }
        binding.audioButton.setOnClickListener {
            tabEventData.postValue(SessionEvent.AudienceLanguageChange(vmAudience.getCurrentLanguageInfo(), vmAudience.availableLanguages))
        }
        binding.captionButton.setOnClickListener {
            // Caption choices are built against the event's floor language. When the event has no
            // captions block, null is passed to buildLanguageListForSource.
            val floorLanguage = vmAudience.getRoomInfo().event.captions?.floorLanguage
            tabEventData.postValue(
                SessionEvent.CaptionLanguageChange(vmAudience.getSelectedLanguage(), vmAudience.buildLanguageListForSource(floorLanguage), true),
            )
        }
        binding.btnMute.setOnToggleMuted { onMuteAction() }
        binding.btnMute.setOnToggleUnMuted { onUnmuteAction() }
        binding.btnFullscreen.setOnClickListener { onFullscreenButtonClicked() }
        binding.btnDisableIncomingVideo.setOnClickListener { setIncomingVideoEnabled(false) }
        binding.btnEnableIncomingVideo.setOnClickListener { setIncomingVideoEnabled(true) }
        toolbarBinding?.let { bindToolbarButtons(it, settingsEventData) }
        // The event's title, as the audio-only screen shows it.
        vmAudience.getRoomInfo().event.let { toolbarBinding?.title?.text = if (it.title.isNullOrEmpty()) it.name else it.title }
        // This sets the pager or wave and the toggle buttons before any stream event arrives. With
        // no streams, the wave shows and both toggles are gone.
        refreshVideoControls()

        // Kotlin picks among the three onEvent overloads by the element type of each LiveData.
        vmAudience.getSessionEvents().observe(viewLifecycleOwner) { onEvent(it) }
        vmAudience.signals.observe(viewLifecycleOwner) { onEvent(it) }
        vmAudience.getTranscriptAccessState().observe(viewLifecycleOwner) { onEvent(it) }
        vmAudience.vmUIEvents.observe(viewLifecycleOwner) { onUIEvent(it) }
        vmAudience.errorEvents.observe(viewLifecycleOwner) { onEventUpdate(it) }
        vmAudience.volumeLevel.observe(viewLifecycleOwner) { onAudioLevelUpdated(it) }
        // Each subtitle update only scrolls the subtitle view to the bottom; the subtitle value
        // itself is not used here.
        vmAudience.subtitles.observe(viewLifecycleOwner) { scrollSubtitles(it) }
        settingsEventData.observe(viewLifecycleOwner) { onSettingsEvent(it) }
        tabEventData.observe(viewLifecycleOwner) { onTabEvent(it) }
        chat._chatMessageFlow.observe(viewLifecycleOwner) { onChatOutgoingEvent(it) }

        tabEventData.postValue(SessionEvent.Ready.INSTANCE)
    }

    override fun onDestroyView() {
        // This cancels a pending auto-hide so that hideFullscreenControls does not run after the
        // view is destroyed.
        handler.removeCallbacks(hideControls)
        super.onDestroyView()
    }

    fun onEvent(event: EventSession) {
        when (event) {
            is EventSession.Started -> onStartRequested()
            is EventSession.LanguageSelected -> event.language?.let(::onLanguageHeard)
            is EventSession.IncomingLanguageChanged -> onLanguageHeard(event.language)
            is EventSession.StreamCreated -> {
                // A new stream follows the kept choice.
                if (!vmAudience.isVideoEnabled) vmAudience.onStreamDisabled(event.stream.streamId)
                // updateStream replaces an entry with the same stream id, as the adapter test
                // shows, so a repeated StreamCreated does not duplicate a stream.
                streamAdapter.updateStream(event.stream)
                refreshVideoControls()
            }
            is EventSession.SubscriberDescription -> streamAdapter.updateStream(event.description)
            is EventSession.StreamDestroyed -> {
                // When the last stream leaves, refreshVideoControls swaps the pager for the wave
                // and hides both video toggles.
                streamAdapter.removeStream(event.stream)
                refreshVideoControls()
            }
            is EventSession.Mute -> binding.btnMute.setMuteState(if (event.enabled) ButtonMute.MuteState.Muted else ButtonMute.MuteState.UnMuted)
            is EventSession.ConnectionError -> onConnectionError(event.message)
            is EventSession.Error -> onConnectionError(event.message)
            // All streams are cleared and the views refreshed before Stop is posted to the main
            // screen.
            EventSession.Disconnected -> {
                streamAdapter.clearStreams()
                refreshVideoControls()
                tabEventData.postValue(SessionEvent.Stop.INSTANCE)
            }
            else -> Timber.d("unhandled event: $event")
        }
    }

    /**
     * Only Logout is acted on, and it goes to the main screen as an ErrorMessage, just as
     * goToLogin does.
     */
    fun onEvent(signal: EventsSignal) {
        when (signal) {
            is EventsSignal.Auth.Logout -> tabEventData.postValue(SessionEvent.ErrorMessage(signal.title, signal.message))
            else -> Timber.d("Unhandled EventsSignal $signal")
        }
    }

    /**
     * Any value other than Enabled, Disabled included, hides the caption button.
     */
    fun onEvent(subtitles: EventsSubtitles) {
        if (subtitles == EventsSubtitles.Enabled) binding.captionButton.showView() else binding.captionButton.hideView()
    }

    /**
     * CaptionStatus is turned into the caption access state, which returns through the
     * getTranscriptAccessState observer into onEvent(EventsSubtitles). Because postValue delivers
     * later on the main thread, stopCaptions runs before the caption button's visibility changes.
     */
    fun onUIEvent(event: EventsUI) {
        when (event) {
            is EventsUI.CaptionStatus -> {
                vmAudience.getTranscriptAccessState().postValue(if (event.enabled) EventsSubtitles.Enabled else EventsSubtitles.Disabled)
                if (!event.enabled) stopCaptions()
            }
            else -> Timber.d("unhandled event: $event")
        }
    }

    fun onSettingsEvent(event: SettingsEvent) {
        when (event) {
            is SettingsEvent.OnLoudspeakerChanged -> vmAudience.setLoudspeakerEnabled(event.loudspeakerOn)
            else -> Timber.d("Event not used here $event")
        }
    }

    /**
     * This takes the choices the main screen posts on tabEventData, and it also gets back
     * everything this screen posts. The CaptionsOff that stopCaptions posts returns here and finds
     * subtitles already off, so stopCaptions does not run a second time. Ready, Stop, CaptionsOn
     * and the other echoes reach the log branch.
     */
    fun onTabEvent(event: SessionEvent) {
        when (event) {
            is SessionEvent.IncomingLanguageChange -> event.currentLanguageInfo?.let(::onIncomingLanguageSelected)
            is SessionEvent.CaptionLanguageSelected -> event.selectedLanguageInfo?.let(::onCaptionLanguageSelected)
            is SessionEvent.CaptionsOff -> if (vmAudience.isSubtitlesEnabled()) stopCaptions()
            else -> Timber.d("Unhandled TabCommunicationEvent $event")
        }
    }

    /**
     * Refresh refetches the event info, and RestartRequired is forwarded to the main screen. A
     * LanguageUpdate shows the dialog only for the LANGUAGE and LANGUAGE_CAPTIONS states; every
     * other state is ignored.
     */
    fun onEventUpdate(signal: EventUpdateSignals) {
        when (signal) {
            EventUpdateSignals.Refresh -> vmAudience.updateEventInfo()
            is EventUpdateSignals.RestartRequired -> tabEventData.postValue(SessionEvent.EventUpdated(signal.message))
            is EventUpdateSignals.LanguageUpdate ->
                if (signal.state == LanguageUpdateState.LANGUAGE || signal.state == LanguageUpdateState.LANGUAGE_CAPTIONS) {
                    showLanguageUpdateDialog { signal.language }
                }
            else -> Timber.d("Unused event:$signal")
        }
    }

    fun onAudioLevelUpdated(level: Float) {
        binding.audioButton.setLevel(level)
    }

    /**
     * When there is no session yet, the call is skipped; the same holds for unmute.
     */
    fun onMuteAction() {
        vmAudience.getSession()?.setAudioEnabled(false)
    }

    fun onUnmuteAction() {
        vmAudience.getSession()?.setAudioEnabled(true)
    }

    /**
     * The kept flag is flipped first, and then the tab event and the styles follow the new value.
     * Entering fullscreen starts the auto-hide timer; leaving cancels it and shows the controls
     * again.
     */
    fun onFullscreenButtonClicked() {
        vmAudience.isFullscreenMode = !vmAudience.isFullscreenMode
        // As the speaker's fullscreen: Close hides the main screen's toolbar and tabs, Back shows them.
        tabEventData.postValue(if (vmAudience.isFullscreenMode) SessionEvent.Close.INSTANCE else SessionEvent.Back.INSTANCE)
        if (vmAudience.isFullscreenMode) {
            binding.btnFullscreen.setFullscreenMode()
            binding.btnMute.applyFullscreenStyle()
            binding.pageIndicator.applyFullscreenStyle()
            scheduleHideControls()
        } else {
            handler.removeCallbacks(hideControls)
            binding.btnFullscreen.setNormalMode()
            binding.btnMute.applyDefaultStyle()
            binding.pageIndicator.applyDefaultStyle()
            showControls()
        }
    }

    /**
     * This only leaves fullscreen. Outside fullscreen it does nothing, so it can never switch
     * fullscreen on.
     */
    override fun onDisableFullscreenButtonClicked() {
        if (vmAudience.isFullscreenMode) onFullscreenButtonClicked()
    }

    /** A tap on a stream shows or hides the controls. */
    fun onVideoItemClicked() {
        // In fullscreen, the controls shown by a tap hide again after the delay; outside
        // fullscreen they stay until the next tap. A tap on visible controls hides them in either
        // mode.
        if (controlsHidden) {
            showControls()
            if (vmAudience.isFullscreenMode) scheduleHideControls()
        } else {
            hideFullscreenControls()
        }
    }

    /**
     * This hides the video toggles and the caption button together with the panels. showControls
     * brings the toggles and the caption button back only as far as state allows.
     */
    fun hideFullscreenControls() {
        controlsHidden = true
        listOf(binding.bgTopPanel, binding.bgBottomPanel, binding.btnFullscreen, binding.btnMute, binding.audioButton, binding.pageIndicator,
            binding.btnDisableIncomingVideo, binding.btnEnableIncomingVideo, binding.captionButton).forEach { it.hideView() }
    }

    /**
     * When permissions are missing, only the permission request starts, and a full grant leads to
     * connect through the launcher callback. The language list is hidden in both cases.
     */
    fun onIncomingLanguageSelected(language: LanguageInfo) {
        if (permissionsGranted()) vmAudience.selectLanguage(language) else permissionLauncher.launch(vmAudience.getRequiredPermissions())
        widgetLanguageList.hideView()
    }

    /**
     * Subtitles are disabled before CaptionsOff is posted. That order is what lets the echoed
     * CaptionsOff in onTabEvent find them off and stop there.
     */
    fun stopCaptions() {
        vmAudience.setSubtitlesEnabled(false)
        vmAudience.releaseSubtitles()
        binding.captionButton.clearLanguage()
        binding.llCaptioning.hideView()
        tabEventData.postValue(SessionEvent.CaptionsOff(false))
    }

    fun scrollSubtitles(subtitle: Subtitle) {
        binding.subtitlesScroll.scrollToBottomFast()
    }

    /**
     * A null message is ignored.
     */
    fun onChatOutgoingEvent(data: ChatOutgoingData?) {
        data?.let(vmAudience::sendChatMessage)
    }

    /**
     * This syncs the caption panel with the view model's subtitle flag when called from outside.
     */
    fun refreshSubtitleLayout() {
        // The pager selects the role page before the page's view exists.
        if (view == null) return
        if (vmAudience.isSubtitlesEnabled()) binding.llCaptioning.showView() else binding.llCaptioning.hideView()
    }

    /**
     * This re-announces captions that are already active with CaptionsOn(false), while a fresh
     * pick in onCaptionLanguageSelected posts CaptionsOn(true).
     */
    fun checkIfSubtitlesActive() {
        if (vmAudience.isSubtitlesEnabled()) tabEventData.postValue(SessionEvent.CaptionsOn(false))
    }

    private fun onStartRequested() {
        if (permissionsGranted()) vmAudience.connect() else permissionLauncher.launch(vmAudience.getRequiredPermissions())
    }

    /**
     * The button label is passed through toLanguageLabel, while the content description uses the
     * full display name.
     */
    private fun onLanguageHeard(language: LanguageInfo) {
        binding.audioButton.setLanguage(language.displayName(requireContext()).toLanguageLabel(), language.isInterpreted())
        binding.audioButton.contentDescription = getString(R.string.cd_btn_change_in_lang, language.displayName(requireContext()))
    }

    /**
     * The session is left before the dialog shows, and a null message shows as empty text.
     */
    private fun onConnectionError(message: String?) {
        vmAudience.disconnect()
        showConnectionErrorDialog { message.orEmpty() }
    }

    private fun onCaptionLanguageSelected(language: LanguageInfo) {
        // Picking the captionsOff entry, matched by equality, stops captions and returns, so none
        // of the steps that turn captions on run.
        if (language == LanguageBottomDialogFragment.captionsOff) {
            stopCaptions()
            return
        }
        // The order is: keep the selection, enable subtitles, switch the subtitle language, update
        // the button and the panel, then tell the main screen with CaptionsOn(true).
        vmAudience.setSelectedLanguage(language)
        vmAudience.setSubtitlesEnabled(true)
        vmAudience.changeSubtitleLanguage(language.code)
        binding.captionButton.setLanguage(language.name)
        binding.llCaptioning.showView()
        tabEventData.postValue(SessionEvent.CaptionsOn(true))
    }

    /** Incoming video on or off for every stream; the choice is kept in the saved state. */
    private fun setIncomingVideoEnabled(enabled: Boolean) {
        vmAudience.isVideoEnabled = enabled
        // This covers only streams already in the adapter. Streams that arrive later follow the
        // flag in the StreamCreated branch of onEvent.
        streamAdapter.streams.forEach {
            if (enabled) vmAudience.onStreamEnabled(it.streamId) else vmAudience.onStreamDisabled(it.streamId)
        }
        streamAdapter.setEnabled(enabled)
        refreshVideoControls()
    }

    /**
     * The choice between pager and wave always follows the stream count, and the toggles follow it
     * only while the controls are shown. With two streams and video enabled, only the disable
     * button shows; with video off, only the enable button shows; with zero streams, neither
     * shows.
     */
    private fun refreshVideoControls() {
        val hasVideo = streamAdapter.itemCount > 0
        binding.videoList.visibility = if (hasVideo) View.VISIBLE else View.GONE
        binding.waveVisualization.visibility = if (hasVideo) View.GONE else View.VISIBLE
        // Returning here keeps a hidden overlay hidden. showControls clears the flag first and
        // then calls this method again.
        if (controlsHidden) return
        binding.btnDisableIncomingVideo.visibility = if (hasVideo && vmAudience.isVideoEnabled) View.VISIBLE else View.GONE
        binding.btnEnableIncomingVideo.visibility = if (hasVideo && !vmAudience.isVideoEnabled) View.VISIBLE else View.GONE
    }

    /**
     * The video toggles are not shown directly here; the closing refreshVideoControls picks which
     * one appears. The caption button returns only when caption access is Enabled.
     */
    private fun showControls() {
        controlsHidden = false
        listOf(binding.bgTopPanel, binding.bgBottomPanel, binding.btnFullscreen, binding.btnMute, binding.audioButton, binding.pageIndicator)
            .forEach { it.showView() }
        if (vmAudience.getTranscriptAccessState().value == EventsSubtitles.Enabled) binding.captionButton.showView()
        refreshVideoControls()
    }

    private fun scheduleHideControls() {
        // Removing the pending post first restarts the delay instead of queuing a second hide.
        handler.removeCallbacks(hideControls)
        handler.postDelayed(hideControls, UI_HIDE_DELAY_MILLIS)
    }

    /**
     * True only when every required permission is granted; an empty list counts as granted.
     */
    private fun permissionsGranted() = vmAudience.getRequiredPermissions().all {
        ContextCompat.checkSelfPermission(requireContext(), it) == PackageManager.PERMISSION_GRANTED
    }
}
