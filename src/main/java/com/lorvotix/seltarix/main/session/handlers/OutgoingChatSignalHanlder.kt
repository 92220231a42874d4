/*
 * Launches a coroutine on the main dispatcher that reads chat commands from the task channel and
 * forwards each chat message to the signals messenger as an outgoing chat signal. The loop runs
 * until the task channel is closed or the scope is cancelled. The send result is read but leads to
 * no further action.
 */
package com.lorvotix.seltarix.main.session.handlers

import kotlinx.coroutines.Dispatchers
import app.ui.ids.SessionCommand
import app.ui.ids.SessionEvent2 as SessionEvent
import com.lorvotix.seltarix.core.utils.exhaustive
import com.lorvotix.seltarix.rtc.integration.models.ChatOutgoingData
import com.lorvotix.seltarix.rtc.integration.models.OutgoingSignal
import com.lorvotix.seltarix.rtc.integration.models.SignalSendingResult
import com.lorvotix.seltarix.signaling.interfaces.SignalsMessenger
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.launch

fun CoroutineScope.handleOutgoingChatSignalsTasks(
    messenger: SignalsMessenger,
    taskChannel: ReceiveChannel<SessionCommand.ChatCommand>,
    notifyChannel: SendChannel<SessionEvent>
) = launch(Dispatchers.Main + CoroutineName("Chat tasks")) {
    suspend fun sendChatSignal(chat: OutgoingSignal.Chat) {
        // Every result branch is empty, so success and both failure results are handled alike;
        // exhaustive makes the compiler require a branch for every result value.
        when (messenger.sendSignal(chat)) {
            SignalSendingResult.SUCCESS, SignalSendingResult.NO_CONNECTION, SignalSendingResult.NON_SRC_SESSION -> {
                // every sending result is accepted as is
            }
        }.exhaustive
    }

    suspend fun sendChatData(data: ChatOutgoingData) = sendChatSignal(OutgoingSignal.Chat(data))

    for (task in taskChannel) {
        // Only SendChatMessage leads to a send; any other chat command is taken from the channel
        // and dropped.
        when (task) {
            is SessionCommand.ChatCommand.SendChatMessage -> sendChatData(task.data)
            else -> Unit
        }.exhaustive
    }
}
