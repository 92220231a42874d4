/*
 * Sends a StartListening command through the manager for one stream subscriber, targeting
 * AudioLevelTarget.Source; EventLoopNotifyAudioLevels passes it to manager.forEachStream as the
 * per-subscriber callback.
 */
package com.lorvotix.seltarix.main.roles.interpreter.service

import app.ui.ids.SessionCommand
import com.lorvotix.seltarix.main.service.AudioLevelTarget
import com.lorvotix.seltarix.rtc.integration.SeltarixStreamSubscriber

internal class EventLoopAudioLevelSender(private val manager: InterpreterConnectionManager) : (SeltarixStreamSubscriber) -> Unit {
    override fun invoke(subscriber: SeltarixStreamSubscriber) {
        manager.send(SessionCommand.ListeningCommand.StartListening(AudioLevelTarget.Source, subscriber))
    }

}
