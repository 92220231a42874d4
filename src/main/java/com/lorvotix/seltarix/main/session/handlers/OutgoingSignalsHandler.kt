package com.lorvotix.seltarix.main.session.handlers

import kotlinx.coroutines.Dispatchers
import app.ui.ids.SessionCommand
import app.ui.ids.SessionCommand.WaitingCommand
import app.ui.ids.SessionEvent2 as SessionEvent
import app.ui.ids.SessionEvent2.ConnectionState as SessionConnectionState
import com.lorvotix.seltarix.analytics.Analytics
import com.lorvotix.seltarix.analytics.TrackEvents
import com.lorvotix.seltarix.core.utils.exhaustive
import com.lorvotix.seltarix.rtc.integration.models.OutgoingSignal.ClassroomAction
import com.lorvotix.seltarix.rtc.integration.models.OutgoingSignal.HandAction
import com.lorvotix.seltarix.rtc.integration.models.SignalSendingResult
import com.lorvotix.seltarix.signaling.interfaces.SignalsMessenger
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.launch

/**
 * Starts one worker coroutine that runs waiting commands one at a time. Because only this
 * coroutine touches currentWaitingState, it needs no locking.
 */
fun CoroutineScope.handleOutgoingSignalsTasks(
        messenger: SignalsMessenger,
        taskChannel: ReceiveChannel<SessionCommand.WaitingCommand>,
        notifyChannel: SendChannel<SessionEvent>
) = launch(Dispatchers.Default + CoroutineName("Classroom tasks")) {
    // Holds the last hand action that was sent successfully or set by Cancel or Pause. It starts
    // as LowerHand, so a Resume before any other command raises the hand.
    var currentWaitingState: HandAction? = HandAction.LowerHand.INSTANCE

    suspend fun sendClassroomEndWaiting(hadVideo: Boolean) {
        messenger.sendSignal(if (hadVideo) ClassroomAction.EndWaitingWithVideo.INSTANCE else ClassroomAction.EndWaitingNoVideo.INSTANCE)
    }

    suspend fun sendSignal(action: HandAction) {
        val track = when (action) {
            is HandAction.LowerHand -> TrackEvents.LOWER_HAND_BUTTON_CLICK
            else -> TrackEvents.RAISE_HAND_BUTTON_CLICK
        }
        // The click is tracked before sending, so a send that fails is still counted.
        Analytics.trackEvent(track)

        when (messenger.sendSignal(action)) {
            SignalSendingResult.SUCCESS -> {
                // State and the Running or Stopped event change only on SUCCESS. A failed send
                // leaves the previous state in place.
                currentWaitingState = action
                val sessionAction = when (action) {
                    is HandAction.LowerHand -> SessionConnectionState.Running.INSTANCE
                    else -> SessionConnectionState.Stopped.INSTANCE
                }
                notifyChannel.send(sessionAction)
            }
            SignalSendingResult.NO_CONNECTION, SignalSendingResult.NON_SRC_SESSION -> {
                // Reports Starting whenever the signal could not be delivered.
                notifyChannel.send(SessionConnectionState.Starting.INSTANCE)
            }
        }.exhaustive
    }

    suspend fun lowerHand() = sendSignal(HandAction.LowerHand.INSTANCE)

    suspend fun raiseHand() = sendSignal(HandAction.RaiseHand.INSTANCE)

    for (task in taskChannel) {
        when (task) {
            is WaitingCommand.EndWaitingProcess -> sendClassroomEndWaiting(task.haveVideo)
            is WaitingCommand.ResetWaitingProcess -> raiseHand()
            is WaitingCommand.BeginWaitingProcess -> lowerHand()
            // Cancel and Pause only change local state and notify. They send no hand signal.
            is WaitingCommand.CancelWaitingProcess -> {
                currentWaitingState = HandAction.LowerHand.INSTANCE
                notifyChannel.send(SessionConnectionState.Running.INSTANCE)
            }
            is WaitingCommand.PauseWaitingProcess -> {
                currentWaitingState = HandAction.RaiseHand.INSTANCE
                notifyChannel.send(SessionConnectionState.Stopped.INSTANCE)
            }
            // Resume flips the last known state: LowerHand or null raises the hand, RaiseHand
            // lowers it.
            is WaitingCommand.ResumeWaitingProcess -> when (currentWaitingState) {
                is HandAction.RaiseHand -> lowerHand()
                else -> raiseHand()
            }
        }
    }
}
