/*
 * Runs a listening session ViewModel in which the user picks an incoming language from those the
 * room offers. Room languages are turned into a picker state on LiveData, and service events are
 * forwarded into sessionEvents. The chosen language is stored in the SavedStateHandle. A second
 * saved value tracks the last selection confirmed by the service, and onCleared writes that value
 * back. selectLanguage either switches the running service or connects it. onLanguagesRemoved
 * matches removed languages and captions against the current selection to pick an update signal.
 */
package com.lorvotix.seltarix.main.session

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import androidx.core.content.edit
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.ui.ids.EventSession
import app.ui.ids.EventUpdateSignals
import app.ui.ids.LanguageMapper
import com.lorvotix.seltarix.main.EventsLanguageInOut.Audience as LanguageState
import dagger.Lazy
import common.PreferencesEntryPoint
import app.ui.ids.PlayerSettings
import app.ui.ids.AudienceControls as SessionService
import androidx.lifecycle.MutableLiveData as StateLiveData
import common.SubtitlesDelegate as SubtitlesSource
import javax.inject.Provider as ValueProvider
import app.ui.ids.audioPermissions
import app.ui.ids.defaultPermissions
import common.saveable
import app.ui.ids.storagePermissions
import com.lorvotix.headsetlistener.LiveDataHeadsetListener
import com.lorvotix.seltarix.R
import com.lorvotix.seltarix.authorization.interaction.usecase.UseCaseGetRoom
import com.lorvotix.seltarix.authorization.rest.RestClient
import com.lorvotix.seltarix.datastore.models.Language
import com.lorvotix.seltarix.datastore.models.ModelRoom
import com.lorvotix.seltarix.main.LanguageUpdateState
import com.lorvotix.seltarix.main.ui.languages.LanguageInfo
import com.lorvotix.seltarix.subtitles.SubtitleProvider
import kotlin.LazyThreadSafetyMode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Base class for the session ViewModels that listen to an incoming language.
 */
