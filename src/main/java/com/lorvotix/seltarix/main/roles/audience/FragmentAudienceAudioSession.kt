/*
 * Runs the audience's audio-only session screen. It connects the binding's buttons, wave and logos
 * to VmAudience and turns VmAudience's LiveData streams into view changes and further view-model
 * calls. Those streams are session events, signals, captions state, event updates, UI events and
 * audio level, plus the activity-wide chat model's outgoing messages. The fragment talks to the
 * hosting tab and the settings panel through two MutableLiveData channels, tabEvents and
 * settingsEventData, and it both posts to them and observes them itself. Events it posts therefore
 * come back into its own handlers. newInstance has to supply the toolbar, the language widget and
 * both channels before onViewCreated, which reads them.
 */
package com.lorvotix.seltarix.main.roles.audience

import android.Manifest
import android.content.SharedPreferences
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.navArgs
import com.lorvotix.seltarix.analytics.Analytics
import com.lorvotix.seltarix.analytics.ScreenName
import com.lorvotix.seltarix.analytics.TrackEvents
import com.lorvotix.seltarix.core.utils.FragmentViewBindingProperty
import com.lorvotix.seltarix.core.utils.AutoClearedValue
import com.lorvotix.seltarix.core.utils.exhaustive
import com.lorvotix.seltarix.main.roles.audience.getEntryPoint
import common.hideKeyboard
import com.lorvotix.seltarix.core.utils.hideView
import com.lorvotix.seltarix.main.roles.audience.invisibleView
import com.lorvotix.seltarix.core.utils.showView
import com.lorvotix.seltarix.datastore.models.Language
import com.lorvotix.seltarix.datastore.models.ModelEvent
import com.lorvotix.seltarix.main.LanguageUpdateState
import com.lorvotix.seltarix.main.roles.audience.toLanguageLabel
import com.lorvotix.seltarix.main.roles.audience.interaction.VmAudience
import com.lorvotix.seltarix.main.session.BaseVmSession
import com.lorvotix.seltarix.main.setEventLogo
import com.lorvotix.seltarix.main.showPermissionsRationale
import com.lorvotix.seltarix.main.ui.buttons.ButtonMute
import com.lorvotix.seltarix.main.ui.delegates.SessionProgressDelegate
import com.lorvotix.seltarix.main.ui.delegates.AudienceLanguagePickerKt
import com.lorvotix.seltarix.main.ui.delegates.SessionProgressKt
import com.lorvotix.seltarix.main.ui.fragments.chats.VmChat
import com.lorvotix.seltarix.main.ui.languages.LanguageBottomDialogFragment
import com.lorvotix.seltarix.main.ui.languages.LanguageInfo
import com.lorvotix.seltarix.main.ui.languages.WidgetLanguageList
import com.lorvotix.seltarix.rtc.integration.models.ChatOutgoingData
import com.lorvotix.seltarix.subtitles.Subtitle
import app.ui.ids.BaseSessionFragment
import app.ui.ids.HiltAudienceFragment
import app.ui.ids.EventsSubtitles as CaptionsState
import app.ui.ids.AudienceSessionArgs as ChatArgs
import com.lorvotix.seltarix.main.roles.audience.DeeplinkReceiver
import androidx.lifecycle.MutableLiveData as EventLiveData
import app.ui.ids.EventUpdateSignals as EventUpdateSignal
import app.ui.ids.EventsSignal
import app.ui.ids.EventsUI
import com.lorvotix.seltarix.main.roles.audience.FloorLanguage
import com.lorvotix.seltarix.main.databinding.FragmentAudienceAudioOnlyBinding
import common.PreferencesEntryPoint
import com.lorvotix.seltarix.R
import app.ui.ids.EventSession as SessionEvent
import app.ui.ids.SettingsEvent
import app.ui.ids.SessionEvent as TabCommunicationEvent
import app.ui.ids.ToolbarBinding
import com.lorvotix.seltarix.main.roles.audience.clearKeepScreenOn
import com.lorvotix.seltarix.main.roles.audience.displayName
import com.lorvotix.seltarix.main.roles.audience.isInterpreted
import com.lorvotix.seltarix.main.roles.audience.isPartnerBrand
import com.lorvotix.seltarix.main.roles.audience.isPrimaryBrand
import com.lorvotix.seltarix.main.roles.audience.isSponsoredBrand
import com.lorvotix.seltarix.main.roles.audience.keepScreenOn
import com.lorvotix.seltarix.main.roles.audience.loadImage
import com.lorvotix.seltarix.main.roles.audience.setIdle
import common.showCaptioningUpdateDialog
import common.showConnectionErrorDialog
import common.showLanguageUpdateDialog
import com.lorvotix.seltarix.main.roles.audience.toUserDetails
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Implements DeeplinkReceiver, so a deep link that arrives while this screen is up can replace the
 * token, report an error or prepare an exit. Each callback acts only through tabEvents or
 * VmAudience.
 */
