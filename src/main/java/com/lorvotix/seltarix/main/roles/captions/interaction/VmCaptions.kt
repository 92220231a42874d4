/*
 * Holds the captions screen state and ties a captioning service's lifecycle to it through a base
 * session class. Its overrides start the service, prepare it, and, on connect, hand it to a
 * delegate that collects its signals before starting it. Captions reach the screen through
 * subtitleUpdates, which merges the base subtitles with caption text the delegate posts into
 * captionStream. The delegate also posts to uiEvents and calls disconnect on a force logout or
 * event end.
 */
package com.lorvotix.seltarix.main.roles.captions.interaction

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import app.ui.ids.EventUpdateSignals
import app.ui.ids.EventsUI
import common.DisplayMode
import javax.inject.Provider
import dagger.Lazy as LazyHolder
import androidx.lifecycle.SingleLiveEvent as LiveEvent
import app.ui.ids.PlayerSettings
import com.lorvotix.headsetlistener.LiveDataHeadsetListener
import com.lorvotix.seltarix.authorization.interaction.usecase.UseCaseGetRoom
import com.lorvotix.seltarix.authorization.rest.RestClient
import com.lorvotix.seltarix.datastore.models.SponsorLinks
import com.lorvotix.seltarix.main.roles.captions.service.ServiceCaptioning
import com.lorvotix.seltarix.main.roles.speaker.VMMain
import com.lorvotix.seltarix.main.session.BaseVmListenableSession
import com.lorvotix.seltarix.main.session.SessionRoomKt.getRoom as readStartupConfig
import com.lorvotix.seltarix.main.ui.languages.LanguageInfo
import com.lorvotix.seltarix.subtitles.Subtitle
import com.lorvotix.seltarix.subtitles.SubtitleProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class VmCaptions(
    app: Application,
    handle: SavedStateHandle,
    headsetListener: LiveDataHeadsetListener,
    sessionDataStorage: PlayerSettings,
    subtitleProvider: LazyHolder<SubtitleProvider>,
    restClient: Provider<RestClient>,
    getRoom: UseCaseGetRoom
) : BaseVmListenableSession<ServiceCaptioning>(
    app = app,
    handle = handle,
    roomInfo = readStartupConfig(handle),
    sessionDataStorage = sessionDataStorage,
    headsetListener = headsetListener,
    subtitleProvider = subtitleProvider,
    restClient = restClient,
    getRoom = getRoom
) {

    var language: LanguageInfo? = null
    var sponsorLinks: SponsorLinks? = null
    var captionsVisible = false
    var sourceLanguage: LanguageInfo = LanguageInfo("SRC", "source")

    val captionStream = LiveEvent<Subtitle>()
    val uiEvents = LiveEvent<EventsUI>()

    /**
     * The captions stream in the chosen language and the captions sent as signals, as they come.
     */
    val subtitleUpdates = MediatorLiveData<Subtitle>().apply {
        // Both sources pass values through unchanged, so the merged value is whichever emitted
        // last; MediatorLiveData forwards only while it has an active observer.
        addSource(subtitles, ::setValue)
        addSource(captionStream, ::setValue)
    }

    /**
     * Exposes the base class's errorEvents as read-only LiveData.
     */
    val eventUpdates: LiveData<EventUpdateSignals> get() = errorEvents

    /**
     * Must stay below uiEvents and captionStream: properties initialize in declaration order, so
     * moving them after this line would hand the delegate an uninitialized value.
     */
    private val captioningDelegate = VmCaptioningDelegate(this, uiEvents)

    var screenOrientation: VMMain.ScreenOrientation = VMMain.ScreenOrientation.DefaultPortrait

    /**
     * A getter, so it reflects currentRoom at each read.
     */
    val activeRoom get() = currentRoom

    /**
     * The captions page shows the sponsor's banner when the event has one.
     */
    val displayMode = MutableLiveData(if (currentRoom.event.sponsorLinks?.bannerUrl != null) DisplayMode.Sponsored else DisplayMode.Standard)

    var isSponsorVisible = false

    /**
     * The captions page is dark, so the navigation bar keeps light icons.
     */
    val navBarAppearance = false

    fun updateLanguage(language: LanguageInfo) {
        this.language = language
    }

    override suspend fun createSession(application: Application): ServiceCaptioning {
        return ServiceCaptioning.startServiceAwait(application)
    }

    override suspend fun prepareSession(captioning: ServiceCaptioning) {
        captioning.prepare()
    }

    override fun CoroutineScope.onSessionConnected(service: ServiceCaptioning) {
        // launch returns at once, so start() runs without waiting; collection lasts until this
        // scope is cancelled.
        launch { captioningDelegate.onServiceBound(service) }
        service.start()
    }
}
