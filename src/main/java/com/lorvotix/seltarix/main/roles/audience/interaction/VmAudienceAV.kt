/*
 * Audience-side view model for a video session, built on a shared listenable-session base that it
 * tells how to create, prepare and react to the connection of a ServiceAudienceVideo. Once the
 * service connects, it is handed to a delegate inside a coroutine, and MQTT is then connected.
 * Outgoing chat and incoming signals go through that delegate, while local chat rows are inserted,
 * cleared or changed in the app database on the IO dispatcher. Stream toggles, from the visibility
 * callbacks or direct calls, act on the current session and do nothing when none exists.
 */
package com.lorvotix.seltarix.main.roles.audience.interaction

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.lorvotix.seltarix.datastore.database.entities.ChatData as ChatDataEntity
import common.saveable as DelegatedProperty
import javax.inject.Provider as DependencyProvider
import app.ui.ids.EventsSignal
import app.ui.ids.EventsUI
import dagger.Lazy
import app.ui.ids.PlayerSettings
import androidx.lifecycle.SingleLiveEvent
import app.ui.ids.StreamVisibilityListener
import com.lorvotix.headsetlistener.LiveDataHeadsetListener
import com.lorvotix.seltarix.authorization.interaction.usecase.UseCaseGetRoom
import com.lorvotix.seltarix.authorization.rest.RestClient
import com.lorvotix.seltarix.datastore.database.AppDatabase
import com.lorvotix.seltarix.main.roles.audience.service.ServiceAudienceVideo
import com.lorvotix.seltarix.main.session.BaseVmListenableSession
import com.lorvotix.seltarix.main.session.getRoom
import com.lorvotix.seltarix.rtc.integration.models.ChatOutgoingData
import com.lorvotix.seltarix.rtc.integration.models.IncomingSignal
import com.lorvotix.seltarix.subtitles.SubtitleProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class VmAudienceAV(
    app: Application,
    handle: SavedStateHandle,
    sessionDataStorage: PlayerSettings,
    headsetListener: LiveDataHeadsetListener,
    subtitleProvider: Lazy<SubtitleProvider>,
    restClient: DependencyProvider<RestClient>,
    getRoom: UseCaseGetRoom,
) : BaseVmListenableSession<ServiceAudienceVideo>(
        app,
        handle,
        handle.getRoom(),
        sessionDataStorage,
        headsetListener,
        subtitleProvider,
        restClient,
        getRoom,
    ),
    StreamVisibilityListener {

    /**
     * Lazy, so the database is opened only when a chat operation first runs.
     */
    private val database: AppDatabase by lazy { AppDatabase.Companion.getDatabase(app) }

    /**
     * Must be declared above signals, because property initializers run in order and signals reads
     * from this delegate.
     */
    private val videoAudienceDelegate = VmVideoAudienceDelegate(this)

    fun sendChatMessage(chatOutgoingData: ChatOutgoingData) {
        videoAudienceDelegate.sendChatMessage(chatOutgoingData)
    }

    val signals: LiveData<EventsSignal> = videoAudienceDelegate.signals

    // Kept in the saved state handle, defaults to false.
    var isVideoEnabled: Boolean by handle.DelegatedProperty(false)

    private val uiEvents = SingleLiveEvent<EventsUI>()
    val vmUIEvents: SingleLiveEvent<EventsUI>
        get() = uiEvents

    /**
     * Returns the same instance as vmUIEvents, so observers of either see the same events.
     */
    fun getCaptionStatus() = uiEvents

    /**
     * Names the service's session from the currently selected incoming language.
     */
    override suspend fun prepareSession(service: ServiceAudienceVideo) {
        service.setSessionName(getSessionNameForLanguage(selectedIncomingLangInfo))
    }

    override suspend fun createSession(application: Application): ServiceAudienceVideo =
        ServiceAudienceVideo.createIntentAwait(application)

    override fun CoroutineScope.onSessionConnected(
        service: ServiceAudienceVideo,
    ) {
        // launch returns at once, so connectMqtt below runs without waiting for onServiceBound to
        // finish.
        launch {
            videoAudienceDelegate.onServiceBound(service)
        }
        service.connectMqtt()
    }

    fun sendChatData(chatData: ChatDataEntity) {
        viewModelScope.launch(Dispatchers.IO) { database.chatDao().insert(chatData) }
    }

    fun clearChatData() {
        viewModelScope.launch(Dispatchers.IO) { database.chatDao().deleteAll() }
    }

    /**
     * Does the same deleteAll as clearChatData, also off the main thread.
     */
    fun purgeChatDatabase() {
        viewModelScope.launch(Dispatchers.IO) { database.chatDao().deleteAll() }
    }

    override fun onStreamEnabled(streamId: String) {
        // Safe call: if no session exists yet, the toggle is dropped rather than queued.
        getSession()?.setStreamEnabled(streamId, true)
    }

    override fun onStreamDisabled(streamId: String) {
        getSession()?.setStreamEnabled(streamId, false)
    }

    fun enableStream(streamId: String) {
        getSession()?.setStreamEnabled(streamId, true)
    }

    fun disconnectService() {
        getSession()?.disconnect()
    }

    // Applies a hide, recover or remove operation to a single stored chat message.
    fun updateMessage(signal: IncomingSignal.UpdateChatSignalMessages) {
        viewModelScope.launch(Dispatchers.IO) {
            // Only "single" updates are handled; any other typeUpdate, an unknown operation, or a
            // null message or id does nothing. For example, operation "recover" with message id 7
            // calls setHidden(7, false).
            if (signal.typeUpdate == "single") {
                if (signal.operation == "hide") {
                    signal.message?.id?.let { database.chatDao().setHidden(it, true) }
                } else if (signal.operation == "recover") {
                    signal.message?.id?.let { database.chatDao().setHidden(it, false) }
                } else if (signal.operation == "remove") {
                    signal.message?.id?.let { database.chatDao().deleteById(it) }
                }
            }
        }
    }
}
