/*
 * Shared view model for a live event session screen. At creation it builds the subclass's session
 * service in the background, then drives connecting, disconnecting and leaving through it. It
 * exposes LiveData for navigation, errors, transcript access and subtitles. Subclasses supply the
 * service, its subscriptions, the steps run before each start and the subtitle source. The base
 * calls createSession, then both subscription hooks, then onSessionConnected, in that order. The
 * current room is held here and swapped by updateEventInfo, and language lists are derived from it
 * on demand.
 */
package com.lorvotix.seltarix.main.session

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.ui.ids.EventSession
import app.ui.ids.EventUpdateSignals
import app.ui.ids.EventsSubtitles
import common.LanguageEndpointMode
import common.LanguageListFactory
import common.NavigationEvent
import common.RoomData
import common.RoomUpdates
import shared.ServiceController as Session
import common.SessionCloser
import app.ui.ids.PlayerSettings
import androidx.lifecycle.SingleLiveEvent
import common.SubtitlesDelegate as SubtitleRepository
import common.isEnabled
import common.isGranted
import common.saveable
import com.lorvotix.headsetlistener.LiveDataHeadsetListener
import com.lorvotix.seltarix.R
import com.lorvotix.seltarix.analytics.Analytics
import com.lorvotix.seltarix.analytics.TrackEvents
import com.lorvotix.seltarix.authorization.interaction.usecase.UseCaseGetRoom
import com.lorvotix.seltarix.authorization.rest.EntityCheckTokenEventData
import com.lorvotix.seltarix.authorization.rest.RestClient
import com.lorvotix.seltarix.core.utils.getApplicationString
import com.lorvotix.seltarix.datastore.models.ModelRoom
import com.lorvotix.seltarix.datastore.models.SponsorLinks
import com.lorvotix.seltarix.main.ui.languages.LanguageBottomDialogFragment
import com.lorvotix.seltarix.main.ui.languages.LanguageInfo
import com.lorvotix.seltarix.rtc.integration.ErrorCode
import com.lorvotix.seltarix.subtitles.Subtitle
import dagger.hilt.EntryPoints
import javax.inject.Provider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * S is the service type the subclass creates. Every call into it goes through the nullable session
 * field, which stays null until createSession returns.
 */
