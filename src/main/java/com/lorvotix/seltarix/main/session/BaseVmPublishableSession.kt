/*
 * Base view model for sessions that can publish outgoing media. It extends BaseVmSession with
 * incoming and outgoing language selections, video flags, microphone and stream controls, and
 * handling of language-list updates. Language selections and video flags are held through
 * delegates built on the SavedStateHandle. Media actions go to the base class's nullable session
 * and do nothing while it is null. onLanguagesUpdated checks the current selections against a
 * changed language list and posts at most one LanguageUpdate to errorEvents, and teardown mutes
 * outgoing audio or releases the quality analyzer before the base class runs its own cleanup.
 */
package com.lorvotix.seltarix.main.session

import android.app.Application
import androidx.lifecycle.SingleLiveEvent
import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.lorvotix.headsetlistener.LiveDataHeadsetListener
import com.lorvotix.seltarix.analytics.Analytics
import com.lorvotix.seltarix.analytics.TrackEvents
import com.lorvotix.seltarix.authorization.interaction.usecase.UseCaseGetRoom
import com.lorvotix.seltarix.authorization.rest.RestClient
import com.lorvotix.seltarix.datastore.models.Language
import com.lorvotix.seltarix.datastore.models.ModelRoom
import com.lorvotix.seltarix.datastore.models.ModelSession
import com.lorvotix.seltarix.main.LanguageUpdateState
import com.lorvotix.seltarix.main.R
import com.lorvotix.seltarix.main.ui.languages.LanguageInfo
import app.ui.ids.CameraState
import app.ui.ids.EventSession
import app.ui.ids.EventUpdateSignals
import javax.inject.Provider
import androidx.lifecycle.MutableLiveData as LiveValue
import app.ui.ids.PlayerSettings
import app.ui.ids.QualityAnalyzer as QAnalyzer
import app.ui.ids.PublishingControls as Session
import app.ui.ids.SessionListener
import common.SavedStateItem as SavedStateDelegate
import app.ui.ids.savedState as savedStateWithDefault
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

