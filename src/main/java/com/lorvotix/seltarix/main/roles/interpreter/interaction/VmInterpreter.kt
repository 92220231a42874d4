/*
 * Keeps the interpreter's incoming and outgoing language choice for the current room and pushes
 * every change into the ServiceInterpreter session. When the service is running, a change finds
 * the model session for each language, fetches both session tokens in parallel on the IO
 * dispatcher through the two metadata handlers, and only then calls the service's update methods;
 * when it is not running, the change is only posted as a StateEvent. Signals from the service come
 * through handleIncomingSignal and become language switches, mic toggles, logouts or UI events.
 * Base session events are mapped by toConnectionEvent into connectionEvents, while mic changes go
 * to micEvents. The two lateinit "previous language" fields must be assigned before a change made
 * while the service runs reads them.
 */
package com.lorvotix.seltarix.main.roles.interpreter.interaction

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import androidx.core.content.edit
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.ui.ids.AccessibilityUtils
import common.Logger
import app.ui.ids.EventSession
import app.ui.ids.EventsUI
import javax.inject.Provider
import dagger.Lazy as LazyInstance
import androidx.lifecycle.SingleLiveEvent as MutableEvent
import app.ui.ids.PlayerSettings
import common.PreferencesEntryPoint
import app.ui.ids.QualityAnalyzer as QAnalyzer
import com.lorvotix.seltarix.R
import common.SessionInfo
import common.TokenCache as SessionRepository
import common.SubtitlesDelegate
import com.lorvotix.headsetlistener.LiveDataHeadsetListener
import com.lorvotix.seltarix.authorization.interaction.usecase.UseCaseGetRoom
import com.lorvotix.seltarix.authorization.rest.RestClient
import com.lorvotix.seltarix.datastore.models.Language
import com.lorvotix.seltarix.datastore.models.ModelSession
import com.lorvotix.seltarix.main.roles.interpreter.service.ServiceInterpreter
import com.lorvotix.seltarix.main.session.BaseVmPublishableSession
import com.lorvotix.seltarix.main.session.SessionMetadataHandler
import com.lorvotix.seltarix.main.session.StringSubtitlesDelegate
import com.lorvotix.seltarix.main.session.room
import com.lorvotix.seltarix.main.ui.languages.LanguageInfo
import com.lorvotix.seltarix.metadata.interaction.UseCaseSetInterpreterNonSrcInSessionTokenMetadata
import com.lorvotix.seltarix.metadata.interaction.UseCaseSetInterpreterNonSrcOutSessionTokenMetadata
import com.lorvotix.seltarix.rtc.integration.models.IncomingSignal
import com.lorvotix.seltarix.subtitles.SubtitleProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.FlowCollector
import androidx.lifecycle.MutableLiveData
import app.ui.ids.CameraState
import common.RoomLanguages
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import app.ui.ids.EventUpdateSignals
import app.ui.ids.EventsSubtitles
import com.lorvotix.seltarix.datastore.models.ModelRoom
import com.lorvotix.seltarix.main.roles.interpreter.ConnectionEvent
import com.lorvotix.seltarix.main.roles.interpreter.MicEvent
import com.lorvotix.seltarix.main.ui.languages.LanguageBottomDialogFragment
import com.lorvotix.seltarix.subtitles.Subtitle
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * The two metadata use cases each feed one of the metadata handlers below, and subtitleProvider
 * feeds the subtitles delegate; the other dependencies, plus the room taken from the saved state,
 * go to the base session ViewModel.
 */