class FragmentAudienceAudioSession :
    HiltAudienceFragment(R.layout.fragment_audience_audio_only),
    DeeplinkReceiver {

    companion object {
        /**
         * The four values are kept only in fields of this instance, not in its arguments Bundle.
         * newInstance is the only shown path that fills the lateinit widget and settings fields.
         */
        fun newInstance(
            includeToolbar: ToolbarBinding,
            widgetLanguageList: WidgetLanguageList,
            settingsEventData: EventLiveData<SettingsEvent>,
            tabEventData: EventLiveData<TabCommunicationEvent>,
        ): FragmentAudienceAudioSession {
            val fragment = FragmentAudienceAudioSession()
            // Called on the main thread, so the four fields are assigned before newInstance
            // returns, ahead of onViewCreated and initButtons, which read the lateinit fields.
            CoroutineScope(Job() + Dispatchers.Main.immediate).launch {
                fragment.toolbarBinding = includeToolbar
                fragment.widgetLanguageList = widgetLanguageList
                fragment.settingsEventData = settingsEventData
                fragment.tabEvents = tabEventData
            }
            return fragment
        }
    }

    /**
     * Scoped to this fragment by viewModels(), so it lives through view recreation and ends with
     * the fragment. The sponsor flags set in onCreate are kept there.
     */
    private val vmAudience: VmAudience by viewModels()

    private lateinit var widgetLanguageList: WidgetLanguageList
    private lateinit var settingsEventData: EventLiveData<SettingsEvent>

    /**
     * Nullable. setTitle and initButtons simply skip the toolbar while it is null.
     */
    private var toolbarBinding: ToolbarBinding? = null
    private lateinit var viewChatModel: VmChat
    private var isRequestPending = false
    /**
     * Set to true only by startCaptions, and only when captions are available. Set to false by
     * turnOffCaptions. refreshSubtitleLayout reads it to choose between the selected language's
     * name and "Off".
     */
    var hasCaptionsOn: Boolean = false
    /**
     * Mirrors the last CaptionsState observed. startCaptions and stopCaptions return at once while
     * it is false. onConnected and onDisconnected also use it to decide whether the captions
     * button is visible.
     */
    private var isCaptionsAvailable = false

    private val navArgs: ChatArgs by navArgs()
    private val binding: FragmentAudienceAudioOnlyBinding by FragmentViewBindingProperty(
        FragmentAudienceAudioOnlyBinding::bind,
    )

    var sessionProgress: SessionProgressDelegate by AutoClearedValue(this)

    /**
     * The lazy block runs once, on first read, without locking. If context is null at that moment,
     * the null is kept, and setBackgroundMusicPref then writes nothing for the rest of this
     * instance.
     */
    private val sharedPreferences: SharedPreferences? by lazy(LazyThreadSafetyMode.NONE) {
        context?.getEntryPoint(PreferencesEntryPoint::class.java)?.prefs()?.sharedPreferences
    }

    /**
     * This default channel is replaced by the one newInstance passes in. subscribeToEvents
     * observes whichever instance is held when the view is created.
     */
    private var tabEvents = EventLiveData<TabCommunicationEvent>()

    /**
     * The launcher is registered when the field is initialised, because registerForActivityResult
     * must be called before the fragment is created. The request may run from onStartRequested,
     * onWidgetLanguageSelected or onResume, and every result goes to onPermissionsResult.
     */
    private val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions(),
    ) { this.onPermissionsResult(it) }

    override fun getScreenName(): ScreenName {
        return ScreenName.SCREEN_CONTENT
    }

    override fun willTokenBeChanged(
        token: String,
        role: String?,
        eventId: String?,
        sessionId: String?,
        language: String?,
        source: String?,
    ) {
        // The view model decides whether the token differs. Only a different token disconnects and
        // hands the new token to the host. A repeated identical token does nothing.
        if (vmAudience.isTokenChanged(token)) {
            vmAudience.disconnect()
            tabEvents.postValue(TabCommunicationEvent.DeeplinkTokenReceived(token))
        }
    }

    override fun goToLogin(title: String, message: String) {
        tabEvents.postValue(TabCommunicationEvent.ErrorMessage(title, message))
    }

    override fun prepareToExitBecauseOfDeepLink() {
        vmAudience.disconnectForDeeplink()
    }

    override fun shouldWeShowConfirmationFragment() = showConfirmation

    fun getSession(): BaseVmSession<*> {
        return vmAudience
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Sponsor mode needs sponsor links with a non-null logoUrl and a flavor that passes one of
        // the three brand checks. It is switched on here, before any view exists, so that
        // setupSponsorLogo and setupWave in onViewCreated already see both flags.
        if (vmAudience.getSessionInfo().event.sponsorLinks != null) {
            val links = vmAudience.getSessionInfo().event.sponsorLinks!!
            if (links.logoUrl != null &&
                (
                    isPrimaryBrand(vmAudience.getAppConfig().flavor) ||
                        isSponsoredBrand(vmAudience.getAppConfig().flavor) ||
                        isPartnerBrand(vmAudience.getAppConfig().flavor)
                    )
            ) {
                vmAudience.setSponsorLogoEnabled(true)
                vmAudience.setSponsorLayoutEnabled(true)
            }
        }

        vmAudience.refreshState()

        // Both listeners use this fragment as lifecycle owner. A child dialog's OK result under
        // either key reopens the in-language picker or the caption-language picker.
        childFragmentManager.setFragmentResultListener(
            "DialogUpdateLanguageCommon_OK",
            this,
        ) { _, _ -> onSelectLanguageEvent() }
        childFragmentManager.setFragmentResultListener(
            "DialogUpdateCaptioningLanguageCommon_OK",
            this,
        ) { _, _ -> onCaptionsOffEvent() }
    }

    override fun onResume() {
        super.onResume()
        // The flag is cleared before launching, so the request fires once per pending set and not
        // on every resume.
        if (isRequestPending) {
            isRequestPending = false
            permissionLauncher.launch(vmAudience.getRequiredPermissions())
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Taken from the activity's ViewModelProvider, so every fragment of the same activity that
        // asks for VmChat gets this same instance.
        viewChatModel = ViewModelProvider(requireActivity()).get(VmChat::class.java)
        viewChatModel.setChatUserRole("_audience")

        // initButtons reads toolbarBinding and settingsEventData, and subscribeToEvents reads both
        // channels and viewChatModel. That is why viewChatModel is set first and newInstance must
        // have filled the fields.
        setupSponsorLogo()
        initButtons()
        setupWave()
        subscribeToEvents()
        setupEventLogo()

        // The picker calls onWidgetLanguageSelected with the chosen LanguageInfo. That is the same
        // path the host's IncomingLanguageChange event takes.
        AudienceLanguagePickerKt.attachAudienceLanguagePicker(
            this,
            binding.audioButton,
            widgetLanguageList,
            vmAudience,
            ::onWidgetLanguageSelected,
        )

        sessionProgress = SessionProgressKt.attachSessionProgress(
            this,
            vmAudience.getSessionEvents(),
            vmAudience,
        )

        // The settings panel is told whether background music is blocked. When it is blocked, the
        // "bg_music" preference is also written as false.
        settingsEventData.postValue(SettingsEvent.IsBackgroundMusicBlocked(navArgs.sessionData.event.isBackgroundMusicOff))

        if (navArgs.sessionData.event.isBackgroundMusicOff) setBackgroundMusicPref()

        // Ready is posted only after views, observers and delegates are in place.
        tabEvents.postValue(TabCommunicationEvent.Ready.INSTANCE)

        // Устанавливаем label для сессии
        binding.audioButton.setLabel(navArgs.sessionData.event.label)
    }

    private fun setBackgroundMusicPref() {
        sharedPreferences?.edit()
            ?.putBoolean("bg_music", false)
            ?.apply()
    }

    private fun setupSponsorLogo() {
        // onCreate enables sponsor mode for three flavors, but the logo image is loaded here only
        // for the sponsored-brand flavor. The click handler exists only when linkUrl was present
        // at setup, and it reads linkUrl again at click time.
        if (vmAudience.isSponsorLogoEnabled()) {
            if (vmAudience.getSessionInfo().event.sponsorLinks?.logoUrl != null &&
                isSponsoredBrand(vmAudience.getAppConfig().flavor)
            ) {
                binding.sponsorLogo.showView()
                binding.sponsorLogo.loadImage(
                    vmAudience.getSessionInfo().event.sponsorLinks?.logoUrl!!,
                )
                if (vmAudience.getSessionInfo().event.sponsorLinks?.linkUrl != null) {
                    binding.sponsorLogo.setOnClickListener {
                        tabEvents.postValue(
                            TabCommunicationEvent.SponsorLinkClicked(
                                vmAudience.getSessionInfo().event.sponsorLinks?.linkUrl!!,
                            ),
                        )
                    }
                }
            }
        }

        if (vmAudience.isSponsorLayoutEnabled()) {
            // With the sponsor layout active, togglePolls moves the guideline once here.
            togglePolls()
        }
    }

    private fun setupEventLogo() {
        val event: ModelEvent = navArgs.sessionData.event
        binding.ivEventLogo.setEventLogo(event.logo)
        setTitle(event.title, event.name)
    }

    private fun setTitle(title: String?, fallback: String?) {
        val text = if (title.isNullOrEmpty()) {
            fallback
        } else {
            title
        }
        toolbarBinding?.title?.text = text
    }

    // Moves the guideline to 90% of the layout
    private fun togglePolls() {
        val layoutParams = binding.guideline.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.guidePercent = 0.9f
        // Assigning layoutParams back, rather than only changing guidePercent, is what makes the
        // view request a new layout.
        binding.guideline.layoutParams = layoutParams
    }

    private fun initButtons() {
        toolbarBinding?.let { bindToolbarButtons(it, settingsEventData) }
        binding.apply {
            captionsButton.setOnClickListener { onCaptionsOffEvent() }
            muteButton.setOnToggleMuted { onMuted() }
            muteButton.setOnToggleUnMuted { onUnmuted() }
            audioButton.setOnClickListener { onSelectLanguageEvent() }
        }
    }

    private fun setupWave() {
        // onConnected, onStreamStarted, onStreamResumed and onDisconnected check this same flag
        // before touching the wave, so in sponsor mode the wave stays untouched after this point.
        if (vmAudience.isSponsorLayoutEnabled()) {
            binding.waveVisualization.invisibleView()
            binding.sponsorLogo.showView()
            binding.ivEventLogo.invisibleView()
        } else {
            binding.waveVisualization.setIdle(true)
            binding.sponsorLogo.hideView()
            binding.ivEventLogo.showView()
        }
    }

    private fun subscribeToEvents() {
        with(vmAudience) {
            // Every observer is bound to viewLifecycleOwner. Observers detach when the view is
            // destroyed and are registered again on the next onViewCreated. Inside
            // with(vmAudience), tabEvents and settingsEventData still resolve to this fragment's
            // fields.
            tabEvents.observe(viewLifecycleOwner, ::onTabEvent)
            settingsEventData.observe(viewLifecycleOwner, ::handleSettingsEvent)
            getSessionEvents().observe(viewLifecycleOwner, ::handleSessionEvent)
            getEventsSignals().observe(viewLifecycleOwner, ::onEventsSignal)
            getCaptionsState().observe(viewLifecycleOwner, ::onCaptionsState)
            getEventUpdates().observe(viewLifecycleOwner, ::onEventUpdate)
            getUiEvents().observe(viewLifecycleOwner, ::onEventsUi)
            vmAudience.getAudioLevel().observe(viewLifecycleOwner, ::onAudioLevel)
            viewChatModel._chatMessageFlow.observe(viewLifecycleOwner, ::onChatMessage)
        }
    }

    private fun handleSessionEvent(event: SessionEvent) {
        // Mute inverts its flag. enabled = true reaches onMuteChanged as isUnmuted = false and
        // mutes. Loud is only forwarded to settingsEventData, and this fragment observes that
        // channel, so the value comes back to handleSettingsEvent as setSpeaker.
        when (event) {
            is SessionEvent.Started -> onStartRequested()

            is SessionEvent.LanguageSelected -> event.language?.let(::onConnected)

            is SessionEvent.Reconnecting -> onReconnecting()

            is SessionEvent.IncomingLanguageChanged -> onLanguageChanged(event.language)

            is SessionEvent.ConnectionError -> onConnectionError(event.message)

            is SessionEvent.Starting -> onStreamStarted()

            is SessionEvent.Recovering -> onStreamResumed()

            SessionEvent.Disconnected -> onDisconnected()

            is SessionEvent.Mute -> onMuteChanged(!event.enabled)

            is SessionEvent.Loud -> settingsEventData.postValue(SettingsEvent.OnLoudspeakerChanged(event.enabled))

            is SessionEvent.SurveyLink -> tabEvents.postValue(TabCommunicationEvent.SurveyLinkReceived(event.url))

            else -> Timber.w("unhandled event: $event")
        }.exhaustive
    }

    private fun onStartRequested() {
        // A language is stored in the widget before connecting. If a permission request is needed,
        // onPermissionsResult then has a lastSelectedLanguage to select once the result arrives.
        if (widgetLanguageList.lastSelectedLanguage == null) {
            widgetLanguageList.lastSelectedLanguage = vmAudience.getDefaultLanguage()
        }
        if (vmAudience.arePermissionsGranted()) {
            vmAudience.connect()
        } else {
            permissionLauncher.launch(vmAudience.getRequiredPermissions())
        }
    }

    private fun onConnected(language: LanguageInfo) {
        keepScreenOn()
        if (!vmAudience.isSponsorLayoutEnabled()) {
            binding.waveVisualization.setIdle(false)
        }
        if (isCaptionsAvailable) {
            binding.captionsButton.showView()
        } else {
            binding.captionsButton.hideView()
        }
        // The captions button always starts connected sessions in its off look, whether it is
        // shown or not.
        updateCaptionsButton("Off")
        binding.muteButton.showView()
        updateNavBarIconColorOnConnected()
        updateAudioButton(language.displayName(requireContext()), language.isInterpreted())
        // Runs only when the flag is true, so it always passes false to setBackgroundMusicEnabled.
        if (navArgs.sessionData.event.isBackgroundMusicOff) {
            vmAudience.setBackgroundMusicEnabled(!navArgs.sessionData.event.isBackgroundMusicOff)
        }
        viewChatModel.updateUserDetailes(language.toUserDetails(requireContext()))
    }

    private fun onReconnecting() {}

    private fun onLanguageChanged(language: LanguageInfo) {
        updateAudioButton(language.displayName(requireContext()), language.isInterpreted())
        viewChatModel.updateUserDetailes(language.toUserDetails(requireContext()))
    }

    private fun onConnectionError(message: String?) {
        // The screen-on flag is cleared and the session disconnected before the dialog is shown. A
        // null message is shown as an empty string.
        clearKeepScreenOn()
        vmAudience.disconnect()
        showConnectionErrorDialog { message.orEmpty() }
        updateNavBarIconColorOnDisconnected()
    }

    private fun onStreamStarted() {
        if (!vmAudience.isSponsorLayoutEnabled()) {
            binding.waveVisualization.setFlatMode(false)
        }
    }

    private fun onStreamResumed() {
        if (!vmAudience.isSponsorLayoutEnabled()) {
            binding.waveVisualization.setIdle(false)
        }
    }

    private fun onDisconnected() {
        // The captions button is hidden only when captions are unavailable, so an available button
        // stays visible while disconnected. Stop goes to the host and Refresh goes to the settings
        // panel.
        clearKeepScreenOn()
        if (!vmAudience.isSponsorLayoutEnabled()) {
            binding.waveVisualization.setIdle(true)
        }
        vmAudience.refreshState()
        if (!isCaptionsAvailable) {
            binding.captionsButton.hideView()
        }
        updateNavBarIconColorOnDisconnected()
        tabEvents.postValue(TabCommunicationEvent.Stop.INSTANCE)
        settingsEventData.postValue(SettingsEvent.Refresh())
    }

    private fun onMuteChanged(isUnmuted: Boolean) {
        // This fragment also observes settingsEventData. The posted OnEnable therefore comes back
        // later to handleSettingsEvent, which calls setSoundEnabled and sets the same mute state
        // again.
        settingsEventData.postValue(SettingsEvent.OnEnable(isUnmuted))
        if (isUnmuted) {
            binding.muteButton.setMuteState(ButtonMute.MuteState.UnMuted)
            onUnmuted()
        } else {
            binding.muteButton.setMuteState(ButtonMute.MuteState.Muted)
            onMuted()
        }
    }

    private fun onUnmuted() {
        vmAudience.setAudioPlaying(true)
    }

    private fun onMuted() {
        vmAudience.setAudioPlaying(false)
    }

    private fun onEventsSignal(signal: EventsSignal) {
        when (signal) {
            is EventsSignal.Auth.Logout -> goToLogin(signal.title, signal.message)
            is EventsSignal.Floor.Closed -> closeSession()
            is EventsSignal.Floor.ActiveSpeaker -> onSpeakerChanged(signal)
            else -> Timber.d("Unhandled EventsSignal $signal")
        }
    }

    private fun onSpeakerChanged(signal: EventsSignal.Floor.ActiveSpeaker) {
        // Example: the current language has code "fr" and is enabled. An ActiveSpeaker signal with
        // code "fr" switches to floor audio, and one with "en" switches to interpreted audio.
        // Nothing changes when the current info is null or disabled.
        val code = vmAudience.getCurrentLanguageInfo()?.code
        if (vmAudience.getCurrentLanguageInfo()?.isEnabled == true) {
            if (signal.language.code == code) {
                vmAudience.useFloorAudio()
            } else {
                vmAudience.useInterpretedAudio()
            }
        }
    }

    private fun onCaptionsState(state: CaptionsState) {
        // The when has no else branch, so it lists every CaptionsState case. Any new case must be
        // mapped here.
        isCaptionsAvailable = when (state) {
            CaptionsState.Enabled -> true
            CaptionsState.Disabled -> false
        }
    }

    internal fun onEventUpdate(signal: EventUpdateSignal) {
        when (signal) {
            is EventUpdateSignal.RestartRequired -> onSessionTerminated(signal.message)
            EventUpdateSignal.Refresh -> refreshEvent()
            // Logo and title are read from getEventInfo here, while setupEventLogo uses navArgs,
            // so later changes follow the view model's copy.
            EventUpdateSignal.LogoChanged ->
                binding.ivEventLogo.setEventLogo(vmAudience.getEventInfo().event.logo)
            EventUpdateSignal.TitleChanged ->
                setTitle(vmAudience.getEventInfo().event.title, vmAudience.getEventInfo().event.name)
            is EventUpdateSignal.LanguagesLoaded -> updateLanguages(signal.languages, null, true)
            is EventUpdateSignal.LanguagesUpdated -> updateLanguages(signal.languages, signal.selected, false)
            is EventUpdateSignal.LanguageUpdate -> updateLanguage(signal.state, signal.language)
            else -> Timber.d("Unused event:$signal")
        }
    }

    private fun onSessionTerminated(message: String) {
        vmAudience.setSessionTerminated(true)
        vmAudience.disconnect()
        tabEvents.postValue(TabCommunicationEvent.EventUpdated(message))
    }

    private fun refreshEvent() {
        vmAudience.reloadEvent()
    }

    /**
     * LanguagesLoaded arrives with isInitial = true and no selection. LanguagesUpdated passes its
     * selection with isInitial = false.
     */
    private fun updateLanguages(languages: List<Language>, selected: List<LanguageInfo>?, isInitial: Boolean) {
        vmAudience.updateLanguages(languages, selected, isInitial, requireContext())
    }

    private fun updateLanguage(state: LanguageUpdateState, language: String) {
        // The captions-pending flag set by CAPTIONING is cleared by turnOffCaptions. The
        // language-pending flag set by the two LANGUAGE states is cleared by
        // onWidgetLanguageSelected. LANGUAGE_CAPTIONS switches captions off before marking the
        // language update.
        when (state) {
            LanguageUpdateState.CAPTIONING -> {
                vmAudience.setCaptionsUpdatePending(true)
                showCaptioningUpdateDialog { language }
            }
            LanguageUpdateState.LANGUAGE_CAPTIONS -> {
                turnOffCaptions()
                vmAudience.setLanguageUpdatePending(true)
                showLanguageUpdateDialog { language }
            }
            LanguageUpdateState.LANGUAGE -> {
                vmAudience.setLanguageUpdatePending(true)
                showLanguageUpdateDialog { language }
            }
            LanguageUpdateState.INCOMING, LanguageUpdateState.OUTGOING -> Timber.d("Not used here")
            LanguageUpdateState.OUTGOING_INCOMING -> Timber.d("Not used here")
        }
    }

    private fun onEventsUi(event: EventsUI) {
        when (event) {
            is EventsUI.CaptionStatus -> onCaptionsToggled(event)
            EventsUI.SessionClosed -> closeSession()
            else -> Timber.w("unhandled event: $event")
        }
    }

    private fun onCaptionsToggled(event: EventsUI.CaptionStatus) {
        setCaptionsEnabled(event.enabled)
    }

    private fun setCaptionsEnabled(enabled: Boolean) {
        if (enabled) {
            // Disabled is posted before stopCaptions runs. postValue delivers later on the main
            // thread, so isCaptionsAvailable is still true when stopCaptions checks it, and
            // captions are actually disabled.
            vmAudience.getCaptionsState().postValue(CaptionsState.Enabled)
            binding.captionsButton.showView()
        } else {
            binding.captionsButton.hideView()
            vmAudience.getCaptionsState().postValue(CaptionsState.Disabled)
            stopCaptions()
            tabEvents.postValue(TabCommunicationEvent.CaptionsOff(true))
            // Whether enabling or disabling, the button ends in its off look, and disabling also
            // resets the caption language to the "NONE" entry.
            vmAudience.setCaptionLanguage(LanguageInfo("NONE", "None"))
        }
        updateCaptionsButton("Off")
    }

    private fun closeSession() {
        // Both Floor.Closed and EventsUI.SessionClosed lead here. The check lets finishSession and
        // clearSession run only while the session is not yet closed.
        if (!vmAudience.isSessionClosed()) {
            vmAudience.finishSession()
            vmAudience.clearSession()
        }
    }

    internal fun onTabEvent(event: TabCommunicationEvent?) {
        // Events this fragment posts to tabEvents come back here too. CaptionsOff, which
        // setCaptionsEnabled and stopCaptions both post, ends in turnOffCaptions.
        when (event) {
            is TabCommunicationEvent.CaptionsOff -> turnOffCaptions()
            is TabCommunicationEvent.IncomingLanguageChange -> onWidgetLanguageSelected(event.currentLanguageInfo)
            is TabCommunicationEvent.CaptionLanguageSelected -> onCaptionLanguageSelected(event.selectedLanguageInfo)
            else -> Timber.d("Unhandled TabCommunicationEvent $event")
        }
    }

    private fun onWidgetLanguageSelected(language: LanguageInfo) {
        // Without the permissions, the language passed in is not selected. onPermissionsResult
        // later selects the widget's lastSelectedLanguage instead. The widget is hidden in both
        // cases.
        vmAudience.setLanguageUpdatePending(false)
        if (vmAudience.arePermissionsGranted()) {
            vmAudience.selectLanguage(language)
        } else {
            permissionLauncher.launch(vmAudience.getRequiredPermissions())
        }
        widgetLanguageList.hideView()
        updateNavBarIconColorOnWidgetClosed(vmAudience.arePermissionsGranted())
        trackCurrentScreen()
    }

    private fun onCaptionLanguageSelected(language: LanguageInfo?) {
        language?.let {
            vmAudience.setCaptionLanguage(it)
            val ioScope = CoroutineScope(Job() + Dispatchers.IO)
            val mainScope = CoroutineScope(Job() + Dispatchers.Main)
            // The two picker options are matched by equality with LanguageBottomDialogFragment's
            // entries. The floor option starts captions with FloorLanguage's code and shows
            // FloorLanguage's name. Any other entry uses its own code and name.
            if (it == LanguageBottomDialogFragment.captionsOff) {
                updateCaptionsButton("Off")
                stopCaptions()
                tabEvents.postValue(TabCommunicationEvent.CaptionsOff(false))
            } else if (it == LanguageBottomDialogFragment.floorCaptions) {
                startCaptions(FloorLanguage.code)
                tabEvents.postValue(TabCommunicationEvent.CaptionsOn(true))
                updateCaptionsButton(FloorLanguage.name)
                ioScope.launch {
                    mainScope.launch { tabEvents.postValue(TabCommunicationEvent.CaptionsOn(true)) }
                }
            } else {
                startCaptions(it.code)
                tabEvents.postValue(TabCommunicationEvent.CaptionsOn(true))
                updateCaptionsButton(it.name)
                ioScope.launch {
                    mainScope.launch { tabEvents.postValue(TabCommunicationEvent.CaptionsOn(true)) }
                }
            }
        }
    }

    internal fun stopCaptions() {
        // Posts CaptionsOff(false), which this fragment observes. onTabEvent then calls
        // turnOffCaptions, whose check on an empty button text ends the loop.
        if (!isCaptionsAvailable) {
            return
        }
        tabEvents.postValue(TabCommunicationEvent.CaptionsOff(false))
        Analytics.trackCaptions(false)
        vmAudience.disableCaptions()
    }

    private fun startCaptions(code: String) {
        if (!isCaptionsAvailable) {
            return
        }
        Analytics.trackCaptions(true)
        hasCaptionsOn = true
        vmAudience.enableCaptions(code)
    }

    private fun turnOffCaptions() {
        // The pending flag and hasCaptionsOn are reset even when the early return below is taken.
        vmAudience.setCaptionsUpdatePending(false)
        hasCaptionsOn = false
        // updateCaptionsButton("Off") leaves the button without text: already off, nothing more to
        // do. stopCaptions posts the CaptionsOff this screen observes itself, so this ends the round.
        if (binding.captionsButton.text.isNullOrEmpty()) {
            return
        }
        updateCaptionsButton("Off")
        stopCaptions()
    }

    private fun updateCaptionsButton(label: String) {
        // "Off" clears the button text, and turnOffCaptions treats that empty text as the
        // captions-off state. Any other label is shown with the on background.
        if (label == "Off") {
            binding.captionsButton.clearText()
            binding.captionsButton.setBackgroundResource(R.drawable.bg_compact_button_off)
        } else {
            binding.captionsButton.showText(label)
            binding.captionsButton.setBackgroundResource(R.drawable.bg_compact_button_on)
        }
    }

    private fun updateAudioButton(language: String, isInterpreted: Boolean) {
        // The same toLanguageLabel result goes into the visible label and the content description.
        binding.audioButton.setLanguage(language.toLanguageLabel(), isInterpreted)
        binding.audioButton.contentDescription =
            getString(R.string.cd_btn_change_in_lang, language.toLanguageLabel())
    }

    private fun onChatMessage(data: ChatOutgoingData?) {
        if (data != null) {
            vmAudience.sendChatMessage(data)
        }
    }

    private fun handleSettingsEvent(event: SettingsEvent?) {
        when (event) {
            is SettingsEvent.OnEnable -> {
                vmAudience.setSoundEnabled(event.isEnabled)
                binding.muteButton.setMuteState(if (event.isEnabled) ButtonMute.MuteState.UnMuted else ButtonMute.MuteState.Muted)
            }
            is SettingsEvent.OnPlayMusicChanged -> vmAudience.setBackgroundMusicEnabled(event.backgroundMusicOn)
            is SettingsEvent.OnLoudspeakerChanged -> vmAudience.setSpeaker(event.loudspeakerOn)
            else -> Timber.d("Event not used in Interpreter $event")
        }
    }

    private fun onPermissionsResult(result: Map<String, Boolean>) {
        // Permissions missing from the result map count as not granted.
        val btn: Boolean = result.get(Manifest.permission.BLUETOOTH) ?: false
        val btc: Boolean = result.get(Manifest.permission.BLUETOOTH_CONNECT) ?: false

        // On Android 12 (S) and later, both flags must be true before the widget's last language
        // is selected. Otherwise the rationale is shown. Before S the result is not checked. A
        // null lastSelectedLanguage selects nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (btn && btc) {
                widgetLanguageList.lastSelectedLanguage?.let(vmAudience::selectLanguage)
            } else {
                showPermissionsRationale(result)
            }
        } else {
            widgetLanguageList.lastSelectedLanguage?.let(vmAudience::selectLanguage)
        }
    }

    private fun onSelectLanguageEvent() {
        // The host opens the picker from the current language and the full list. A choice comes
        // back as IncomingLanguageChange through onTabEvent.
        tabEvents.postValue(
            TabCommunicationEvent.AudienceLanguageChange(
                vmAudience.getCurrentLanguageInfo(),
                vmAudience.getLanguageList(),
            ),
        )
        Analytics.trackScreen(this, ScreenName.SCREEN_SELECT_IN_LANGUAGE)
        Analytics.trackEvent(TrackEvents.IN_LANG_BTN_CLICK)
    }

    private fun onCaptionsOffEvent() {
        // The caption list is built for the event's floor language, which is null when the event
        // has no captions settings. The currently selected language is sent with it so the host
        // can mark it.
        val floorLanguage = vmAudience.getEventInfo().event.captions?.floorLanguage
        val languages = vmAudience.buildLanguageListForSource(floorLanguage)
        tabEvents.postValue(
            TabCommunicationEvent.CaptionLanguageChange(
                vmAudience.getSelectedLanguage(),
                languages,
                true,
            ),
        )
    }

    fun releaseWave() {
        // The binding is touched only when the view was created. The wave animation is stopped
        // only while it is visible, and the keyboard is hidden either way.
        if (onCreateViewCalled) {
            if (binding.waveVisualization.isVisible) {
                binding.waveVisualization.stopAnimation()
            }
            hideKeyboard()
        }
    }

    fun getCaptionsState(): EventLiveData<CaptionsState> {
        return vmAudience.getCaptionsState()
    }

    /**
     * The original subtitle stream, as opposed to getCaptions, which returns the translated one.
     */
    fun getSubtitles(): LiveData<Subtitle> {
        return vmAudience.getOriginalSubtitles()
    }

    fun getCaptions(): LiveData<Subtitle> {
        return vmAudience.getTranslatedSubtitles()
    }

    /** The captions panel: available (Enabled) or not, for the main screen's captions tab. */
    val micStateFlow: LiveData<CaptionsState> get() = vmAudience.getCaptionsState()

    /** The captions button shows the captions state again. */
    fun refreshSubtitleLayout() {
        // The pager selects the role page before the page's view exists.
        if (view != null) updateCaptionsButton(if (hasCaptionsOn) vmAudience.getSelectedLanguage().langName else "Off")
    }

    // The handlers under the names the method references in this package call them by.
    internal fun onEvent(event: SessionEvent) = handleSessionEvent(event)

    /**
     * Pure aliases. Each forwards to the private handler unchanged, so behaviour lives only in the
     * handlers above.
     */
    internal fun onEvent(signal: EventsSignal) = onEventsSignal(signal)

    internal fun onEvent(state: CaptionsState) = onCaptionsState(state)

    internal fun onUIEvent(event: EventsUI) = onEventsUi(event)

    internal fun onSettingsEvent(event: SettingsEvent) = handleSettingsEvent(event)

    internal fun onChatOutgoingEvent(data: ChatOutgoingData) = onChatMessage(data)

    internal fun onAudioLevelUpdated(level: Float) = onAudioLevel(level)

    internal fun onMuteAction() = onMuted()

    internal fun onUnmuteAction() = onUnmuted()

    internal fun onIncomingLanguageSelected(language: LanguageInfo) = onWidgetLanguageSelected(language)

    private fun onAudioLevel(volume: Float) {
        // The level is passed to the audio button unchanged, with no scaling or clamping here.
        binding.audioButton.setLevel(volume)
    }
}
