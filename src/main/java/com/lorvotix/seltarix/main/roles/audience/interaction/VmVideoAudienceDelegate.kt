/*
 * Connects the video audience service to its view model. onServiceBound stores the service and
 * collects its incomingSignals, and each signal is dispatched by type to logout, caption, chat
 * insert, chat update or logging. Every signal is then reposted as a UI event on signals. Caption
 * state goes to the view model's caption status holder rather than to a chat stream. Outgoing
 * messages go through the stored service and are dropped until one has been bound.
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
import com.lorvotix.seltarix.main.roles.audience.service.ServiceAudienceVideo
import com.lorvotix.seltarix.main.roles.speaker.StreamingOption
import com.lorvotix.seltarix.rtc.integration.models.ChatOutgoingData
import com.lorvotix.seltarix.rtc.integration.models.IncomingSignal
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

/** Receives signals and messages and passes them to the corresponding service/view-model */
class VmVideoAudienceDelegate(private val vmAudience: VmAudienceAV) : StreamingListener {
    val signals = MutableLiveData<EventsSignal>()
    /**
     * Set only by onServiceBound; sendChatMessage is a silent no-op while this is still null.
     */
    private var service: ServiceAudienceVideo? = null

    fun sendChatMessage(chatMessage: ChatOutgoingData) {
        service?.sendMessage(chatMessage)
    }

    /**
     * Stopping or changing the stream is not handled for this role, so these callbacks are no-ops.
     */
    override fun stopStreaming() = Unit

    override fun setStreamingOption(option: StreamingOption) = Unit

    private fun onIncomingSignalReceived(signal: IncomingSignal) {
        // HostForceLogout, ModeratorForceLogout and EventEnded all end the session the same way,
        // through the view model's disconnect.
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
                // With a room set, the whole chat is cleared; with no room, only the message the
                // signal describes is updated.
                if (signal.room != null) {
                    vmAudience.clearChatData()
                } else {
                    vmAudience.updateMessage(signal)
                }
            }
            else -> {
                Logger.instance.log("unhandled signal: $signal")
            }
        }
        // Posted after the when for handled and unhandled signals alike. If several signals arrive
        // before the main thread dispatches, observers get only the last one.
        signals.postValue(signal.toEvent(getContext()))
    }

    fun handleCaptionStatus(message: IncomingSignal.CaptionStatusMessage) {
        // Wraps only the captioningEnabled flag; a false value is posted too, so observers can
        // switch captions off.
        vmAudience.getCaptionStatus().postValue(
            EventsUI.CaptionStatus(
                message.captioningEnabled
            )
        )
    }

    fun forceLogout() {
        vmAudience.disconnect()
    }

    suspend fun onServiceBound(service: ServiceAudienceVideo) {
        this.service = service
        // The scope waits for its launched child, so this suspend call returns only after signal
        // collection stops or is cancelled.
        coroutineScope {
            launch {
                service.incomingSignals.collect(::onIncomingSignalReceived)
            }
        }
    }

    /**
     * Event conversion needs a Context, and the application context from the view model is used.
     */
    private fun getContext(): Context = vmAudience.getApplication<Application>()
}