abstract class BaseVmListenableSession<S>(
    app: Application,
    handle: SavedStateHandle,
    roomInfo: ModelRoom,
    sessionDataStorage: PlayerSettings,
    headsetListener: LiveDataHeadsetListener,
    subtitleProvider: Lazy<SubtitleProvider>,
    restClient: ValueProvider<RestClient>,
    getRoom: UseCaseGetRoom
) : BaseVmSession<S>(
    app,
    handle,
    sessionDataStorage,
    roomInfo,
    headsetListener,
    restClient,
    getRoom
)
        where S : SessionService {

    /** Selected [LanguageInfo] for the listening session, kept in the saved state. */
    var selectedIncomingLangInfo by handle.saveable<LanguageInfo?>(null)
    /**
     * Holds the selection that was current when the service last sent Ready or Stopped, or the
     * value just before the latest selectLanguage call.
     */
    private var prevSelectedIncomingLangInfo by handle.saveable<LanguageInfo?>(null)

    /** Subtitles of the session, backed by a [StringSubtitlesDelegate]. */
    private val subtitleRepository: SubtitlesSource = StringSubtitlesDelegate(subtitleProvider, viewModelScope)

    override fun getSubtitleRepository(): SubtitlesSource = subtitleRepository

    val languageUpdates = StateLiveData<LanguageState>()
    val languageStatus = StateLiveData<LanguageState.InitLangPicker>()

    /**
     * Built from roomInfo at construction; refreshLanguages later rebuilds it from currentRoom.
     */
    override var availableLanguages: List<LanguageInfo> = LanguageMapper().map(roomInfo)

    /**
     * LazyThreadSafetyMode.NONE skips synchronization, so the first read, which resolves the
     * preferences through getActivityViewModel, must not race another thread.
     */
    val preferences: SharedPreferences by lazy(LazyThreadSafetyMode.NONE) {
        getActivityViewModel(PreferencesEntryPoint::class.java).prefs().getPreferences()
    }

    init {
        // Both saved values are reset on every construction, so a selection restored from saved
        // state does not carry into a new ViewModel.
        selectedIncomingLangInfo = null
        prevSelectedIncomingLangInfo = null
        languageStatus.value = LanguageState.InitLangPicker(null)

        // Creates default initial state with languages (only if more than 1 lang available)
        if (availableLanguages.size > 1) {
            // Two or more languages show the picker with no preselection.
            languageUpdates.value = LanguageState.ShowPicker(
                availableLanguages, null, false
            )
        } else {
            // With zero or one language the picker is disabled, and Started is posted after 500
            // ms. Because it runs in viewModelScope, it is dropped if the ViewModel is cleared
            // first.
            languageUpdates.value = LanguageState.Disable
            viewModelScope.launch {
                delay(500)
                sessionEvents.value = EventSession.Started()
            }
        }
        // Runs last in init and also forces the lazy preferences, because it writes the
        // loudspeaker flag there.
        disableLoudspeaker()
    }

    override fun refreshLanguages() {
        availableLanguages = LanguageMapper().map(currentRoom)
    }

    /** Permissions to request on the running Android version. */
    fun getRequiredPermissions(): Array<String> =
        when {
            // API 31 and 32 request storagePermissions; for example, SDK 32 matches here. API 33
            // and above falls to the next branch, and anything older uses the defaults.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU ->
                storagePermissions()

            Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ->
                audioPermissions()

            else -> defaultPermissions()
        }


    /**
     * The event collector and the audio-level collector run as two coroutines in the scope the
     * base class supplies.
     */
    override fun CoroutineScope.initServiceSubscriptions(service: S) {
        launch {
            service.getEvents().collect {
                when (it) {
                    EventSession.Ready -> {
                        // Ready confirms the current selection, so it is copied into the previous
                        // value as well.
                        sessionEvents.value = EventSession.LanguageSelected(selectedIncomingLangInfo)
                        prevSelectedIncomingLangInfo = selectedIncomingLangInfo
                    }

                    is EventSession.Stopped -> {
                        sessionEvents.value = EventSession.Unselected(selectedIncomingLangInfo)
                        prevSelectedIncomingLangInfo = selectedIncomingLangInfo
                    }

                    is EventSession.Error -> {
                        // The service's error code is turned into a message, and the event is
                        // re-posted as a copy carrying that text.
                        val message = getErrorMessage(it.code)
                        sessionEvents.value = it.copy(message = message)
                    }

                    else -> sessionEvents.value = it
                }
            }
        }
        // Every audio level is pushed straight into volumeLevel with setValue.
        launch { service.audioLevel().collect(volumeLevel::setValue) }
    }

    override fun onCleared() {
        // Rolls back any selection the service never confirmed before the base class cleans up.
        selectedIncomingLangInfo = prevSelectedIncomingLangInfo
        super.onCleared()
    }

    fun selectLanguage(langInfo: LanguageInfo) {
        // Does nothing without a session, so the saved selection stays unchanged in that case.
        val service = session ?: return
        prevSelectedIncomingLangInfo = selectedIncomingLangInfo
        selectedIncomingLangInfo = langInfo
        // A connected service switches to the session named for the new language; otherwise it
        // reconnects.
        if (service.isConnected()) {
            service.switchSession(getSessionNameForLanguage(langInfo))
        } else {
            connect()
        }
    }

    /**
     * Reloads the languages and posts a message when removed languages or captions
     * hit the current selection.
     */
    fun onLanguagesRemoved(
        language: List<Language>,
        captions: List<LanguageInfo>?,
        floorAudioRemoved: Boolean,
        context: Context
    ) {
        // Languages are refreshed first, so availableLanguages already reflects the removal.
        refreshLanguages()
        var message = context.getString(R.string.event_updated)
        var captionsRemoved = false
        if (captions != null) {
            // Captions are checked against getSelectedLanguage, not against the incoming
            // selection. A later match replaces the message of an earlier one.
            for (info in captions) {
                if (getSelectedLanguage().langCode == info.langCode) {
                    message = context.getString(R.string.captioning_removed, info.langName)
                    captionsRemoved = true
                }
            }
        }
        var languageRemoved = false
        for (removed in language) {
            if (getCurrentLanguageInfo()?.langCode == removed.code) {
                message = context.getString(R.string.language_removed, removed.name)
                languageRemoved = true
            }
        }
        // Precedence example: a removed selected language together with floorAudioRemoved and
        // matching captions gives LANGUAGE_CAPTIONS with the floor audio text. If only captions
        // match, CAPTIONING is posted with the caption text. If nothing matches, nothing is
        // posted.
        if (languageRemoved) {
            if (floorAudioRemoved) {
                message = context.getString(R.string.flor_audio_removed)
            }
            if (captionsRemoved) {
                errorEvents.value =
                    EventUpdateSignals.LanguageUpdate(LanguageUpdateState.LANGUAGE_CAPTIONS, message)
            } else {
                errorEvents.value = EventUpdateSignals.LanguageUpdate(LanguageUpdateState.LANGUAGE, message)
            }
        } else if (captionsRemoved) {
            errorEvents.value = EventUpdateSignals.LanguageUpdate(LanguageUpdateState.CAPTIONING, message)
        }
    }

    fun getStartingLangInfo(): LanguageInfo? {
        // Returns the first room language, or null when the room has none.
        return if (availableLanguages.isNotEmpty()) availableLanguages[0] else null
    }

    fun getCurrentLanguageInfo(): LanguageInfo? {
        return selectedIncomingLangInfo
    }

    override fun setVoiceActive(enabled: Boolean) {
        // The enabled flag goes to setMuteEnabled unchanged.
        session?.setMuteEnabled(enabled)
    }

    fun setTalkActive(enabled: Boolean) {
        session?.setRecording(enabled)
    }

    fun setLoudspeakerEnabled(enabled: Boolean) {
        session?.setLoudSpeakerEnabled(enabled)
    }

    fun disableLoudspeaker() {
        setLoudspeakerEnabled(false)
        // Persisted so the stored loudspeaker preference matches the disabled state.
        preferences.edit {
            putBoolean("use_loudspeaker", false)
        }
    }

    fun start() {
        // Like stop, this is a no-op while no session exists.
        session?.start()
    }

    fun stop() {
        session?.stop()
    }
}
