/*
 * For one subscriber, sends a StopListening command that carries only its streamId through the
 * manager; EventLoopNotifySubscriberIds passes it to manager.forEachStream as the callback.
 */
package com.lorvotix.seltarix.main.roles.interpreter.service

import app.ui.ids.SessionCommand
import com.lorvotix.seltarix.rtc.integration.SeltarixStreamSubscriber

internal class EventLoopSubscriberIdSender(private val manager: InterpreterConnectionManager) : (SeltarixStreamSubscriber) -> Unit {
    override fun invoke(subscriber: SeltarixStreamSubscriber) {
        manager.send(SessionCommand.ListeningCommand.StopListening(subscriber.streamId))
    }

}