abstract class BaseVmPublishableSession<S : Session>(
    app: Application,
    handle: SavedStateHandle,
    roomInfo: ModelRoom,
    headsetListener: LiveDataHeadsetListener,
    sessionDataStorage: PlayerSettings,
    private val qAnalyzerProvider: Provider<QAnalyzer>,
    restClient: Provider<RestClient>,
    getRoom: UseCaseGetRoom
) : BaseVmSession<S>(app, handle, sessionDataStorage, roomInfo, headsetListener, restClient, getRoom), SessionListener {

    private val selectedIncomingLangInfoDelegate = SavedStateDelegate<LanguageInfo?>(handle)
    /**
     * Holds the last selection passed to rememberIncomingLangInfo, which restoreIncomingLangInfo
     * copies back; it is never filled in automatically.
     */
    private val prevSelectedIncomingLangInfoDelegate = SavedStateDelegate<LanguageInfo?>(handle)
    private val selectedOutgoingLangInfoDelegate = SavedStateDelegate<LanguageInfo?>(handle)
    /**
     * Both video flags read false until they are first assigned.
     */
    private val incomingVideoEnabledDelegate = savedStateWithDefault(handle, false)
    private val outgoingVideoEnabledDelegate = savedStateWithDefault(handle, false)
    /**
     * A MutableSharedFlow built with default settings has no replay or buffer, so a value emitted
     * while nothing collects is dropped, and emit waits for any active collectors.
     */
    val channel = MutableSharedFlow<CameraState>()
    val flow = channel.asSharedFlow()
    val audioLevel = LiveValue<Float>()

    var prevSelectedIncomingLangInfo: LanguageInfo? by prevSelectedIncomingLangInfoDelegate
    /**
     * Open so a subclass can change how the selection is stored; incomingLangInfo and
     * currentIncomingLangInfo both read through this property, so such an override changes them
     * too.
     */
    open var selectedIncomingLangInfo: LanguageInfo? by selectedIncomingLangInfoDelegate
    var selectedOutgoingLangInfo: LanguageInfo? by selectedOutgoingLangInfoDelegate

    var isIncomingVideoEnabled: Boolean by incomingVideoEnabledDelegate
    var isOutgoingVideoEnabled: Boolean by outgoingVideoEnabledDelegate

    val incomingLangInfo: LanguageInfo?
        get() = selectedIncomingLangInfo

    val currentIncomingLangInfo: LanguageInfo?
        get() = selectedIncomingLangInfo

    val currentOutgoingLangInfo: LanguageInfo?
        get() = selectedOutgoingLangInfo

    var qAnalyzer: QAnalyzer? = null
    val events = SingleLiveEvent<Any>()

    init {
        // Emits the initial session event after a short delay
        viewModelScope.launch {
            delay(500)
            sessionEvents.postValue(EventSession.Ready)
        }
    }

    fun selectIncomingLangInfo(langInfo: LanguageInfo?) {
        selectedIncomingLangInfo = langInfo
    }

    fun rememberIncomingLangInfo(langInfo: LanguageInfo?) {
        prevSelectedIncomingLangInfo = langInfo
    }

    /** Goes back to the language remembered last, after a switch that failed. */
    open fun restoreIncomingLangInfo() {
        selectedIncomingLangInfo = prevSelectedIncomingLangInfo
    }

    /** Connects the bound service to the sessions of the selected languages. */
    open suspend fun connectService(service: S) {}

    /**
     * Session preparation goes entirely to connectService, which does nothing unless a subclass
     * overrides it.
     */
    override suspend fun prepareSession(session: S) = connectService(session)

    fun onMicClick() {
        session?.toggleMicrophone()
        // The click is tracked even when there is no session and the toggle is skipped.
        Analytics.trackEvent(TrackEvents.MIC_BUTTON_CLICK)
    }

    override fun onCleared() {
        // The analyzer is released before the base cleanup runs.
        releaseQAnalyzer()
        super.onCleared()
    }

    final override fun disconnect() {
        // Outgoing media is turned off through the session first, while it is still reachable, and
        // only then does the base disconnect run; final keeps subclasses from dropping that order.
        muteOutgoing()
        super.disconnect()
    }

    fun releaseQAnalyzer() {
        // Stop comes before release, and the reference is cleared afterwards, so a second call
        // finds null and does nothing.
        qAnalyzer?.stop()
        qAnalyzer?.release()
        qAnalyzer = null
    }

    fun onLanguagesUpdated(
        language: List<Language>,
        goodLanguagesWebsocket: List<LanguageInfo>?,
        online: Boolean,
        context: Context
    ) {
        // Both language sets are refreshed before the comparison, and getSelectedLanguage below
        // reads the caption selection after that refresh.
        refreshLanguages()
        reloadCaptionLanguages()
        var incomingRemoved = false
        var outgoingRemoved = false
        var captionRemoved = false
        // The generic message is the fallback; each match below overwrites it, so when several
        // selections match, the last matching entry's name ends up in the message.
        var errorMsg = context.getString(R.string.event_updated)
        language.forEach { goodLanguage ->
            if (incomingLangInfo?.langCode == goodLanguage.code) {
                incomingRemoved = true
                errorMsg = context.getString(R.string.language_removed, goodLanguage.name)
            }
            if (currentOutgoingLangInfo?.langCode == goodLanguage.code) {
                outgoingRemoved = true
                errorMsg = context.getString(R.string.language_removed, goodLanguage.name)
            }

            if (getSelectedLanguage().langCode == goodLanguage.code) {
                captionRemoved = true
            }
        }

        // Entries here affect only captions, and their message is used only when no message has
        // been set yet.
        goodLanguagesWebsocket?.forEach { goodLanguage ->
            if (getSelectedLanguage().langCode == goodLanguage.langCode) {
                if (errorMsg.isEmpty()) {
                    errorMsg = context.getString(R.string.captioning_removed, goodLanguage.langName)
                }
                captionRemoved = true
            }
        }
        // Outgoing takes priority over incoming, and incoming over captions. For example, incoming
        // and caption codes both match with online false gives LANGUAGE_CAPTIONS with the
        // language_removed message; if online were true, the message would become
        // flor_audio_removed.
        if (outgoingRemoved) {
            if (incomingRemoved) {
                errorEvents.postValue(EventUpdateSignals.LanguageUpdate(LanguageUpdateState.OUTGOING_INCOMING, errorMsg))
            } else {
                errorEvents.postValue(EventUpdateSignals.LanguageUpdate(LanguageUpdateState.OUTGOING, errorMsg))
            }
        } else if (incomingRemoved) {
            if (online) {
                errorMsg = context.getString(R.string.flor_audio_removed)
            }
            if (captionRemoved) {
                errorEvents.postValue(EventUpdateSignals.LanguageUpdate(LanguageUpdateState.LANGUAGE_CAPTIONS, errorMsg))
            } else {
                errorEvents.postValue(EventUpdateSignals.LanguageUpdate(LanguageUpdateState.LANGUAGE, errorMsg))
            }
        } else if (captionRemoved) {
            errorEvents.postValue(EventUpdateSignals.LanguageUpdate(LanguageUpdateState.CAPTIONING, errorMsg))
        }
    }

    fun findSessionByLanguage(langInfo: LanguageInfo?): ModelSession? {
        // Returns the first session in currentRoom.sessions whose language code equals the given
        // code, or null if none does.
        currentRoom.sessions.forEach {
            if (it.language.code == langInfo?.langCode) return it
        }
        return null
    }

    fun onStreamConnected(streamId: String) {
        // This does the same thing as onStreamEnabled, turning the given stream on through the
        // session.
        session?.setStreamEnabled(streamId, true)
    }

    open fun stopStreaming() {
        session?.stopStreaming()
    }

    fun muteOutgoing() {
        session?.setOutgoingEnabled(false)
    }

    fun unmuteOutgoing() {
        session?.setOutgoingEnabled(true)
    }

    override fun onStreamDisabled(streamId: String) {
        session?.setStreamEnabled(streamId, false)
    }

    override fun onStreamEnabled(streamId: String) {
        session?.setStreamEnabled(streamId, true)
    }

}
