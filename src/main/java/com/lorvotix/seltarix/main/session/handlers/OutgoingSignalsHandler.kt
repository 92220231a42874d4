package com.lorvotix.seltarix.main.session.handlers

import app.ui.ids.AppDispatchers
import app.ui.ids.SessionCommand
import app.ui.ids.SessionCommand.WaitingCommand
import app.ui.ids.SessionEvent
import app.ui.ids.SessionEvent.SessionConnectionState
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
) = launch(AppDispatchers.worker() + CoroutineName("Classroom tasks")) {
    // Holds the last hand action that was sent successfully or set by Cancel or Pause. It starts
    // as LowerHand, so a Resume before any other command raises the hand.
    var currentWaitingState: HandAction? = HandAction.LowerHand

    suspend fun sendClassroomEndWaiting(hadVideo: Boolean) {
        messenger.sendSignal(if (hadVideo) ClassroomAction.EndWaitingWithVideo else ClassroomAction.EndWaitingNoVideo)
    }

    suspend fun sendSignal(action: HandAction) {
        val track = when (action) {
            HandAction.LowerHand -> TrackEvents.LOWER_HAND_BUTTON_CLICK
            HandAction.RaiseHand -> TrackEvents.RAISE_HAND_BUTTON_CLICK
        }
        // The click is tracked before sending, so a send that fails is still counted.
        Analytics.trackEvent(track)

        when (messenger.sendSignal(action)) {
            SignalSendingResult.SUCCESS -> {
                // State and the Running or Stopped event change only on SUCCESS. A failed send
                // leaves the previous state in place.
                currentWaitingState = action
                val sessionAction = when (action) {
                    HandAction.LowerHand -> SessionConnectionState.Running
                    HandAction.RaiseHand -> SessionConnectionState.Stopped
                }
                notifyChannel.send(sessionAction)
            }
            SignalSendingResult.NO_CONNECTION, SignalSendingResult.NON_SRC_SESSION -> {
                // Reports Starting whenever the signal could not be delivered.
                notifyChannel.send(SessionConnectionState.Starting)
            }
        }.exhaustive
    }

    suspend fun lowerHand() = sendSignal(HandAction.LowerHand)

    suspend fun raiseHand() = sendSignal(HandAction.RaiseHand)

    for (task in taskChannel) {
        when (task) {
            is WaitingCommand.EndWaitingProcess -> sendClassroomEndWaiting(task.haveVideo)
            WaitingCommand.ResetWaitingProcess -> raiseHand()
            WaitingCommand.BeginWaitingProcess -> lowerHand()
            // Cancel and Pause only change local state and notify. They send no hand signal.
            WaitingCommand.CancelWaitingProcess -> {
                currentWaitingState = HandAction.LowerHand
                notifyChannel.send(SessionConnectionState.Running)
            }
            WaitingCommand.PauseWaitingProcess -> {
                currentWaitingState = HandAction.RaiseHand
                notifyChannel.send(SessionConnectionState.Stopped)
            }
            // Resume flips the last known state: LowerHand or null raises the hand, RaiseHand
            // lowers it.
            WaitingCommand.ResumeWaitingProcess -> when (currentWaitingState) {
                null, HandAction.LowerHand -> raiseHand()
                HandAction.RaiseHand -> lowerHand()
            }.exhaustive
        }.exhaustive
    }
}
