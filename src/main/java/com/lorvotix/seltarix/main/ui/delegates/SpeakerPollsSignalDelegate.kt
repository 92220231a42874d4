/*
 * Routes signalling events from a LiveData, observed for the fragment's view lifecycle, to the
 * speaker's polls widget and view model. Poll events drive WidgetPolls.handleAction: an opened
 * poll is passed in, while stopped, ended and cancelled polls pass null, and ended and cancelled
 * also refresh the widget. Language events either start event-info updates or stop or cancel the
 * AI language service. Session and other kinds are only logged as warnings.
 */
package com.lorvotix.seltarix.main.ui.delegates

import androidx.lifecycle.LiveData
import common.Logger
import app.ui.ids.EventsSignal
import com.lorvotix.seltarix.main.ui.polls.WidgetPolls
import com.lorvotix.seltarix.core.utils.identity
import com.lorvotix.seltarix.main.roles.speaker.FragmentSpeaker
import com.lorvotix.seltarix.main.roles.speaker.interaction.VmSpeaker

class SpeakerPollsSignalDelegate(
    fragment: FragmentSpeaker,
    liveData: LiveData<EventsSignal>,
    private val viewModel: VmSpeaker,
    private val widgetPolls: WidgetPolls,
) {
    init {
        liveData.observe(
            fragment.viewLifecycleOwner,
            ::onEvent
        )
    }

    /**
     * Guarded by isUpdatingEvent, so a Cleared signal does nothing while updates are already
     * running; otherwise it starts them and then requests fresh event info.
     */
    private fun resetSpeakerIfInactive() {
        if (!viewModel.isUpdatingEvent()) {
            viewModel.startUpdatingEvent()
            viewModel.updateEventInfo()
        }
    }

    private fun onEvent(event: EventsSignal) {
        Logger.debug("event: $event")
        when (event) {
            is EventsSignal.Poll.Opened -> {
                widgetPolls.handleAction(event.poll)
            }

            EventsSignal.Poll.Stopped -> {
                widgetPolls.handleAction(null)
            }

            // Ended and Cancelled differ from Stopped only by the refresh that follows clearing
            // the active poll.
            EventsSignal.Poll.Ended, EventsSignal.Poll.Cancelled -> {
                widgetPolls.handleAction(null)
                widgetPolls.refresh()
            }

            is EventsSignal.Language.Cleared -> {
                resetSpeakerIfInactive()
            }

            is EventsSignal.Language.Selected -> {
                onSignalLanguageChanged(event)
            }

            is EventsSignal.Session.Status,
            is EventsSignal.Session.Notice,
            EventsSignal.Session.Sync,
            EventsSignal.Session.Refresh,
            is EventsSignal.Session.Update,
            is EventsSignal.Session.Change,
            is EventsSignal.Session.Request,
            EventsSignal.Other,
            is EventsSignal.Session.Reply,
            EventsSignal.Session.Reset,
            EventsSignal.Session.Close -> {
                // These kinds are listed explicitly but get the same treatment as the else branch:
                // a warning log and no state change.
                Logger.warning("unhandled event: $event")
            }

            else -> Logger.warning("unhandled event: $event")
        }.identity()
    }

    /**
     * Acts only when the current incoming language is an AI language; a null incomingLangInfo
     * makes the check null, not true, so nothing happens. If the selected code equals the incoming
     * code, streaming stops; any other code cancels the service instead.
     */
    private fun onSignalLanguageChanged(event: EventsSignal.Language.Selected) {
        val inLangCode = viewModel.incomingLangInfo?.langCode
        if (viewModel.incomingLangInfo?.aiLanguage == true) {
            if (event.info.langCode == inLangCode) {
                viewModel.stopStreaming()
            } else {
                viewModel.cancelService()
            }
        }
    }
}
