/*
 * ViewModel for the audience role: the base class obtains a ServiceAudience through createSession,
 * prepareSession connects it to the stream for the selected incoming language, and
 * onSessionConnected hands the bound service to VmAudienceDelegate and connects MQTT. Chat rows
 * live in the local AppDatabase and are written only from IO coroutines in viewModelScope, so
 * pending writes are cancelled when the ViewModel is cleared. Incoming update signals hide,
 * restore or delete those rows. Most public methods are thin aliases over base-class members, and
 * several pairs forward to the same call.
 */
package com.lorvotix.seltarix.main.roles.audience.interaction

import dagger.Lazy
import javax.inject.Provider

import android.app.Application
import android.content.Context
import com.lorvotix.seltarix.datastore.models.Language
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.core.content.edit
import androidx.preference.PreferenceManager
import com.lorvotix.seltarix.main.roles.audience.AudienceAppConfig
import com.lorvotix.seltarix.main.ui.languages.LanguageInfo

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope

import com.lorvotix.headsetlistener.LiveDataHeadsetListener
import com.lorvotix.seltarix.authorization.interaction.usecase.UseCaseGetRoom
import com.lorvotix.seltarix.authorization.rest.RestClient
import com.lorvotix.seltarix.datastore.database.AppDatabase
import com.lorvotix.seltarix.main.roles.audience.service.ServiceAudience
import com.lorvotix.seltarix.main.session.BaseVmListenableSession
import com.lorvotix.seltarix.main.session.getRoom
import com.lorvotix.seltarix.rtc.integration.models.ChatOutgoingData
import com.lorvotix.seltarix.rtc.integration.models.IncomingSignal
import com.lorvotix.seltarix.subtitles.SubtitleProvider

