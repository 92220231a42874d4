/*
 * Sends listening commands for the subscriber map when invoked as a function: each subscriber the
 * manager's source walk yields gets StopListening by its stream id, then each one from its
 * non-source walk gets StartListening on the Secondary target, so all stops go out before any
 * start.
 */
package com.lorvotix.seltarix.main.roles.speaker.service

import app.ui.ids.SessionCommand
import com.lorvotix.seltarix.main.service.AudioLevelTarget
import com.lorvotix.seltarix.rtc.integration.SeltarixStreamSubscriber

internal class ProcessAllSubscribers(
    private val manager: SpeakerConnectionManager,
    private val subscribers: Map<String, SeltarixStreamSubscriber>
) : () -> Unit {
    override fun invoke() {
        manager.forEachSourceSubscriber(subscribers) { subscriber ->
            manager.sendCommand(SessionCommand.ListeningCommand.StopListening(subscriber.streamId))
        }
        manager.forEachNonSourceSubscriber(subscribers) { subscriber ->
            manager.sendCommand(
                SessionCommand.ListeningCommand.StartListening(AudioLevelTarget.Secondary, subscriber)
            )
        }
    }

}
