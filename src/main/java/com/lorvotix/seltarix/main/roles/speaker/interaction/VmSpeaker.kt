package com.lorvotix.seltarix.main.roles.speaker.interaction

import android.app.Application
import android.content.SharedPreferences
import android.os.Build
import androidx.core.content.edit
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.lorvotix.headsetlistener.LiveDataHeadsetListener
import com.lorvotix.seltarix.analytics.Analytics
import com.lorvotix.seltarix.analytics.TrackEvents
import com.lorvotix.seltarix.authorization.interaction.usecase.UseCaseGetRoom
import com.lorvotix.seltarix.authorization.rest.RestClient
import com.lorvotix.seltarix.core.utils.PermissionGroups
import com.lorvotix.seltarix.core.utils.getActivityViewModel
import com.lorvotix.seltarix.datastore.database.AppDatabase
import app.ui.ids.EventSession
import common.PreferencesEntryPoint
import com.lorvotix.seltarix.main.roles.speaker.StreamingOption
import com.lorvotix.seltarix.main.roles.speaker.StreamingOptionListener
import com.lorvotix.seltarix.main.roles.speaker.service.ServiceSpeaker
import com.lorvotix.seltarix.main.session.BaseVmPublishableSession
import app.ui.ids.QualityAnalyzer as QAnalyzer
import app.ui.ids.PlayerSettings as SessionDataStorage
import com.lorvotix.seltarix.main.session.SessionMetadataHandler
import com.lorvotix.seltarix.main.session.StringSubtitlesDelegate
import common.SubtitlesDelegate as SubtitleRepository
import com.lorvotix.seltarix.main.session.getRoom
import com.lorvotix.seltarix.main.ui.languages.LanguageInfo
import com.lorvotix.seltarix.metadata.interaction.UseCaseSetSpeakerNonSrcSessionTokenMetadata
import com.lorvotix.seltarix.datastore.database.entities.ChatData
import com.lorvotix.seltarix.rtc.integration.models.ChatOutgoingData
import com.lorvotix.seltarix.rtc.integration.models.IncomingSignal
import com.lorvotix.seltarix.subtitles.SubtitleProvider
import com.lorvotix.seltarix.voting.Polling
import dagger.Lazy
import javax.inject.Provider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.cancel
import app.ui.ids.CameraState
import app.ui.ids.EventUpdateSignals
import app.ui.ids.EventsSubtitles
import com.lorvotix.seltarix.datastore.models.ModelRoom
import kotlinx.coroutines.flow.SharedFlow
import app.ui.ids.ConnectionState
import app.ui.ids.EventsSignal
import app.ui.ids.EventsUI
import app.ui.ids.HostState as HostEvent
import com.lorvotix.seltarix.main.EventsLanguageInOut.Speaker as LanguageSelection
import android.content.Context
import com.lorvotix.seltarix.datastore.models.Language
import com.lorvotix.seltarix.subtitles.Subtitle
import common.Logger

