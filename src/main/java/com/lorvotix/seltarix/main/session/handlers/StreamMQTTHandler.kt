/*
 * Launches a coroutine on the default dispatcher that turns start commands into media subscription
 * commands on the notify channel. A Started command subscribes to its stream id, while StartStream
 * sends an empty subscription.
 */
package com.lorvotix.seltarix.main.session.handlers

import kotlinx.coroutines.Dispatchers
import app.ui.ids.EmptySubscription
import app.ui.ids.MediaCommand
import app.ui.ids.SessionCommand
import app.ui.ids.Subscription
import com.lorvotix.seltarix.core.utils.exhaustive
import com.lorvotix.seltarix.signaling.interfaces.SignalsMessenger
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.launch

fun CoroutineScope.handleSubscribeToStremMQTTTasks(
    messenger: SignalsMessenger,
    taskChannel: ReceiveChannel<SessionCommand.StartCommand>,
    notifyChannel: Channel<MediaCommand>
) = launch(Dispatchers.Default + CoroutineName("Subscribe to stream")) {
    val lastKnownStreams = mutableMapOf<String, MediaCommand>()

    suspend fun sendSubscription(streamId: String): Unit {
        val command = Subscription(streamId)
        notifyChannel.send(command)
    }

    suspend fun sendEmptySubscription(): Unit {
        val command = EmptySubscription("")
        notifyChannel.send(command)
    }

    // Each send suspends while notifyChannel cannot accept another element. The loop ends when
    // taskChannel is closed or the scope is cancelled.
    for (task in taskChannel) {
        when (task) {
            is SessionCommand.StartCommand.Started -> sendSubscription(task.streamId)
            is SessionCommand.StartCommand.StartStream -> sendEmptySubscription()
        }
    }
}
