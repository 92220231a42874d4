/*
 * When invoked, sends StartListening on the Source audio-level target for each subscriber that the
 * manager's forEachSourceSubscriber walk picks from the map; other subscribers get no command
 * here.
 */
package com.lorvotix.seltarix.main.roles.speaker.service

import app.ui.ids.SessionCommand
import com.lorvotix.seltarix.main.service.AudioLevelTarget
import com.lorvotix.seltarix.rtc.integration.SeltarixStreamSubscriber

internal class ProcessSubscribers(
    private val manager: SpeakerConnectionManager,
    private val subscribers: Map<String, SeltarixStreamSubscriber>
) : () -> Unit {
    override fun invoke() {
        manager.forEachSourceSubscriber(subscribers) { subscriber ->
            manager.sendCommand(
                SessionCommand.ListeningCommand.StartListening(AudioLevelTarget.Source, subscriber)
            )
        }
    }

}
