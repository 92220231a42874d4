/*
 * When invoked, sends StartListening on the Both audio-level target for every value in the map,
 * whatever its key, with no manager filtering; an empty map sends nothing.
 */
package com.lorvotix.seltarix.main.roles.speaker.service

import app.ui.ids.SessionCommand
import com.lorvotix.seltarix.main.service.AudioLevelTarget
import com.lorvotix.seltarix.rtc.integration.SeltarixStreamSubscriber

internal class SendBothAudioLevels(
    private val subscribers: Map<String, SeltarixStreamSubscriber>,
    private val manager: SpeakerConnectionManager
) : () -> Unit {
    override fun invoke() {
        subscribers.values.forEach { subscriber ->
            manager.sendCommand(SessionCommand.ListeningCommand.StartListening(AudioLevelTarget.Both, subscriber))
        }
    }

}
