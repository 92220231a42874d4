package com.lorvotix.seltarix.main.roles.audience.interaction

import dagger.Lazy
import javax.inject.Provider

import android.app.Application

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

    private val delegate: VmAudienceDelegate = VmAudienceDelegate(this)

    /**
     * Lazy, so the database is opened only on first chat use.
     */
    private val database: AppDatabase by lazy {
        AppDatabase.Companion.getDatabase(app)
    }

    val uiState = delegate.signals

    val chatMessages = MutableLiveData<EventsUI>()

    private val sessionDataStorage: PlayerSettings = sessionDataStorage

    /**
     * Subscribes to the session for the currently selected incoming language, so the listener
     * hears that language's channel.
     */
    override suspend fun prepareSession(service: ServiceAudience) = with(service) {
        connect(getSessionNameForLanguage(selectedIncomingLangInfo))
    }

    override fun CoroutineScope.onSessionConnected(service: ServiceAudience) = with(service) {
        // The delegate work runs in its own coroutine so connectMqtt below starts without waiting
        // for it.
        launch {
            delegate.onServiceBound(service)
        }
        connectMqtt()
    }

    override suspend fun createSession(application: Application) = ServiceAudience.awaitService(application)

    fun sendChatData(chatData: ChatData) {
        // Database writes run on Dispatchers.IO so they stay off the main thread; they are tied to
        // viewModelScope and are cancelled if the view model is cleared first.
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
     * Performs the same deleteAll as clearChatData.
     */
    fun purgeChatDatabase() {
        viewModelScope.launch(Dispatchers.IO) {
            database.chatDao().deleteAll()
        }
    }

    fun sendChatOutgoingData(chatOutgoingData: ChatOutgoingData) {
        delegate.sendChatMessage(chatOutgoingData)
    }

    /**
     * Applies a chat update from the server to the local table. Only typeUpdate "single" is
     * handled; any other type, an unknown operation, or a missing message or id changes nothing.
     */
    fun updateMessage(updateSignal: IncomingSignal.UpdateChatSignalMessages) {
        viewModelScope.launch (Dispatchers.IO) {
            if (updateSignal.typeUpdate == "single") {
                if (updateSignal.operation == "hide") {
                    // Hiding keeps the row and only flags it, so a later "recover" can show it
                    // again; "remove" deletes the row, which cannot be recovered.
                    updateSignal.message?.id?.let { id ->
                        database.chatDao().setHidden(id, true)
                    }
                } else if (updateSignal.operation == "recover") {
                    updateSignal.message?.id?.let { id ->
                        database.chatDao().setHidden(id, false)
                    }
                } else if (updateSignal.operation == "remove") {
                    updateSignal.message?.id?.let { id ->
                        database.chatDao().deleteById(id)
                    }
                }
            }
        }
    }
}
