/*
 * Routes signals from a bound captioning service into the captions view model and its screen.
 * After onServiceBound receives a service, each signal from its flow is handled in turn: force
 * logouts and event end disconnect the view model, caption text goes to VmCaptions.captionStream,
 * and event updates go to the shared UI event stream. Every signal, handled or not, is also
 * converted and posted to signals. Stop and option calls from the listener interface have no
 * effect.
 */
package com.lorvotix.seltarix.main.roles.captions.interaction

import android.app.Application
import android.content.Context
import common.Logger
import app.ui.ids.StreamingListener as CaptioningDelegate
import app.ui.ids.EventsSignal
import app.ui.ids.toEvent
import app.ui.ids.EventsUI
import androidx.lifecycle.SingleLiveEvent as LiveEvent
import com.lorvotix.seltarix.main.roles.captions.service.ServiceCaptioning
import com.lorvotix.seltarix.main.roles.speaker.StreamingOption
import com.lorvotix.seltarix.rtc.integration.models.IncomingSignal
import com.lorvotix.seltarix.subtitles.Subtitle
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

class VmCaptioningDelegate(
    private val vmCaptions: VmCaptions,
    eventsUi: LiveEvent<EventsUI>
) : CaptioningDelegate {
    val signals = LiveEvent<EventsSignal>()
    private var service: ServiceCaptioning? = null
    private val events = eventsUi

    private fun showCaption(captionText: String) {
        // Caption text is wrapped as a Subtitle so it merges into the same stream as the language
        // subtitles.
        vmCaptions.captionStream.postValue(Subtitle.CaptionText(captionText))
    }

    override fun stopStreaming() {
        // do nothing
    }

    override fun setStreamingOption(option: StreamingOption) {
        // do nothing
    }

    // Suspends while the service's signals are being collected
    suspend fun onServiceBound(service: ServiceCaptioning) {
        this.service = service
        // Cancelling the caller's coroutine cancels this child too, which is the only way
        // collection ends while the flow stays open.
        coroutineScope {
            launch {
                service.signalFlow.collect(::onIncomingSignalReceived)
            }
        }
    }

    /**
     * Read again on each access, and used only to build the outgoing signal events.
     */
    private val appContext: Context get() = vmCaptions.getApplication<Application>()

    private fun onIncomingSignalReceived(signal: IncomingSignal) {
        when (signal) {
            is IncomingSignal.HostForceLogout,
            is IncomingSignal.ModeratorForceLogout,
            is IncomingSignal.EventEnded -> logout()

            is IncomingSignal.CaptionTextMessage -> {
                showCaption(signal.captioningText)
            }

            is IncomingSignal.EventUpdated -> {
                events.postValue(EventsUI.EventUpdated)
            }

            else -> {
                Logger.log("unhandled signal: $signal")
            }
        }
        // Runs after every branch, so observers of signals also see unhandled signals and logouts.
        signals.postValue(signal.toEvent(appContext))
    }

    private fun logout() {
        vmCaptions.disconnect()
    }
}
