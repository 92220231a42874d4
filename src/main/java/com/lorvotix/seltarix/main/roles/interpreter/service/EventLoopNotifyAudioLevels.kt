/*
 * On each invocation, passes the shared subscriber map and a newly built
 * EventLoopAudioLevelSender, which issues StartListening commands, to manager.forEachStream.
 */
package com.lorvotix.seltarix.main.roles.interpreter.service

import com.lorvotix.seltarix.rtc.integration.SeltarixStreamSubscriber

internal class EventLoopNotifyAudioLevels(private val manager: InterpreterConnectionManager, private val subscribers: MutableMap<String, SeltarixStreamSubscriber>) : () -> Unit {
    override fun invoke() {
        manager.forEachStream(subscribers, EventLoopAudioLevelSender(manager))
    }
}