class VmSpeaker(
    app: Application,
    handle: SavedStateHandle,
    setSessionTokenMetadata: UseCaseSetSpeakerNonSrcSessionTokenMetadata,
    private val pollingApiService: Lazy<Polling>,
    headsetListener: LiveDataHeadsetListener,
    qAnalyzerProvider: Provider<QAnalyzer>,
    sessionDataStorage: SessionDataStorage,
    subtitleProvider: Lazy<SubtitleProvider>,
    restClient: Provider<RestClient>,
    getRoom: UseCaseGetRoom,
) : BaseVmPublishableSession<ServiceSpeaker>(app, handle, handle.getRoom(), headsetListener, sessionDataStorage, qAnalyzerProvider, restClient, getRoom), StreamingOptionListener {

    // Incoming signals
    private var speakerSignal: MutableLiveData<IncomingSignal> = MutableLiveData<IncomingSignal>()

    // Outgoing chat data
    private var chatData: MutableLiveData<ChatOutgoingData> = MutableLiveData<ChatOutgoingData>()

    // Handles classroom-related state of the speaker session
    private val classroomManager = VmSpeakerClassroomDelegate(
        this,
        currentRoom.event.classroomSettings(),
        sessionDataStorage
    )

    // Lazy-loaded instance of the application database
    private val database: AppDatabase by lazy { AppDatabase.Companion.getDatabase(app) }

    // Delegate for managing subtitles during the speaker session
    private val subtitleRepository: SubtitleRepository = StringSubtitlesDelegate(subtitleProvider, viewModelScope)

    // Tracks the selected language and whether other languages are available
    val languageFlow = MutableLiveData<LanguageSelection>()

    val speakerEvents: LiveData<HostEvent> = classroomManager.hostEvents

    val headsetLiveData: LiveData<ConnectionState> = classroomManager.connectionStates

    val signalsLiveData: LiveData<EventsSignal> = classroomManager.signalEvents

    val pollsLiveData: LiveData<EventsUI> = classroomManager.captionStates

    // State of the running poll
    val pollResultFlow = MutableLiveData<PollState>()

    private val metadataHandler = SessionMetadataHandler(
        setSessionTokenMetadata = setSessionTokenMetadata,
        useCache = true
    )

    // Lazy-loaded shared preferences for storing local data
    private val sharedPreferences: SharedPreferences by lazy(LazyThreadSafetyMode.NONE) {
        // This is read only on first use and is not synchronised, so it is meant to be touched
        // from the main thread.
        getActivityViewModel(PreferencesEntryPoint::class.java).prefs().getPreferences()
    }

    // Permissions required on the running API level
    val requiredPermissions: Array<String>
        get() = when {
            // API 31–32 use one permission set and API 33 and newer use another. Anything older
            // falls back to the legacy set.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU -> PermissionGroups.permissionsApi31()
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> PermissionGroups.permissionsApi33()
            else -> PermissionGroups.permissionsLegacy()
        }

    // Switches the camera
    fun switchCamera() {
        currentService()?.switchCamera()
        Analytics.track(TrackEvents.STREAMING_SWITCH_CAMERA_BTN_CLICK)
    }

    /**
     * availableLanguages.first() throws if the room lists no languages. The "other languages
     * available" flag is true only when more than one language exists.
     */
    init {
        // Sets the default selected language and availability of other languages
        selectIncomingLangInfo(availableLanguages.first())
        // The previous and the current language start out equal, so a restore before any change
        // keeps the default.
        rememberIncomingLangInfo(selectedIncomingLangInfo)
        languageFlow.value = LanguageSelection.Changed(checkNotNull(selectedIncomingLangInfo), availableLanguages.size > 1)
        // Each new view model starts with the loudspeaker off and saves false, so a value stored
        // by an earlier session is overwritten.
        resetLoudspeaker()
    }

    // Changes the language of the incoming stream
    fun changeLanguage(langInfo: LanguageInfo) {
        // Without a bound service nothing changes, and even the selection is left untouched.
        val serviceSpeaker = currentService() ?: return

        // The current choice is stored as the previous one before the new one is selected, so
        // restoreIncomingLangInfo can go back if the switch fails.
        rememberIncomingLangInfo(selectedIncomingLangInfo)
        selectIncomingLangInfo(langInfo)

        // A connected service switches in place. Otherwise connect() sets up a session for the
        // language that has just been selected.
        if (serviceSpeaker.isConnected()) {
            changeIncomingLanguageIfConnected(serviceSpeaker, langInfo)
        } else {
            connect()
        }
    }

    // Restores the previously selected language
    override fun restoreIncomingLangInfo() {
        // The previous language is selected again here, before the base class runs its own restore
        // steps.
        selectIncomingLangInfo(prevSelectedIncomingLangInfo)
        super.restoreIncomingLangInfo()
    }

    override suspend fun connectService(serviceSpeaker: ServiceSpeaker) {
        // Clear any token metadata from an earlier connection first, so a reconnect fetches a
        // token for the session chosen now and not for the old one.
        metadataHandler.clear()

        sessionEvents.value = EventSession.Loading
        // Session matching the selected language
        val session = findSessionByLanguage(selectedIncomingLangInfo) ?: error(
            "Can't find session with language code: ${selectedIncomingLangInfo?.langCode}"
        )
        val token = metadataHandler.fetchToken(session)
        serviceSpeaker.connect(
            isStreamingEnabled(),
            session.streamSessionId,
            token,
            checkNotNull(selectedIncomingLangInfo),
        )
    }

    // Handles the user's streaming choice
    override fun onStreamingOptionSelected(option: StreamingOption) {
        Analytics.logStreamingOptionSelected(option.name)

        classroomManager.onStreamingOptionSelected(option)
    }

    // Turns the loudspeaker off and stores that choice
    fun resetLoudspeaker() {
        setVoiceActive(false)
        sharedPreferences.edit { putBoolean("use_loudspeaker", false) }
    }

    fun disableCamera() {
        currentService()?.setVideoEnabled(false)
        Analytics.track(TrackEvents.STREAMING_DISABLE_CAMERA_BTN_CLICK)
    }

    // Handles the cancellation of the streaming option selection process
    override fun onStreamingOptionCancelled() {
        Analytics.track(TrackEvents.STREAMING_OPTION_SELECTION_CANCELLED)

        classroomManager.onServiceDisconnected()
    }

    fun enableCamera() {
        currentService()?.setVideoEnabled(true)
        Analytics.track(TrackEvents.STREAMING_ENABLE_CAMERA_BTN_CLICK)
    }

    // Fetches the currently active poll and updates the poll result state
    fun fetchRunningPoll() {
        // Nothing is requested when polling is off for the event, and pollResultFlow keeps its
        // last value.
        if (!currentRoom.event.isPollingEnabled()) return

        viewModelScope.launch {
            // A failed request and a missing poll both give None. A poll that has not finished
            // gives Active(1), and a finished one gives Active(0).
            pollResultFlow.value = pollingApiService.get().getRunningPoll()
                .getOrNull()
                ?.let { poll ->
                    PollState.Active(if (!poll.isFinished()) 1 else 0)
                } ?: PollState.None
        }
    }

    /**
     * Every collector runs in the given scope, so all of them stop together when that scope is
     * cancelled.
     */
    override fun CoroutineScope.initServiceSubscriptions(service: ServiceSpeaker) {
        // The event's MQTT connection: the moderator's signals come through it
        service.connectMqtt()
        launch {
            service.sessionEvents()
                .map { mapServiceEvent(it) }
                .collect(::onEvent)
        }

        launch {
            service.speakerEvents.collect {
                channel.emit(it)
            }
        }

        launch {
            service.inputLevel.collect {
                volumeLevel.value = it
            }
        }

        launch {
            service.outputLevel.collect {
                audioLevel.value = it
            }
        }

        launch {
            classroomManager.onServiceBound(service)
        }
    }

    /**
     * Starting and Stopping events are replaced with Started and Stopped events that carry the
     * current language. Updated events get their language resolved, and all other events pass
     * through as they are.
     */
    private fun mapServiceEvent(event: EventSession): EventSession = when (event) {
        is EventSession.Starting -> EventSession.Started(selectedIncomingLangInfo, isStreamingEnabled())
        is EventSession.Stopping -> EventSession.Stopped(selectedIncomingLangInfo)
        is EventSession.Updated -> event.copy(language = resolveLanguage(event.language))
        else -> event
    }

    /**
     * The language is remembered on both start and stop, so a later restore falls back to the
     * language that was live. A poll is fetched only when a session starts.
     */
    private fun onEvent(event: EventSession) {
        when (event) {
            is EventSession.Started -> {
                rememberIncomingLangInfo(selectedIncomingLangInfo)
                fetchRunningPoll()
            }
            is EventSession.Stopped -> {
                rememberIncomingLangInfo(selectedIncomingLangInfo)
            }
            else -> {}
        }
        // This is set after the side effects above, so observers see the event once the language
        // is remembered.
        sessionEvents.value = event
    }

    private fun resolveLanguage(language: LanguageInfo?): LanguageInfo? =
        availableLanguages.find { it.langCode == language?.langCode } ?: language

    override fun CoroutineScope.onSessionConnected(
        service: ServiceSpeaker
    ) = Unit

    override suspend fun createSession(application: Application): ServiceSpeaker = ServiceSpeaker.bind(application)

    override fun stopStreaming() {
        currentService()?.stopStreaming()
    }

    fun cancelService() {
        currentService()?.cancel()
    }

    fun stopClassroom() {
        classroomManager.stopStreaming()
    }

    // Provides access to the subtitle repository
    override fun getSubtitleRepository(): SubtitleRepository = subtitleRepository

    // Handles the change of the incoming language while connected
    fun changeIncomingLanguageIfConnected(serviceSpeaker: ServiceSpeaker, selectedLangInfo: LanguageInfo) {
        viewModelScope.launch {
            // For "SRC" the session of the language selected before is looked up, so the service
            // can be told which session it is leaving. Every other language code yields null here.
            val logPref = when (selectedLangInfo.langCode) {
                "SRC" -> {
                    val prevSelectedSession = findSessionByLanguage(prevSelectedIncomingLangInfo) ?: error(
                        "Can't find session with language code: ${prevSelectedIncomingLangInfo?.langCode}"
                    )
                    prevSelectedSession.streamSessionId
                }

                else -> null
            }

            val translateToSession = findSessionByLanguage(selectedLangInfo) ?: error(
                "Can't find session with language code: ${selectedLangInfo.langCode}"
            )
            val channelLangCode = translateToSession.streamSessionId

            // The state drops to Idle only when a token has to be requested for the target session
            // (a language session not joined before); the floor and known sessions keep it.
            if (metadataHandler.isUpdateMetadataRequired(translateToSession)) {
                sessionEvents.value = EventSession.Idle
            }

            val token = metadataHandler.fetchToken(translateToSession)
            serviceSpeaker.joinSession(channelLangCode, token)
            // "SRC" calls requestLanguage with the previous session id, and any other code calls
            // switchLanguage with the new session id. This always runs after joinSession has
            // joined the target session.
            when (selectedLangInfo.langCode) {
                "SRC" -> {
                    logPref?.let { serviceSpeaker.requestLanguage(it, selectedLangInfo) }
                }

                else -> serviceSpeaker.switchLanguage(channelLangCode, selectedLangInfo)
            }
        }
    }

    fun muteMicrophone() {
        currentService()?.setScreenShare(false)
    }

    fun unmuteMicrophone() {
        currentService()?.setScreenShare(true)
    }

    /**
     * Streaming counts as enabled exactly when the classroom delegate reports that it is ready.
     */
    fun isStreamingEnabled(): Boolean = classroomManager.isReady

    fun resetClassroom() {
        classroomManager.resumeService()
    }

    /**
     * This replaces the held reference, so anything written to the earlier holder is no longer
     * seen here.
     */
    fun setChatMessageFlow(_chatMessagesFlow: MutableLiveData<ChatOutgoingData>) {
        chatData = _chatMessagesFlow
    }

    fun setVolume(volumeLevel: Float) {
        currentService()?.setVolume(volumeLevel)
    }

    // Stores chat data in the database
    fun sendChatData(chatData: ChatData) {
        // The insert runs on the IO dispatcher so the database write stays off the main thread.
        viewModelScope.launch(Dispatchers.IO) {
            database.chatDao().insert(chatData)
        }
    }

    fun setSpeakerMuted(value: Boolean) {
        setSessionMuted(value)
    }

    fun setChatFlow(chatFlow: MutableLiveData<IncomingSignal>) {
        speakerSignal = chatFlow
    }

    fun restartStreaming() {
        currentService()?.restartStreaming()
    }

    // Raises the hand in a classroom, or lowers it while it is raised
    fun toggleHand() {
        currentService()?.setHandRaised(headsetLiveData.value != ConnectionState.Waiting)
    }


    // The screen's state: what it watches, shows and picks
    private var watchedStreamId: String? = null
    private var isWatchingStream = false
    private var isLanguagePickerOpened = false
    private var isCaptionsPickerOpened = false

    // The captions panel: enabled or disabled
    val captioningState = MutableLiveData<EventsSubtitles>()

    // The language the captions are shown in
    var captionsLanguage: LanguageInfo? = null
        private set

    val sessionData: ModelRoom get() = currentRoom

    val languages: List<LanguageInfo> get() = availableLanguages

    val incomingLanguage: LanguageInfo? get() = selectedIncomingLangInfo

    val languageOptions: List<LanguageInfo> get() = availableLanguages

    // The classroom's signals that end the session on the screen (sent to the lobby, logged out)
    val sessionExit: LiveData<EventsSignal> get() = signalsLiveData

    val inputLevel: LiveData<Float> get() = volumeLevel

    val outputLevel: LiveData<Float> get() = audioLevel

    val updateSignals: LiveData<EventUpdateSignals> get() = errorEvents

    val uiEvents: LiveData<EventsUI> get() = pollsLiveData

    val streamState: SharedFlow<CameraState> get() = flow

    var chatMessageFlow: MutableLiveData<ChatOutgoingData>
        get() = chatData
        @JvmName("replaceChatMessageFlow")
        set(value) = setChatMessageFlow(value)

    fun requiredPermissions(): Array<String> = requiredPermissions

    fun isConnected(): Boolean = isSessionConnected()

    fun isFullscreen(): Boolean = isFullscreenMode

    fun setFullscreen(fullscreen: Boolean) {
        isFullscreenMode = fullscreen
    }

    // With the permissions granted the speaker connects to the selected language's session
    fun onPermissionsGranted() {
        connect()
    }

    fun changeIncomingLanguage(langInfo: LanguageInfo) = changeLanguage(langInfo)

    fun toggleMicrophone() = onMicClick()

    // Turns the own camera off while it is on, and on while it is off
    fun toggleCamera() {
        if (isOutgoingVideoEnabled) disableCamera() else enableCamera()
    }

    fun setVideoActive(active: Boolean) {
        isOutgoingVideoEnabled = active
    }

    fun hasLocalVideo(): Boolean = isOutgoingVideoEnabled

    fun isVideoEnabled(): Boolean = isIncomingVideoEnabled

    fun setWatchingStream(watching: Boolean) {
        isWatchingStream = watching
    }

    // Watching another speaker's stream: it is subscribed while played, dropped while paused or stopped
    fun playStream(streamId: String) {
        watchedStreamId = streamId
        onStreamEnabled(streamId)
    }

    fun pauseStream(streamId: String) {
        onStreamDisabled(streamId)
    }

    fun resumeStream(streamId: String) {
        if (isWatchingStream) playStream(streamId)
    }

    fun stopStream() {
        watchedStreamId?.let { onStreamDisabled(it) }
        watchedStreamId = null
    }

    fun setAudioOn(on: Boolean) {
        if (on) unmuteOutgoing() else muteOutgoing()
    }

    // The audio the speaker hears on or off (the microphone follows its own buttons)
    fun setAudioSetting(enabled: Boolean) {
        setSessionMuted(!enabled)
    }

    fun startCaptioning(languageCode: String) {
        setSubtitlesEnabled(true)
        changeSubtitleLanguage(languageCode)
    }

    fun stopCaptioning() {
        setSubtitlesEnabled(false)
        releaseSubtitles()
    }

    fun setCaptionsLanguage(langInfo: LanguageInfo) {
        captionsLanguage = langInfo
    }

    fun setCaptionsPickerOpened(opened: Boolean) {
        isCaptionsPickerOpened = opened
    }

    fun setLanguagePickerOpened(opened: Boolean) {
        isLanguagePickerOpened = opened
    }

    fun setIncomingChatFlow(chatFlow: MutableLiveData<IncomingSignal>) = setChatFlow(chatFlow)

    fun setEventChanged(changed: Boolean) = setUpdatingEvent(changed)

    fun shouldReconnect(token: String): Boolean = isTokenChanged(token)

    fun reloadEvent() = updateEventInfo()

    val pollsEvents: LiveData<PollState> get() = pollResultFlow

    val subtitleUpdates: LiveData<Subtitle> get() = secondarySubtitles

    // The classroom's course (idle, waiting for the host, on the stage) and the host's presence
    val streamMessages: LiveData<ConnectionState> get() = headsetLiveData

    val hostPresence: LiveData<HostEvent> get() = speakerEvents

    // The caption languages of the event that the given list names, all of them without a list
    fun getCaptionLanguages(languages: List<Language>?): List<LanguageInfo> =
        languages?.let { list -> captionLanguages.filter { info -> list.any { it.code == info.langCode } } } ?: captionLanguages

    fun updateLanguages(languages: List<Language>, selected: List<LanguageInfo>?, initial: Boolean, context: Context) =
        onLanguagesUpdated(languages, selected, initial, context)

    fun reload() = updateEventInfo()

    // The auto-volume setting is kept with the other audio settings
    fun setAutoVolumeEnabled(enabled: Boolean) {
        sharedPreferences.edit { putBoolean("use_autovolume", enabled) }
    }

    fun setZoom(zoom: Float) {
        currentService()?.setZoom(zoom)
    }

    // The service reported the microphone on or off
    fun onMuteToggled() {
        Logger.debug("speaker microphone toggled")
    }

    // The streaming choice (audio, or audio and video) is offered again
    fun openStreamSettings() {
        classroomManager.signalEvents.post(EventsSignal.Event.Unavailable)
    }

    // After the session ended nothing is watched and the screen leaves fullscreen
    fun onSessionEnded() {
        stopStream()
        isWatchingStream = false
        isFullscreenMode = false
    }
}
