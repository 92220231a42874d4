/*
 * Routes signals from a bound audience service into the audience view model and out to observers.
 * Once onServiceBound stores the service and starts collecting, each signal goes through
 * onIncomingSignalReceived. There it either triggers a logout, posts caption state, stores or
 * updates chat data, or is logged as unhandled, and it is then always reposted as a UI event on
 * signals. Outgoing chat goes the other way through the stored service, so sendChatMessage has an
 * effect only after onServiceBound has run.
 */
package com.lorvotix.seltarix.main.roles.audience.interaction

import androidx.lifecycle.MutableLiveData
import android.app.Application
import android.content.Context
import com.lorvotix.seltarix.datastore.database.entities.ChatData
import app.ui.ids.EventsSignal
import app.ui.ids.EventsUI
import common.Logger
import app.ui.ids.StreamingListener
import app.ui.ids.toEvent
import com.lorvotix.seltarix.main.roles.audience.service.ServiceAudience
import com.lorvotix.seltarix.main.roles.speaker.StreamingOption
import com.lorvotix.seltarix.rtc.integration.models.ChatOutgoingData
import com.lorvotix.seltarix.rtc.integration.models.IncomingSignal
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

class VmAudienceDelegate(private val vmAudience: VmAudience) : StreamingListener {
    val signals = MutableLiveData<EventsSignal>()
    /**
     * Null until onServiceBound runs; while null, outgoing chat messages are dropped without
     * error.
     */
    private var service: ServiceAudience? = null

    fun sendChatMessage(chatMessage: ChatOutgoingData) {
        service?.sendChatMessage(chatMessage)
    }

    /**
     * Streaming control does nothing for the audience role; both listener callbacks ignore their
     * input.
     */
    override fun stopStreaming() = Unit

    override fun setStreamingOption(option: StreamingOption) = Unit

    private fun onIncomingSignalReceived(signal: IncomingSignal) {
        // Public and private chat are converted identically, so both land in the same chat store
        // of the view model.
        when (signal) {
            is IncomingSignal.HostForceLogout,
            is IncomingSignal.ModeratorForceLogout,
            is IncomingSignal.EventEnded -> forceLogout()
            is IncomingSignal.CaptionStatusMessage -> handleCaptionStatus(signal)
            is IncomingSignal.IncomingChatData -> with(signal) {
                vmAudience.sendChatData(
                    ChatData(
                        0,
                        time,
                        label,
                        author,
                        userDetails,
                        text,
                        chatType,
                        isSystem,
                        userRole,
                        sessionId,
                        room,
                        id,
                        hidden
                    )
                )
            }
            is IncomingSignal.IncomingPrivateChatData -> with(signal) {
                vmAudience.sendChatData(
                    ChatData(
                        0,
                        time,
                        label,
                        author,
                        userDetails,
                        text,
                        chatType,
                        isSystem,
                        userRole,
                        sessionId,
                        room,
                        id,
                        hidden
                    )
                )
            }
            is IncomingSignal.UpdateChatSignalMessages -> {
                // A non-null room resets everything, clearing all stored chat; a null room means
                // the signal edits one stored message.
                if (signal.room != null) {
                    vmAudience.clearChatData()
                } else {
                    vmAudience.updateMessage(signal)
                }
            }
            else -> Logger.log("unhandled signal: $signal")
        }

        // Runs for every signal, handled or not, so observers also see logouts and chat updates.
        // postValue keeps only the latest value if several arrive before the main thread
        // dispatches them.
        signals.postValue(signal.toEvent(getContext()))
    }

    fun handleCaptionStatus(message: IncomingSignal.CaptionStatusMessage) {
        vmAudience.chatMessages.postValue(
            EventsUI.CaptionStatus(
                message.captioningEnabled
            )
        )
    }

    fun forceLogout() {
        vmAudience.disconnect()
    }

    suspend fun onServiceBound(service: ServiceAudience) {
        this.service = service
        // coroutineScope returns only when the launched collection ends, so this call suspends its
        // caller for as long as the service keeps emitting.
        coroutineScope {
            launch {
                service.signals.collect(::onIncomingSignalReceived)
            }
        }
    }

    private fun getContext(): Context = vmAudience.getApplication<Application>()
}