abstract class BaseVmSession<S : Session>(
    app: Application,
    savedStateHandle: SavedStateHandle,
    private val sessionDataStorage: PlayerSettings,
    roomInfo: ModelRoom,
    private val headsetListener: LiveDataHeadsetListener,
    private val restClient: Provider<RestClient>,
    private val getRoom: UseCaseGetRoom
) : AndroidViewModel(app), SessionCloser {

    /**
     * Holds the latest connect attempt, so a new connect or close cancels one still running.
     */
    private var connectJob: Job? = null
    /**
     * Null until the creation coroutine in init finishes, so calls made earlier are skipped
     * through safe calls.
     */
    @JvmField protected var session: S? = null
    /**
     * Starts as the constructor's room and is replaced by setRoomInfo, including after each
     * updateEventInfo that returns a room.
     */
    private var roomInfo: ModelRoom = roomInfo

    private var subtitlesEnabled: Boolean = false
    private var eventEnded = false
    private var mediaEnabled = false
    private var streamPaused = false
    private var updatingEvent = false

    private val closeEvents = SingleLiveEvent<EventSession>()
    val volumeLevel = MutableLiveData<Float>()
    private val navigationEvents = MutableLiveData<NavigationEvent>()
    @JvmField protected val sessionEvents = MutableLiveData<EventSession>()
    private val transcriptAccessState = MutableLiveData<EventsSubtitles>()
    val errorEvents = MutableLiveData<EventUpdateSignals>()

    var isFullscreenMode: Boolean by savedStateHandle.saveable(false)

    private var selectedLanguage: LanguageInfo =
        LanguageBottomDialogFragment.selectedDefault()

    /**
     * Both lists are built from the constructor's room and are not rebuilt when the room changes.
     * refreshLanguages and reloadCaptionLanguages recompute them from the current room.
     */
    open var availableLanguages: List<LanguageInfo> =
        LanguageListFactory().availableLanguages(roomInfo)

    var captionLanguages: List<LanguageInfo> =
        LanguageListFactory().captionLanguages(roomInfo)
        private set

    init {
        // Forwards each value stored under the fullscreen key to the session. Values that arrive
        // before the session exists are dropped because session is still null.
        savedStateHandle.getLiveData<Boolean>(KEY_FULLSCREEN_MODE)
            .observeForever(
                Observer { isFullscreen ->
                    session?.setFullscreen(isFullscreen)
                }
            )

        // Inside the init block, roomInfo is the constructor parameter, the room the model was
        // created with.
        if (roomInfo.event.isTranscriptEnabled()) {
            viewModelScope.launch {
                // Both stored access flags are read off the main thread. Access is Enabled only
                // when the audience grant and the event switch both hold, so a missing grant
                // disables transcripts even if the event allows them.
                withContext(Dispatchers.IO) {
                    sessionDataStorage.audienceTranscriptAccess().isGranted() &&
                            sessionDataStorage.eventTranscriptAccess().isEnabled()
                }.let { transcriptAllowed ->
                    transcriptAccessState.value =
                        if (transcriptAllowed) EventsSubtitles.Enabled else EventsSubtitles.Disabled
                }
            }
        } else {
            transcriptAccessState.value = EventsSubtitles.Disabled
        }

        // Runs in viewModelScope, so creation and the hooks below are cancelled when the model is
        // cleared.
        viewModelScope.launch {
            val session = createSession(app)
            // Stored before any hook runs, so subscriptions that call back into this model already
            // see the session.
            this@BaseVmSession.session = session
            session.room = currentRoom

            // The hooks run with viewModelScope as receiver, in this order: service subscriptions,
            // signal subscriptions, then onSessionConnected.
            initServiceSubscriptions(session)
            initSignalServiceSubscriptions(session)
            onSessionConnected(session)
        }
    }

    fun disconnectForDeeplink() {
        Analytics.track(TrackEvents.DISCONNECT_BECAUSE_OF_DEEPLINK)
        // Only tracks the event and posts navigation; the session itself is not disconnected here.
        navigationEvents.value = NavigationEvent.Deeplink
    }

    override fun close() {
        // The close event is posted first. Then a connect still in progress is cancelled before
        // disconnecting.
        closeEvents.value = EventSession.Close
        connectJob?.cancel()
        disconnect()
    }

    open fun setVoiceActive(isVoiceActive: Boolean) {
        // Mute is cleared before the voice state is set, whatever value is passed.
        session?.setMuteEnabled(false)
        session?.setVoiceActive(isVoiceActive)
    }

    fun connect() {
        // Does nothing when the room lists no sessions or the service has not been created yet.
        if (roomInfo.sessions.isEmpty()) return
        val session = this.session ?: return

        // Cancels a previous attempt so only one connect coroutine runs at a time.
        connectJob?.cancel()
        connectJob = viewModelScope.launch job@{
            if (session.isConnected()) return@job

            // prepareSession runs on every connect attempt. start is called only when the service
            // reports it is not started.
            prepareSession(session)

            if (!session.isStarted)
                session.start()
        }
    }

    fun toggleConnection() {
        val session = this.session ?: return
        // The analytics event is tracked after the action and names the action just taken.
        if (session.isConnected()) {
            disconnect()
            Analytics.track(TrackEvents.DISCONNECT_TO_STREAM_BTN_CLICK)
        } else {
            connect()
            Analytics.track(TrackEvents.CONNECT_TO_STREAM_BTN_CLICK)
        }
    }

    /**
     * Only SubscriberLimitExceeded gets its own message; every other code maps to the generic
     * cannot-connect string.
     */
    fun getErrorMessage(code: ErrorCode) = getApplicationString(
        if (code == ErrorCode.SubscriberLimitExceeded)
            R.string.error_subscribers_limit_exceeded
        else
            R.string.error_cant_connect_to_event
    )

    open fun disconnect() {
        // Disconnects, then stops. Subtitles are cleared even when no session exists.
        session?.disconnect()
        session?.stop()
        releaseSubtitles()
    }

    fun leaveSession() {
        // Disconnects only when connected, but always posts Leave.
        if (session?.isConnected() == true) disconnect()
        navigationEvents.value = NavigationEvent.Leave
    }

    fun logout() {
        Analytics.track(TrackEvents.LOGOUT_BTN_CLICK)
        navigationEvents.value = NavigationEvent.Logout
    }

    fun getSessionNameForLanguage(selectedLanguage: LanguageInfo?): String {
        // Picks the session whose language code equals the selected code. With a null selection it
        // matches only a session whose code is null. orEmpty gives an empty name when nothing
        // matches.
        return roomInfo.sessions.find { it.language.code == selectedLanguage?.langCode }
            ?.streamSessionId
            .orEmpty()
    }

    /**
     * Creates a list of available languages from the languageNames and languageEndpoints,
     * sorted by name; when floor captions are shown, the floorLanguageInfo is put first.
     * @return a list of LanguageInfo objects
     */
    fun buildLanguageList(): List<LanguageInfo> {
        val languageNames = roomInfo.event.captions?.languageNames()
        val languageList = mutableListOf<LanguageInfo>()
        // Set only when exactly one floor language is listed; that language is relabelled SRC
        // below.
        val floorLanguageCode =
            if (roomInfo.event.captions?.floorLanguages()?.size == 1)
                roomInfo.event.captions!!.floorLanguages()!![0]
            else
                ""

        // Endpoints in either excluded mode are dropped. Each remaining endpoint adds every name
        // entry that carries its code.
        roomInfo.event.captions?.languageEndpoints()?.filterNot {
            it.mode() == LanguageEndpointMode.modeOne() ||
                    it.mode() == LanguageEndpointMode.modeTwo()
        }?.forEach { language ->
            languageNames?.filter { it.code == language.languageCode() }?.forEach {
                val languageInfo = LanguageInfo(it.code, it.name)
                // The duplicate check compares the plain code and name pair, so repeated endpoints
                // for one ordinary language add it only once.
                if (!languageList.contains(languageInfo)) {
                    // The single floor language is listed as the source
                    if (floorLanguageCode == it.code)
                        languageList.add(LanguageInfo("SRC", it.name))
                    else
                        languageList.add(LanguageInfo(it.code, it.name))
                }
            }
        }

        // Sorting is by display name after relabelling. For example, floor language en named
        // English with endpoints en, fr and de gives SRC English, French, German.
        if (languageList.size > 1)
            languageList.sortBy { it.langName }

        // The floor entry is inserted at index 0 after sorting, so it leads the list whenever
        // floor captions are shown.
        if (roomInfo.event.captions?.showFloorCaptions() == true) {
            languageList.add(
                0,
                LanguageBottomDialogFragment.floorLanguageInfo()
            )
        }

        return languageList
    }

    /**
     * Builds the same list as buildLanguageList, then puts the default option at index 0, ahead of
     * the floor entry when that is shown.
     */
    fun buildLanguageListForSource(sourceLanguageCode: String?): List<LanguageInfo> {
        val languageNames = roomInfo.event.captions?.languageNames()
        val languageList = mutableListOf<LanguageInfo>()
        val floorLanguageCode =
            if (roomInfo.event.captions?.floorLanguages()?.size == 1)
                roomInfo.event.captions!!.floorLanguages()!![0]
            else
                ""

        roomInfo.event.captions?.languageEndpoints()?.filterNot {
            it.mode() == LanguageEndpointMode.modeOne() ||
                    it.mode() == LanguageEndpointMode.modeTwo()
        }?.forEach { language ->
            languageNames?.filter { it.code == language.languageCode() }?.forEach {
                val languageInfo = LanguageInfo(it.code, it.name)
                if (!languageList.contains(languageInfo)) {
                    if (floorLanguageCode == it.code)
                        languageList.add(LanguageInfo("SRC", it.name))
                    else
                        languageList.add(LanguageInfo(it.code, it.name))
                }
            }
        }

        if (languageList.size > 1) {
            languageList.sortBy { it.langName }
        }

        if (roomInfo.event.captions?.showFloorCaptions() == true) {
            languageList.add(
                0,
                LanguageBottomDialogFragment.floorLanguageInfo()
            )
        }

        // Inserted last, so the default option ends up first.
        languageList.add(0, LanguageBottomDialogFragment.defaultOptionInfo())

        return languageList
    }

    fun isUpdatingEvent() = updatingEvent

    fun getSessionEvents(): MutableLiveData<EventSession> = sessionEvents

    fun getTranscriptAccessState():
        MutableLiveData<EventsSubtitles> = transcriptAccessState

    fun getNavigationEvents(): MutableLiveData<NavigationEvent> = navigationEvents

    fun isMediaEnabled() = mediaEnabled

    fun isSubtitlesEnabled() = subtitlesEnabled

    /**
     * Rebuilds from the current room, which may differ from the one used at construction.
     */
    open fun refreshLanguages() {
        availableLanguages = LanguageListFactory().availableLanguages(roomInfo)
    }

    fun reloadCaptionLanguages() {
        captionLanguages = LanguageListFactory().captionLanguages(roomInfo)
    }

    // The app a deep link came from (its name, package and activity), which leaving returns to.
    fun getSessionToken() = sessionDataStorage.packageActivity

    fun getSessionId() = sessionDataStorage.packageName

    fun getRoomInfo() = roomInfo

    /**
     * Read-only view of roomInfo. init hands it to the new session, and updateEventInfo keeps it
     * as the previous room before an update.
     */
    val currentRoom: ModelRoom get() = roomInfo

    fun getSelectedLanguage() = selectedLanguage

    fun getSession() = session

    /** The bound service, null until it is bound. */
    fun currentService(): S? = session

    fun isEventEnded() = eventEnded

    fun getUserId() = sessionDataStorage.source

    fun getSessionDataStorage() = sessionDataStorage

    /** An entry point of the app's graph (preferences and the like), as the screens get them. */
    fun <T> getActivityViewModel(clazz: Class<T>): T = EntryPoints.get(getApplication(), clazz)

    /**
     * Called on every read of subtitles and secondarySubtitles, and again by releaseSubtitles and
     * changeSubtitleLanguage.
     */
    abstract fun getSubtitleRepository(): SubtitleRepository

    val subtitles: LiveData<Subtitle> get() = getSubtitleRepository().subtitles()

    val secondarySubtitles: LiveData<Subtitle> get() = getSubtitleRepository().secondarySubtitles()

    /**
     * Called once from init with viewModelScope as receiver, right after the session is stored.
     */
    abstract fun CoroutineScope.initServiceSubscriptions(session: S)

    /**
     * Called last in the init sequence, after both subscription hooks.
     */
    abstract fun CoroutineScope.onSessionConnected(session: S)

    /** The roles that take signals (MQTT, captions) subscribe to them here. */
    open fun CoroutineScope.initSignalServiceSubscriptions(service: S) {}

    /**
     * False both when the session is disconnected and when it has not been created.
     */
    fun isSessionConnected() = session?.isConnected() ?: false

    fun setSessionMuted(isMuted: Boolean) {
        session?.setMuteEnabled(isMuted)
    }

    fun setStreamPaused(value: Boolean) {
        streamPaused = value
    }

    fun setUpdatingEvent(value: Boolean) {
        updatingEvent = value
    }

    fun setMediaEnabled(value: Boolean) {
        mediaEnabled = value
    }

    fun setSubtitlesEnabled(value: Boolean) {
        subtitlesEnabled = value
    }

    fun setSessionToken(token: String?) = sessionDataStorage.setPackageActivity(token)

    /**
     * Also true when no token has been saved, since null never equals the given token.
     */
    fun isTokenChanged(token: String) = sessionDataStorage.savedToken() != token

    fun setSessionId(sessionId: String?) = sessionDataStorage.setPackageName(sessionId)

    fun setRoomInfo(roomInfo: ModelRoom) {
        this.roomInfo = roomInfo
    }

    fun setSelectedLanguage(value: LanguageInfo) {
        selectedLanguage = value
    }

    /**
     * Runs inside the connect job on each connect attempt, before the service is started.
     */
    abstract suspend fun prepareSession(session: S)

    fun setEventEnded(value: Boolean) {
        eventEnded = value
    }

    fun setUserId(id: String?) = sessionDataStorage.setSource(id)

    /**
     * Called once from init; its result is the only value ever assigned to session here.
     */
    abstract suspend fun createSession(app: Application): S

    /**
     * Called by updateEventInfo once a new room has been applied. If the fetch brings no room, the
     * flag keeps its value.
     */
    fun clearUpdatingEvent() {
        updatingEvent = false
    }

    /**
     * Also called from disconnect, so each disconnect clears the subtitle delegate.
     */
    fun releaseSubtitles() = getSubtitleRepository().clear()

    fun updateEventInfo() {
        viewModelScope.launch {
            async {
                // The room is fetched for the current user role first. The token check runs only
                // when a token is saved, and a check with no event data yields a default
                // EntityCheckTokenEventData.
                val roomUpdate = getRoom.invoke(roomInfo.userRole)
                // Event data is only refreshed when a token has been saved
                val checkedToken = sessionDataStorage.savedToken()?.let { token ->
                    restClient.get().checkToken(token).data?.eventData
                        ?: EntityCheckTokenEventData()
                }

                // An error posts RestartRequired but does not stop the update: a room in the same
                // result is still applied.
                if (roomUpdate.error != null) {
                    errorEvents.value = EventUpdateSignals.RestartRequired("Event Update required restart")
                }

                // Event data is built only from a checked token. With no saved token it stays null
                // and is passed to the notifier as null.
                val eventData = checkedToken?.let { event ->
                    RoomData(
                        eventId = event.eventId(),
                        eventExtId = "",
                        eventName = event.eventName(),
                        eventUrl = null,
                        userRole = roomInfo.userRole,
                        loggedIn = true,
                        chatDisabled = !event.isAllowed,
                        recordingDisabled = event.toggles()?.audienceAccessToChatMobile ?: false,
                        mediaAllowed = event.isLive(),
                        speakersBlocked = event.toggles()?.mobileSpeakersBlocked ?: false,
                        mfa = event.mfa(),
                        sponsorLinks = SponsorLinks(
                            mainBannerImageUrl = event.banners()?.mainBannerImageData?.imageUrl(),
                            mainBannerWebsiteLink = event.banners()?.mainBannerWebsiteLink,
                            captionsBannerImagePortraitUrl = event.banners()?.captionsBannerImagePortraitData?.imageUrl(),
                            captionsBannerImageLandscapeUrl = event.banners()?.captionsBannerImageLandscapeData?.imageUrl(),
                            captionsBannerWebsiteLink = event.banners()?.captionsBannerWebsiteLink
                        )
                    )
                }

                val room = roomUpdate.data
                if (room != null) {
                    // The old room is captured before setRoomInfo, so the notifier gets both the
                    // previous and the new room, plus errorEvents to post to.
                    val originalRoom = currentRoom
                    setRoomInfo(room)
                    RoomUpdates.notifyChange(
                        originalRoom,
                        room,
                        eventData,
                        errorEvents
                    )
                    clearUpdatingEvent()
                }
            }
        }
    }

    fun startUpdatingEvent() {
        updatingEvent = true
    }

    /**
     * Uses the event id of the current room, so a room swapped in by updateEventInfo changes the
     * target event.
     */
    fun changeSubtitleLanguage(languageCode: String) {
        getSubtitleRepository().setLanguage(roomInfo.event.eventId(), languageCode)
    }

    fun isStreamPaused() = streamPaused

    companion object {
        /**
         * Key of the saved state entry observed in init.
         */
        private const val KEY_FULLSCREEN_MODE = "isFullscreenMode"
    }
}
