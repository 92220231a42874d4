/*
 * On each invocation, passes the shared subscriber map and a newly built
 * EventLoopSubscriberIdSender, which issues StopListening commands by stream id, to
 * manager.forEachStream.
 */
package com.lorvotix.seltarix.main.roles.interpreter.service

import com.lorvotix.seltarix.rtc.integration.SeltarixStreamSubscriber

internal class EventLoopNotifySubscriberIds(private val manager: InterpreterConnectionManager, private val subscribers: MutableMap<String, SeltarixStreamSubscriber>) : () -> Unit {
    override fun invoke() {
        manager.forEachStream(subscribers, EventLoopSubscriberIdSender(manager))
    }
}