class VmInterpreter(
    app: Application,
    handle: SavedStateHandle,
    setNonSrcInSessionTokenMetadata: UseCaseSetInterpreterNonSrcInSessionTokenMetadata,
    setNonSrcOutSessionTokenMetadata: UseCaseSetInterpreterNonSrcOutSessionTokenMetadata,
    headsetListener: LiveDataHeadsetListener,
    sessionDataStorage: PlayerSettings,
    qAnalyzerProvider: Provider<QAnalyzer>,
    subtitleProvider: LazyInstance<SubtitleProvider>,
    restClient: Provider<RestClient>,
    getRoom: UseCaseGetRoom,
) : BaseVmPublishableSession<ServiceInterpreter>(
    app,
    handle,
    handle.room(),
    headsetListener,
    sessionDataStorage,
    qAnalyzerProvider,
    restClient,
    getRoom,
) {

    /**
     * Bound to viewModelScope, so its work ends when the ViewModel is cleared;
     * getSubtitleRepository hands this same instance to the base class.
     */
    private val subtitlesDelegate: SubtitlesDelegate = StringSubtitlesDelegate(subtitleProvider, viewModelScope)

    /**
     * stateEvents carries the Init, Change and Languages states for the language pickers; uiEvents
     * carries one-shot notices raised mostly by incoming signals.
     */
    internal val stateEvents: MutableEvent<StateEvent> = MutableEvent()
    val uiEvents: MutableEvent<EventsUI> = MutableEvent()

    /**
     * One token cache is shared by both metadata handlers, so incoming and outgoing token lookups
     * go through the same store.
     */
    private val sessionRepository = SessionRepository()
    /**
     * Uses the in-session metadata use case; the outgoing handler below differs only in using the
     * out-session use case.
     */
    internal val incomingMetadataHandler: SessionMetadataHandler = SessionMetadataHandler(
        sessionRepository,
        setNonSrcInSessionTokenMetadata,
        false
    )
    internal val outgoingMetadataHandler: SessionMetadataHandler = SessionMetadataHandler(
        sessionRepository,
        setNonSrcOutSessionTokenMetadata,
        false
    )

    /**
     * The first read resolves the preferences through the activity ViewModel entry point; the init
     * block makes that first read through resetLoudspeaker. LazyThreadSafetyMode.NONE does no
     * locking, so it must only be read from one thread.
     */
    val sharedPreferences: SharedPreferences by lazy(LazyThreadSafetyMode.NONE) {
        entryPoint(this, PreferencesEntryPoint::class.java).preferencesProvider().get()
    }

    /**
     * Assigned by the moderator language signal, resetPreviousIncomingLanguage and
     * resetOutgoingLanguage, and read after a language change made while the service runs; reading
     * one before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var incomingLanguagesPreviouse: LanguageInfo
    lateinit var outgoingLanguagesPreviouse: LanguageInfo

    /**
     * The incoming language starts as the room's first incoming language, and first() throws
     * NoSuchElementException if the room has none. The outgoing language starts unset, and the
     * Init state tells the screen whether there are extra sessions and whether any outgoing
     * language exists.
     */
    init {
        selectedIncomingLangInfo = incomingLanguages.first()
        selectedIncomingLangInfo?.code
        selectedOutgoingLangInfo = null
        stateEvents.post(
            StateEvent.Init(
                selectedIncomingLangInfo,
                selectedOutgoingLangInfo,
                hasExtraSessions,
                outgoingLanguages.isNotEmpty(),
            )
        )
        // Each new ViewModel starts with the loudspeaker off and the stored preference set to
        // false.
        resetLoudspeaker()
    }

    /**
     * Suspends until the interpreter service is available through awaitIntent.
     */
    override suspend fun createSession(application: Application): ServiceInterpreter =
        ServiceInterpreter.awaitIntent(application)

    /**
     * Launches five child coroutines in the given scope, each collecting one service stream, so
     * they run concurrently and are cancelled with that scope. Signals are passed to
     * handleIncomingSignal one at a time, in the order the service emits them.
     */
    override fun CoroutineScope.initServiceSubscriptions(
        service: ServiceInterpreter
    ) {
        launch {
            service.collectEvents()
        }
        launch {
            service.forwardStates()
        }
        launch {
            service.forwardLevels()
        }
        launch {
            service.forwardStateLevels()
        }
        launch {
            service.forwardSignals { signal ->
                handleIncomingSignal(signal)
            }
        }
    }

    /**
     * A single coroutine handles the signal-service events, and it lives as long as the given
     * scope.
     */
    override fun CoroutineScope.initSignalServiceSubscriptions(
        service: ServiceInterpreter
    ) {
        launch {
            service.collectSignalEvents()
        }
    }

    /**
     * Does nothing without a service or when the language is already selected. If the new incoming
     * language equals the current outgoing one, the outgoing side moves first to the old incoming
     * language (a swap), otherwise to any outgoing language with a different code; if neither
     * exists, the call returns and nothing changes. Example: with incoming EN and outgoing FR,
     * choosing FR makes the outgoing EN, provided EN is an outgoing language.
     */
    fun changeIncomingLanguage(
        languageInfo: LanguageInfo,
        isFromSupport: Boolean = false,
    ) {
        val service = this.service ?: return
        var outgoingLanguageChanged = false
        // Taken before the reassignment below, so the swap branch can still hand the old incoming
        // language to service.updateLanguages.
        var incomingLangInfoPrevious = selectedIncomingLangInfo
        if (selectedIncomingLangInfo == languageInfo) return
        if (languageInfo == selectedOutgoingLangInfo) {
            val langInfo = outgoingLanguages.find {
                it.code == selectedIncomingLangInfo?.code
            } ?: outgoingLanguages.find {
                it.code != languageInfo.code
            } ?: return
            outgoingLanguageChanged = true
            selectedOutgoingLangInfo = langInfo
            AccessibilityUtils.announce(
                getApplication<Application>(),
                getApplication<Application>().getString(R.string.cd_announcement_outgoing_session_automatically_changed, langInfo.name)
            )
        }
        selectedIncomingLangInfo = languageInfo
        // The selection fields are already updated at this point. Only a running service gets
        // session updates; otherwise the screen just gets the new pair.
        if (service.isStarted) {
            viewModelScope.launch {
                // The outgoing lookup uses the possibly swapped outgoing language. If either
                // session is missing, error() throws IllegalStateException inside the launched
                // coroutine, and the service is not updated.
                val modelSessionIn = findSessionByLanguage(languageInfo)
                    ?: error("Can't find IN-session with language code: ${languageInfo.code}")
                val modelSessionOut = findSessionByLanguage(selectedOutgoingLangInfo)
                    ?: error("Can't find OUT-session with language code: ${selectedOutgoingLangInfo?.code}")

                // MetadataRequired is posted when either handler asks for it, and the switch still
                // goes on to fetch tokens.
                if (
                    incomingMetadataHandler.isUpdateMetadataRequired(modelSessionIn) ||
                    outgoingMetadataHandler.isUpdateMetadataRequired(modelSessionOut)
                ) {
                    sessionEvents.post(EventSession.MetadataRequired)
                }

                val sidIn = modelSessionIn.sessionId
                val sidOut = modelSessionOut.sessionId
                // Both token fetches run at the same time on IO, and both are awaited before any
                // service call, so the in and out updates use tokens from the same round.
                val updatedIncomingSessionTokenDefer = async(Dispatchers.IO) {
                    incomingMetadataHandler.getSessionToken(modelSessionIn)
                }
                val updatedOutgoingSessionTokenDefer = async(Dispatchers.IO) {
                    outgoingMetadataHandler.getSessionToken(modelSessionOut)
                }

                val tokenSessionIn = updatedIncomingSessionTokenDefer.await()
                val tokenSessionOut = updatedOutgoingSessionTokenDefer.await()

                // In the swap case the service gets the new incoming language, a LanguageInfo
                // rebuilt from the outgoing code and name, and the previous incoming language,
                // followed by both sessions. The previous value is non-null here because the swap
                // only happens when the old incoming language was set.
                if (outgoingLanguageChanged) {
                    findSessionByLanguage(incomingLangInfoPrevious)
                    selectedOutgoingLangInfo?.let {
                        val session2Way = LanguageInfo(it.code, it.name)
                        service.updateLanguages(
                            languageInfo,
                            session2Way,
                            incomingLangInfoPrevious!!
                        )
                        service.updateSession(
                            SessionInfo(sidIn, tokenSessionIn),
                            SessionInfo(sidOut, tokenSessionOut)
                        )
                    }
                } else {
                    // Without a swap only the incoming language is set. After the session update,
                    // the service is given the session id of the language recorded in
                    // incomingLanguagesPreviouse, which must have been assigned by then.
                    service.setLanguage(languageInfo)
                    service.updateSession(
                        SessionInfo(sidIn, tokenSessionIn),
                        SessionInfo(sidOut, tokenSessionOut)
                    )

                    val modelSessionPrevious = findSessionByLanguage(incomingLanguagesPreviouse)
                    // This holds a session id, not a token.
                    val sessionTokenPrevious = modelSessionPrevious?.sessionId
                    if (sessionTokenPrevious != null) {
                        service.setSessionId(sessionTokenPrevious)
                    }
                }
                // A switch requested through support or a moderator is confirmed to the service
                // after the update.
                if (isFromSupport) {
                    service.confirmLanguageSwitch()
                }
            }
        } else {
            // The selection fields are already updated, so this only refreshes the pickers.
            stateEvents.post(StateEvent.Change(selectedIncomingLangInfo, selectedOutgoingLangInfo))
        }
    }

    /**
     * With fromAutoSelector the selection fields stay as they are, and languageInfo is used only
     * for the session lookup and the service call. In that case, when the service is not running,
     * only the current pair and a permission request are posted.
     */
    fun changeOutgoingLanguage(
        languageInfo: LanguageInfo,
        fromAutoSelector: Boolean = false,
        isFromSupport: Boolean = false,
    ) {
        val service = this.service ?: return
        if (!fromAutoSelector) {
            // Picking the same language while the service runs is a no-op. When it is not running,
            // the same pick still goes on, so the state and the permission request are posted
            // again.
            if (service.isStarted && selectedOutgoingLangInfo == languageInfo) return
            // The incoming language moves to the outgoing one being left, if there was one.
            val previousOutgoingLangInfo = selectedOutgoingLangInfo
            selectedOutgoingLangInfo = languageInfo
            // On a collision the incoming side moves to the outgoing language just left (a swap),
            // otherwise to any outgoing language with another code, and as a last choice to the
            // first incoming language with another code; first() throws NoSuchElementException if
            // there is none. Example: with incoming DE and outgoing EN, choosing DE makes the
            // incoming EN, provided EN is an outgoing language.
            if (selectedOutgoingLangInfo == selectedIncomingLangInfo) {
                val langInfo = outgoingLanguages.find {
                    it.code == previousOutgoingLangInfo?.code
                } ?: outgoingLanguages.find {
                    it.code != selectedIncomingLangInfo?.code
                } ?: incomingLanguages.first {
                    it.code != selectedOutgoingLangInfo?.code
                }
                selectedIncomingLangInfo = langInfo
                AccessibilityUtils.announce(
                    getApplication<Application>(),
                    getApplication<Application>().getString(R.string.cd_announcement_incoming_session_automatically_changed, langInfo.name)
                )
            }
        }

        if (service.isStarted) {
            viewModelScope.launch {
                // A missing incoming session throws inside the coroutine. A missing outgoing
                // session does not; it is replaced by the placeholder below.
                val modelSessionIn = findSessionByLanguage(selectedIncomingLangInfo)
                    ?: error("Can't find IN-session with language code: ${selectedIncomingLangInfo?.code}")

                // An outgoing language without its own session gets an empty placeholder session
                var modelSessionOut: ModelSession? = findSessionByLanguage(languageInfo) ?: ModelSession(
                    0,
                    "",
                    "",
                    Language(languageInfo.name, languageInfo.code),
                    false,
                    "",
                    emptyList()
                )
                checkNotNull(modelSessionOut) { "Can't find OUT-session with language code: ${languageInfo.code}" }

                if (
                    incomingMetadataHandler.isUpdateMetadataRequired(modelSessionIn) ||
                    outgoingMetadataHandler.isUpdateMetadataRequired(modelSessionOut)
                ) {
                    sessionEvents.post(EventSession.MetadataRequired)
                }

                val sidIn = modelSessionIn.sessionId
                val sidOut = modelSessionOut.sessionId
                val updatedIncomingSessionTokenDefer = async(Dispatchers.IO) {
                    incomingMetadataHandler.getSessionToken(modelSessionIn)
                }
                val updatedOutgoingSessionTokenDefer = async(Dispatchers.IO) {
                    outgoingMetadataHandler.getSessionToken(modelSessionOut)
                }

                val tokenSessionIn = updatedIncomingSessionTokenDefer.await()
                val tokenSessionOut = updatedOutgoingSessionTokenDefer.await()

                // The outgoing session update comes before the language is set. After that, the
                // service gets the session id of outgoingLanguagesPreviouse, which must have been
                // assigned by then.
                service.updateOutgoingSession(
                    SessionInfo(sidIn, tokenSessionIn),
                    SessionInfo(sidOut, tokenSessionOut)
                )
                service.setOutgoingLanguage(languageInfo)

                val modelSessionPrevious = findSessionByLanguage(outgoingLanguagesPreviouse)
                val sessionTokenPrevious = modelSessionPrevious?.sessionId
                if (sessionTokenPrevious != null) {
                    service.setSessionId(sessionTokenPrevious)
                }
                if (isFromSupport) {
                    service.confirmLanguageSwitch()
                }
            }
        } else {
            // The screen shows the choice, and the PermissionsRequired event then leads to
            // starting a session.
            stateEvents.post(StateEvent.Change(selectedIncomingLangInfo, selectedOutgoingLangInfo))
            notifyLanguagesSelected()
        }
    }

    /**
     * The immediate metadata checks run synchronously; the connection itself happens in a launched
     * coroutine, so this returns before the service is connected.
     */
    override suspend fun connectService(service: ServiceInterpreter) {
        incomingMetadataHandler.checkMetadataImmediately()
        outgoingMetadataHandler.checkMetadataImmediately()

        viewModelScope.launch {
            // Start is posted before the lookups, so it is posted even when the connection is
            // later skipped or fails.
            sessionEvents.post(EventSession.Start)

            val modelSessionIn = findSessionByLanguage(selectedIncomingLangInfo)
                ?: error("Can't find IN-session with language code: ${selectedIncomingLangInfo?.code}")
            // With no outgoing language selected, or no session for it, the coroutine ends quietly
            // and connect is never called.
            val modelSessionOut = findSessionByLanguage(selectedOutgoingLangInfo) ?: return@launch
            val sessionId = modelSessionIn.sessionId
            // As in the language changes, both tokens are fetched concurrently on IO and awaited
            // before connecting.
            val updatedIncomingSessionTokenDefer = async(Dispatchers.IO) {
                incomingMetadataHandler.getSessionToken(modelSessionIn)
            }
            val updatedOutgoingSessionTokenDefer = async(Dispatchers.IO) {
                outgoingMetadataHandler.getSessionToken(modelSessionOut)
            }
            val sessionTokenIn = updatedIncomingSessionTokenDefer.await()
            val sessionIdOut = modelSessionOut.sessionId
            val sessionTokenOut = updatedOutgoingSessionTokenDefer.await()
            service.connect(
                SessionInfo(
                    sessionId,
                    sessionTokenIn
                ),
                SessionInfo(
                    sessionIdOut,
                    sessionTokenOut
                ),
                this@VmInterpreter.selectedIncomingLangInfo,
                selectedOutgoingLangInfo
            )
        }
    }

    /**
     * The property setter also passes false to the session when one exists. The stored
     * "use_loudspeaker" flag is set to false at the same time.
     */
    fun resetLoudspeaker() {
        canPlayRemoteSound = false
        sharedPreferences.edit { putBoolean("use_loudspeaker", false) }
    }


    /**
     * Acts only when activeLangInfo reports published, which by the getter below requires a
     * selected incoming language and a started service. The stream stops when the message's target
     * language differs from the incoming one, and starts when they match. Example: with incoming
     * ES, a message to EN calls onStopStream, and a message to ES calls onStartStream.
     */
    private fun handleFlorLanguageChange(message: IncomingSignal.FlorLanguageChangeMessage) {
        val selectedLang = activeLangInfo?.code
        if (activeLangInfo?.published == true) {
            if (message.toLanguage.code != selectedLang) {
                pauseService()
            } else {
                resumeService()
            }
        }
    }

    /**
     * Example: SDK 31 or 32 gives the API 31 list, SDK 33 and above gives the API 33 list, and SDK
     * 30 or lower gives the default list.
     */
    fun getRequiredPermissions(): Array<String> {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU)
            Permissions.forApi31()
        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            Permissions.forApi33()
        } else {
            Permissions.forDefault()
        }
    }

    /**
     * When no session is in flor mode, more than one session is enough; when one is, more than two
     * are needed. Example: two sessions with none in flor mode gives true, two with one in flor
     * mode gives false, and three with one in flor mode gives true. The init block reads this, so
     * it uses the room at construction time.
     */
    val hasExtraSessions: Boolean
        get() {
            val hasExtra = sessionData.sessions.find { it.inFlorMode } == null
            return if (hasExtra) sessionData.sessions.size > 1 else sessionData.sessions.size > 2
        }

    /**
     * Handles signals from the service's stream and from onIncomingSignalReceived in the same way.
     */
    private fun handleIncomingSignal(signal: IncomingSignal) {
        when (signal) {
            is IncomingSignal.ModeratorUpdateStreamBlockedState -> {
                // The blocked flag is passed to the service as given, and then the matching UI
                // notice is posted.
                service?.setStreamActive(signal.sessionId, signal.isBlocked)
                if (signal.isBlocked) notifyStreamBlocked()
                else notifyStreamUnblocked()
            }

            is IncomingSignal.ModeratorSwitchLanguages -> {
                // The notice is posted only when at least one code differs. Names are uppercased,
                // and a code missing from the lists gives an empty name.
                val sessionsUnchanged =
                    signal.incomingLanguage == selectedIncomingLangInfo?.code
                            && signal.outgoingLanguage == selectedOutgoingLangInfo?.code

                if (!sessionsUnchanged) {
                    val incomingLang = incomingLanguages.find { it.code == signal.incomingLanguage }
                    val outgoingLang = outgoingLanguages.find { it.code == signal.outgoingLanguage }
                    val incomingName = incomingLang?.name?.uppercase().orEmpty()
                    val outgoingName = outgoingLang?.name?.uppercase().orEmpty()
                    uiEvents.post(EventsUI.ModeratorSwitchLangs(incomingName, outgoingName))
                }

                // Each side is recorded as "previous" before it changes, so the change method's
                // setSessionId can read it. The !! throws if nothing is selected on that side.
                // When the code is not in the list, the previous value is still recorded but no
                // change is made.
                if (signal.incomingLanguage != selectedIncomingLangInfo?.code) {
                    incomingLanguagesPreviouse = selectedIncomingLangInfo!!
                    val incomingLang = incomingLanguages
                        .find { it.code == signal.incomingLanguage }
                    incomingLang?.apply { changeIncomingLanguage(this, true) }
                }
                // This check runs after the incoming change, which may already have moved the
                // outgoing language, so it compares against that updated value.
                if (signal.outgoingLanguage != selectedOutgoingLangInfo?.code) {
                    outgoingLanguagesPreviouse = selectedOutgoingLangInfo!!
                    val outgoingLang = outgoingLanguages.find { it.code == signal.outgoingLanguage }
                    outgoingLang?.apply { changeOutgoingLanguage(this, isFromSupport = true) }
                }
            }

            is IncomingSignal.ModeratorMutesOrUnmutesAudio -> {
                // The UI notice is posted every time. With no mic event replayed yet, the mic
                // counts as off, so an unmute request toggles it.
                if (signal.hasAudio) uiEvents.post(EventsUI.MicUnmutedByModerator)
                else uiEvents.post(EventsUI.MicMutedByModerator)
                // Toggled only when the mic is not already in the requested state.
                val micOn = micEvents.replayCache.lastOrNull() == MicEvent.MicOn
                if (micOn != signal.hasAudio) service?.toggleOnAir()
            }

            is IncomingSignal.HostForceLogout -> {
                // Each logout case disconnects first and then posts its titled notice; an ended
                // event uses EventIsClosed rather than SessionNotFound.
                forceLogout()
                val title = context.getString(R.string.logged_out_host_title)
                val description = context.getString(R.string.logged_out)
                uiEvents.post(EventsUI.SessionNotFound(title, description))
            }

            is IncomingSignal.ModeratorForceLogout -> {
                forceLogout()
                val title = context.getString(R.string.logged_out_support_title)
                val description = context.getString(R.string.logged_out)
                uiEvents.post(EventsUI.SessionNotFound(title, description))
            }

            is IncomingSignal.EventEnded -> {
                forceLogout()
                val title = context.getString(R.string.logged_out_event_ended_title)
                val description = context.getString(R.string.logged_out_event_ended)
                uiEvents.post(EventsUI.EventIsClosed(title, description))
            }

            is IncomingSignal.FlorLanguageChangeMessage -> {
                handleFlorLanguageChange(signal)
            }

            is IncomingSignal.EventUpdated -> {
                uiEvents.post(EventsUI.EventUpdated)
            }

            is IncomingSignal.CaptionStatusMessage -> {
                uiEvents.post(
                    EventsUI.CaptionStatus(signal.captioningEnabled)
                )
            }

            is IncomingSignal.CaptionTextMessage,
            IncomingSignal.Empty,
            is IncomingSignal.ForceSendToLobby,
            is IncomingSignal.HostAllowOrDisallowStreaming,
            is IncomingSignal.HostMutesOrUnmutesAudio,
            is IncomingSignal.LowerRaisedHand,
            is IncomingSignal.ModeratorAllowOrDisallowStreaming,
            IncomingSignal.Polls.Empty,
            is IncomingSignal.Polls.NewPoll,
            IncomingSignal.Polls.PollClosed,
            IncomingSignal.Polls.PollCompleted,
            is IncomingSignal.IncomingChatData,
            is IncomingSignal.IncomingPrivateChatData,
            is IncomingSignal.UpdateChatSignalMessages,
            -> {
                // The signals listed here are only logged, and SyncSpeakerData below is dropped
                // without logging.
                Logger.log("Unhandled IncomingSignal $signal")
            }

            is IncomingSignal.SyncSpeakerData -> {
            }
        }
    }

    /**
     * Records the current outgoing language as previous, then looks the selections up again by
     * code in freshly built lists, so a selection whose code is no longer in the room becomes null
     * in the posted state. The local outgoingLanguages shadows the property; the next lines reach
     * the property through this.
     */
    fun notifyLanguagesChanged() {
        resetOutgoingLanguage()
        val outgoingLanguages = outgoingLanguages
        val selectedInLang = incomingLanguages.find { it.code == selectedIncomingLangInfo?.code }
        val selectedOutLang = this.outgoingLanguages.find { it.code == selectedOutgoingLangInfo?.code }
        stateEvents.post(StateEvent.Languages(outgoingLanguages, selectedInLang, selectedOutLang))
    }

    internal fun resetPreviousIncomingLanguage() {
        // Throws NullPointerException when no incoming language is selected.
        incomingLanguagesPreviouse = selectedIncomingLangInfo!!
    }

    private fun resetOutgoingLanguage() {
        // With no outgoing language selected, the previous value is kept, or stays unassigned.
        if (selectedOutgoingLangInfo != null) {
            outgoingLanguagesPreviouse = selectedOutgoingLangInfo as LanguageInfo
        }
    }

    val context: Context
        get() = getApplication<Application>()

    private fun notifyStreamBlocked() {
        uiEvents.post(EventsUI.StreamBlocked)
    }

    private fun notifyStreamUnblocked() {
        uiEvents.post(EventsUI.StreamUnblocked)
    }

    /**
     * A forced logout is a plain disconnect; the caller posts the notice.
     */
    private fun forceLogout() {
        disconnect()
    }

    private fun resumeService() {
        service?.onStartStream()
    }

    private fun pauseService() {
        service?.onStopStream()
    }

    override fun getSubtitleRepository(): SubtitlesDelegate = subtitlesDelegate

    override fun CoroutineScope.onSessionConnected(session: ServiceInterpreter) = Unit

    /**
     * Null until the base class has created the session.
     */
    private val service: ServiceInterpreter? get() = session

    /**
     * Both lists are rebuilt from currentRoom on every read, so they follow room updates; each
     * call gives a new list.
     */
    val incomingLanguages: List<LanguageInfo> get() = RoomLanguages().getIncoming(currentRoom)

    val outgoingLanguages: List<LanguageInfo> get() = RoomLanguages().getOutgoing(currentRoom)

    private val sessionData get() = currentRoom

    // The incoming language, published while the service runs.
    private val activeLangInfo: ActiveLanguage?
        get() = selectedIncomingLangInfo?.let { ActiveLanguage(it.code, service?.isStarted == true) }

    // Whether the remote audio plays on the loudspeaker.
    private var canPlayRemoteSound: Boolean = false
        set(value) {
            field = value
            // The value is stored even when no session exists yet; it is only pushed when one
            // does.
            session?.setLoudSpeaker(value)
        }

    /**
     * These are exposed read-only as audioLevelIncoming and audioLevelOutgoing.
     */
    val incomingLevelState = MutableLiveData<Float>()
    val outgoingLevelState = MutableLiveData<Float>()

    // The outgoing language is chosen while no session runs: the screen asks for the permissions
    // and then starts one.
    private fun notifyLanguagesSelected() {
        sessionEvents.post(EventSession.PermissionsRequired)
    }

    /**
     * Signals received elsewhere get exactly the same handling as those from the service stream.
     */
    fun onIncomingSignalReceived(signal: IncomingSignal) = handleIncomingSignal(signal)

    fun eventLiveData(): MutableLiveData<EventSession> = sessionEvents

    fun sessionEventCollector(): FlowCollector<CameraState> = channel

    /**
     * Null when no incoming language is selected or it has no session.
     */
    fun sessionIdOf(): String? = findSessionByLanguage(selectedIncomingLangInfo)?.sessionId

    /**
     * Null until any session event has been set.
     */
    fun currentState(): String? = sessionEvents.value?.javaClass?.simpleName

    fun translate(text: String): String = text

    /**
     * Entry points are resolved through the activity ViewModel, which is how sharedPreferences is
     * obtained.
     */
    private fun <T> entryPoint(vm: VmInterpreter, clazz: Class<T>): T = vm.getActivityViewModel(clazz)

    private fun PreferencesEntryPoint.preferencesProvider() = prefs()

    private suspend fun ServiceInterpreter.collectEvents() = initServiceSubscriptions(this@VmInterpreter)

    private suspend fun ServiceInterpreter.forwardStates() = VmInterpreterInitServiceSubscriptions2(this, this@VmInterpreter).start()

    private suspend fun ServiceInterpreter.forwardLevels() = VmInterpreterInitServiceSubscriptions3(this, this@VmInterpreter).start()

    private suspend fun ServiceInterpreter.forwardStateLevels() = VmInterpreterInitServiceSubscriptions4(this, this@VmInterpreter).start()

    /**
     * Collects for as long as the launching coroutine lives and calls onSignal for each signal in
     * order.
     */
    private suspend fun ServiceInterpreter.forwardSignals(onSignal: (IncomingSignal) -> Unit) {
        incomingSignals.collect { onSignal(it) }
    }

    private suspend fun ServiceInterpreter.collectSignalEvents() = VmInterpreterInitSignalServiceSubscriptions1(this).start()

    // What FragmentInterpreter reads and calls.

    /** The session's events as the screen follows them; a mic state change goes to [micEvents]. */
    val connectionEvents = MediatorLiveData<ConnectionEvent>().apply {
        // Session events are only mapped while connectionEvents has an active observer, since a
        // MediatorLiveData observes its sources only while it is active; the stream tracking and
        // mic emissions in toConnectionEvent depend on that too. A null mapping leaves the value
        // unchanged.
        addSource(sessionEvents) { event -> toConnectionEvent(event)?.let { value = it } }
    }
    /**
     * The single replay slot holds the latest mic state for the moderator mute check. The extra
     * slot gives tryEmit room for one more value ahead of a slow collector; if both are full,
     * tryEmit returns false and the value is dropped.
     */
    val micEvents = MutableSharedFlow<MicEvent>(replay = 1, extraBufferCapacity = 1)
    val uiPanels = MutableLiveData<EventsSubtitles>()
    val subtitleUpdates: LiveData<Subtitle> get() = subtitles
    val qualityFlow: LiveData<EventUpdateSignals> get() = errorEvents
    val audioLevelIncoming: LiveData<Float> get() = incomingLevelState
    val audioLevelOutgoing: LiveData<Float> get() = outgoingLevelState
    val sessionInfo: ModelRoom get() = currentRoom
    val currentIncoming: LanguageInfo? get() = selectedIncomingLangInfo
    val currentOutgoing: LanguageInfo? get() = selectedOutgoingLangInfo
    /**
     * The JvmName keeps this getter from clashing on the JVM with the getRequiredPermissions()
     * function.
     */
    val requiredPermissions: Array<String> @JvmName("requiredPermissionList") get() = getRequiredPermissions()
    val isConnected: Boolean get() = isSessionConnected()
    val isActiveSession: Boolean get() = isSessionConnected()
    val isSessionStarted: Boolean get() = session?.isStarted == true
    val isVideoEnabled: Boolean get() = isIncomingVideoEnabled
    /**
     * These flags change only through the setter methods below.
     */
    var isSelectingLanguage = false
        private set
    var isRestarting = false
        private set
    var isCaptionsRequested = false
        private set
    /**
     * Starts as the picker's default option, and changes only through setCaptionLanguage.
     */
    var captionLanguage: LanguageInfo = LanguageBottomDialogFragment.defaultOptionInfo()
        private set
    val selectedCaptionLanguage: LanguageInfo get() = captionLanguage
    val availableCaptionLanguages: List<LanguageInfo> get() = captionLanguages
    /**
     * Holds the ids of streams created and not yet destroyed, so the mapping can tell when the
     * last stream is gone.
     */
    private val streamIds = mutableSetOf<String>()
    private var videoStreamId: String? = null

    /**
     * Connected falls back to the first incoming language, which throws if there is none, and to
     * the default outgoing option. StreamDestroyed gives NoStreams once the set is empty. Example:
     * with streams a and b, destroying a gives StreamRemoved, then destroying b gives NoStreams.
     * Mute is inverted, so enabled=true maps to MuteChanged(false). Mic changes return null after
     * emitting, so connectionEvents skips them.
     */
    internal fun toConnectionEvent(event: EventSession): ConnectionEvent? = when (event) {
        is EventSession.Connected -> ConnectionEvent.Connected(
            selectedIncomingLangInfo ?: incomingLanguages.first(),
            selectedOutgoingLangInfo ?: LanguageBottomDialogFragment.defaultOptionInfo()
        )
        is EventSession.IncomingLanguageChanged -> ConnectionEvent.LanguagesUpdated(
            event.language,
            selectedOutgoingLangInfo ?: LanguageBottomDialogFragment.defaultOptionInfo()
        )
        is EventSession.ConnectionError -> ConnectionEvent.ConnectionError(event.message.orEmpty())
        is EventSession.Error -> ConnectionEvent.ConnectionError(event.message ?: getErrorMessage(event.code))
        EventSession.IncomingSessionChangeFailed -> ConnectionEvent.IncomingChangeFailed
        is EventSession.StreamCreated -> {
            streamIds.add(event.stream.streamId)
            ConnectionEvent.StreamAdded(event.stream)
        }
        is EventSession.StreamDestroyed -> {
            streamIds.remove(event.stream.streamId)
            if (streamIds.isEmpty()) ConnectionEvent.NoStreams else ConnectionEvent.StreamRemoved(event.stream)
        }
        EventSession.Disconnected, EventSession.Closed -> {
            streamIds.clear()
            ConnectionEvent.Disconnected
        }
        EventSession.MqttConnectionError -> ConnectionEvent.MqttConnectionError
        EventSession.PermissionsRequired -> ConnectionEvent.PermissionsRequired
        is EventSession.Mute -> ConnectionEvent.MuteChanged(!event.enabled)
        is EventSession.MicStateChanged -> {
            micEvents.tryEmit(if (event.enabled) MicEvent.MicOn else MicEvent.MicOff)
            null
        }
        else -> null
    }

    fun startSession() = connect()

    fun stopSession() = disconnect()

    /**
     * Only clears the restarting flag; it does not reconnect.
     */
    fun restartSession() {
        isRestarting = false
    }

    fun reconnect() = connect()

    fun setRestarting(restarting: Boolean) {
        isRestarting = restarting
    }

    fun prepareExit() = disconnect()

    fun setSelectingLanguage(selecting: Boolean) {
        isSelectingLanguage = selecting
    }

    fun selectIncomingLanguage(language: LanguageInfo) = changeIncomingLanguage(language)

    fun selectOutgoingLanguage(language: LanguageInfo) = changeOutgoingLanguage(language)

    /**
     * Records the current incoming language before the picker opens; this throws when none is
     * selected.
     */
    fun prepareIncomingSelection() {
        setSelectingLanguage(true)
        resetPreviousIncomingLanguage()
    }

    /**
     * Records the outgoing language only if one is selected.
     */
    fun prepareOutgoingSelection() {
        setSelectingLanguage(true)
        resetOutgoingLanguage()
    }

    @JvmName("applyFullscreenMode")
    fun setFullscreenMode(fullscreen: Boolean) {
        isFullscreenMode = fullscreen
    }

    fun setVideoEnabled(enabled: Boolean) {
        isIncomingVideoEnabled = enabled
    }

    /**
     * Only the latest id is kept, and onVideoHidden disables that one.
     */
    fun subscribeToVideo(streamId: String) {
        videoStreamId = streamId
        onStreamEnabled(streamId)
    }

    fun onVideoHidden() {
        videoStreamId?.let { onStreamDisabled(it) }
        videoStreamId = null
    }

    fun setMuted(muted: Boolean) = setSessionMuted(muted)

    /**
     * Any mute change turns the loudspeaker off and stores false.
     */
    fun onMuteChanged() = resetLoudspeaker()

    var isAudioEnabled = true
        private set

    /**
     * The session is muted exactly when audio is disabled.
     */
    fun setAudioEnabled(enabled: Boolean) {
        isAudioEnabled = enabled
        setSessionMuted(!enabled)
    }

    fun setCaptionLanguage(language: LanguageInfo) {
        captionLanguage = language
    }

    fun setCaptionsRequested(requested: Boolean) {
        isCaptionsRequested = requested
    }

    /**
     * A null list returns every caption language. Otherwise only entries whose langCode appears in
     * the list are kept. Example: a list holding only "en" keeps the "en" entries, and an empty
     * list gives an empty result.
     */
    fun captionLanguages(languages: List<Language>?): List<LanguageInfo> =
        languages?.let { list -> captionLanguages.filter { info -> list.any { it.code == info.langCode } } } ?: captionLanguages

    fun startCaptioning(languageCode: String) {
        // Subtitles are enabled before the language is set; stopCaptioning disables them before
        // releasing.
        setSubtitlesEnabled(true)
        changeSubtitleLanguage(languageCode)
    }

    fun stopCaptioning() {
        setSubtitlesEnabled(false)
        releaseSubtitles()
    }

    fun reloadEvent() = updateEventInfo()

    fun reloadLanguages() = refreshLanguages()

    fun updateLanguages(languages: List<Language>, languageInfos: List<LanguageInfo>?, resetSelection: Boolean, context: Context) =
        onLanguagesUpdated(languages, languageInfos, resetSelection, context)
}