import com.lorvotix.seltarix.datastore.database.entities.ChatData
import app.ui.ids.EventsUI
import app.ui.ids.PlayerSettings

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class VmAudience(
    app: Application,
    handle: SavedStateHandle,
    headsetListener: LiveDataHeadsetListener,
    sessionDataStorage: PlayerSettings,
    subtitleProvider: Lazy<SubtitleProvider>,
    restClient: Provider<RestClient>,
    getRoom: UseCaseGetRoom,
) : BaseVmListenableSession<ServiceAudience>(app, handle, handle.getRoom(), sessionDataStorage, headsetListener, subtitleProvider, restClient, getRoom) {

    /**
     * Built during construction with this ViewModel; it only gets the service later, through
     * onServiceBound.
     */
    private val delegate: VmAudienceDelegate = VmAudienceDelegate(this)

    /**
     * Opened on first use, and every use is inside a Dispatchers.IO block, so the first open never
     * runs on the main thread.
     */
    private val database: AppDatabase by lazy {
        AppDatabase.Companion.getDatabase(app)
    }

    val uiState = delegate.signals

    val chatMessages = MutableLiveData<EventsUI>()

    /**
     * Stored as a property because a plain constructor parameter is not visible inside member
     * functions.
     */
    private val sessionDataStorage: PlayerSettings = sessionDataStorage

    /**
     * The stream name comes from whichever incoming language is selected at this moment;
     * useInterpretedAudio later switches back to the same name.
     */
    override suspend fun prepareSession(service: ServiceAudience) = with(service) {
        connect(getSessionNameForLanguage(selectedIncomingLangInfo))
    }

    /**
     * launch returns at once, so connectMqtt runs without waiting for onServiceBound to finish;
     * both run under the receiver scope.
     */
    override fun CoroutineScope.onSessionConnected(service: ServiceAudience) = with(service) {
        launch {
            delegate.onServiceBound(service)
        }
        connectMqtt()
    }

    /**
     * Suspends until the service is available.
     */
    override suspend fun createSession(application: Application) = ServiceAudience.awaitService(application)

    fun sendChatData(chatData: ChatData) {
        viewModelScope.launch(Dispatchers.IO) {
            database.chatDao().insert(chatData)
        }
    }

    fun clearChatData() {
        viewModelScope.launch(Dispatchers.IO) {
            database.chatDao().deleteAll()
        }
    }

    /**
     * Same body as clearChatData.
     */
    fun purgeChatDatabase() {
        viewModelScope.launch(Dispatchers.IO) {
            database.chatDao().deleteAll()
        }
    }

    /**
     * In-memory only: every flag starts false for each new ViewModel instance.
     */
    private var sponsorLogoEnabled = false
    private var sponsorLayoutEnabled = false
    private var captionsUpdatePending = false
    private var languageUpdatePending = false
    /**
     * Set only by finishSession and never reset to false in this class.
     */
    private var sessionClosed = false

    /**
     * getSessionInfo and getEventInfo both return the same getRoomInfo result.
     */
    fun getSessionInfo() = getRoomInfo()

    fun getEventInfo() = getRoomInfo()

    fun getAppConfig() = AudienceAppConfig

    fun isSponsorLogoEnabled() = sponsorLogoEnabled

    fun setSponsorLogoEnabled(enabled: Boolean) {
        sponsorLogoEnabled = enabled
    }

    fun isSponsorLayoutEnabled() = sponsorLayoutEnabled

    fun setSponsorLayoutEnabled(enabled: Boolean) {
        sponsorLayoutEnabled = enabled
    }

    /** The room's languages again, after the sponsor flags or a disconnect. */
    fun refreshState() = refreshLanguages()

    /**
     * all returns true for an empty list, so when no permissions are required this reports them as
     * granted.
     */
    fun arePermissionsGranted() = getRequiredPermissions().all {
        ContextCompat.checkSelfPermission(getApplication(), it) == PackageManager.PERMISSION_GRANTED
    }

    fun getDefaultLanguage() = getStartingLangInfo()

    fun getLanguageList() = availableLanguages

    fun getEventsSignals() = uiState

    fun getCaptionsState() = getTranscriptAccessState()

    fun getEventUpdates() = errorEvents

    fun getUiEvents() = chatMessages

    fun getAudioLevel() = volumeLevel

    fun getOriginalSubtitles() = subtitles

    fun getTranslatedSubtitles() = secondarySubtitles

    /** Playback of the language on or off: the mute button. */
    fun setAudioPlaying(playing: Boolean) {
        session?.setAudioEnabled(playing)
    }

    /**
     * Alias of setAudioPlaying.
     */
    fun setSoundEnabled(enabled: Boolean) = setAudioPlaying(enabled)

    fun setSpeaker(enabled: Boolean) = setLoudspeakerEnabled(enabled)

    /** The waiting melody on or off; the connection manager reads it when nothing is heard. */
    fun setBackgroundMusicEnabled(enabled: Boolean) {
        // Stored under "bg_music" in the default preferences; the androidx edit helper applies the
        // change asynchronously by default.
        PreferenceManager.getDefaultSharedPreferences(getApplication()).edit { putBoolean("bg_music", enabled) }
    }

    /** The floor's speaker talks the listener's language: hear the floor itself. */
    fun useFloorAudio() {
        // The elvis return leaves the current stream unchanged when the room has no floor session
        // or its streamSessionId is null; a null session skips the call before the argument is
        // evaluated.
        session?.switchSession(getRoomInfo().sessions.firstOrNull { it.isFloor }?.streamSessionId ?: return)
    }

    fun useInterpretedAudio() {
        session?.switchSession(getSessionNameForLanguage(selectedIncomingLangInfo))
    }

    fun setSessionTerminated(terminated: Boolean) = setEventEnded(terminated)

    fun reloadEvent() = updateEventInfo()

    fun setCaptionsUpdatePending(pending: Boolean) {
        captionsUpdatePending = pending
    }

    fun setLanguageUpdatePending(pending: Boolean) {
        languageUpdatePending = pending
    }

    fun setCaptionLanguage(language: LanguageInfo) = setSelectedLanguage(language)

    /** The event's languages changed: the first list is taken as is, a later one may remove the listener's. */
    fun updateLanguages(languages: List<Language>, selected: List<LanguageInfo>?, isInitial: Boolean, context: Context) {
        // On the initial call the lists and context are ignored; later calls always pass false as
        // the third argument.
        if (isInitial) refreshLanguages() else onLanguagesRemoved(languages, selected, false, context)
    }

    /**
     * Enables subtitles before choosing the language code.
     */
    fun enableCaptions(code: String) {
        setSubtitlesEnabled(true)
        changeSubtitleLanguage(code)
    }

    fun disableCaptions() {
        // Turns subtitles off, then releases them.
        setSubtitlesEnabled(false)
        releaseSubtitles()
    }

    fun isSessionClosed() = sessionClosed

    fun finishSession() {
        // Set before leaveSession, so isSessionClosed already reports true while leaving, even if
        // leaving throws.
        sessionClosed = true
        leaveSession()
    }

    /**
     * Releases subtitles only and does not leave the session, unlike finishSession.
     */
    fun clearSession() = releaseSubtitles()

    /**
     * sendChatMessage and sendChatOutgoingData both end in delegate.sendChatMessage.
     */
    fun sendChatMessage(chatOutgoingData: ChatOutgoingData) = sendChatOutgoingData(chatOutgoingData)

    fun sendChatOutgoingData(chatOutgoingData: ChatOutgoingData) {
        delegate.sendChatMessage(chatOutgoingData)
    }

    fun updateMessage(updateSignal: IncomingSignal.UpdateChatSignalMessages) {
        viewModelScope.launch (Dispatchers.IO) {
            // Only a typeUpdate of "single" is handled; any other value does nothing. For example,
            // a single "hide" for a message with id X calls setHidden(X, true), and "recover" sets
            // it back to false.
            if (updateSignal.typeUpdate == "single") {
                if (updateSignal.operation == "hide") {
                    // A missing message or id skips the update silently; unknown operations fall
                    // through all branches and do nothing.
                    updateSignal.message?.id?.let { id ->
                        database.chatDao().setHidden(id, true)
                    }
                } else if (updateSignal.operation == "recover") {
                    updateSignal.message?.id?.let { id ->
                        database.chatDao().setHidden(id, false)
                    }
                } else if (updateSignal.operation == "remove") {
                    // "remove" deletes the row outright, so a later "recover" for the same id has
                    // no row to restore.
                    updateSignal.message?.id?.let { id ->
                        database.chatDao().deleteById(id)
                    }
                }
            }
        }
    }
}
