/*
 * Turns a received signal into the EventsSignal the speaker screen reacts to. Every text is
 * resolved from string resources during the conversion, so it is already in the context's
 * language. Signals that carry data are matched by type, and their flag picks the string or the
 * state: HostMutesOrUnmutesAudio with hasAudio true gives the host's unmuted notice, and false
 * gives the muted one. A blocked-state update uses the same blocked text as a moderator's refusal,
 * and the unblocked text otherwise. Any signal not listed becomes Other, so it is ignored rather
 * than failing.
 */
package app.ui.ids

import android.content.Context
import com.lorvotix.seltarix.R
import com.lorvotix.seltarix.rtc.integration.models.IncomingSignal

/**
 * A signal of the host or the moderator as the speaker's screen shows it: a logout or the end of
 * the event as a titled message, a mute or a block as a message, the permission to stream as the
 * stream option dialog (Offline: the host's, Unavailable: the moderator's), the polls as they go.
 */
fun IncomingSignal.toSignalState(context: Context): EventsSignal = when (this) {
    is IncomingSignal.HostForceLogout -> EventsSignal.Event.TitledMessage(
        context.getString(R.string.logged_out_host_title), context.getString(R.string.logged_out), true,
    )
    is IncomingSignal.ModeratorForceLogout -> EventsSignal.Event.TitledMessage(
        context.getString(R.string.logged_out_support_title), context.getString(R.string.logged_out), true,
    )
    is IncomingSignal.EventEnded -> EventsSignal.Event.TitledMessage(
        context.getString(R.string.logged_out_event_ended_title), context.getString(R.string.logged_out_event_ended), true,
    )
    is IncomingSignal.HostMutesOrUnmutesAudio -> EventsSignal.Event.OptionalNotice(
        context.getString(if (hasAudio) R.string.classroom_unmuted_by_host else R.string.classroom_muted_by_host), true,
    )
    is IncomingSignal.ModeratorMutesOrUnmutesAudio -> EventsSignal.Event.OptionalNotice(
        context.getString(if (hasAudio) R.string.interpreter_unmuted_by_moderator else R.string.interpreter_muted_by_moderator), true,
    )
    is IncomingSignal.HostAllowOrDisallowStreaming ->
        if (canPublish) EventsSignal.Event.Offline
        else EventsSignal.Event.ModalMessage(context.getString(R.string.classroom_stream_blocked_by_host), true)
    is IncomingSignal.ModeratorAllowOrDisallowStreaming ->
        if (canPublish) EventsSignal.Event.Unavailable
        else EventsSignal.Event.ModalMessage(context.getString(R.string.interpreter_stream_blocked_by_moderator), true)
    is IncomingSignal.ModeratorUpdateStreamBlockedState -> EventsSignal.Event.ModalMessage(
        context.getString(if (isBlocked) R.string.interpreter_stream_blocked_by_moderator else R.string.interpreter_stream_unblocked_by_moderator), true,
    )
    is IncomingSignal.Polls.NewPoll -> EventsSignal.Poll.Opened(poll)
    // The poll-end signals are objects, so they are matched by equality. A completed poll becomes
    // Ended and a closed one becomes Stopped, which keeps the two apart for the screen.
    IncomingSignal.Polls.PollCompleted -> EventsSignal.Poll.Ended
    IncomingSignal.Polls.PollClosed -> EventsSignal.Poll.Stopped
    else -> EventsSignal.Other
}
