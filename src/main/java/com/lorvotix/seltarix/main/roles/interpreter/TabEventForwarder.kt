/*
 * Bound reference to the fragment's onTabEvent: invoke passes each value to
 * FragmentInterpreter.accessOnTabEvent with the receiver.
 */
package com.lorvotix.seltarix.main.roles.interpreter

import app.ui.ids.SessionEvent as TabCommunicationEvent
import kotlin.jvm.internal.FunctionReferenceImpl

internal class TabEventForwarder(
    receiver: Any,
) : FunctionReferenceImpl(
    1,
    receiver,
    FragmentInterpreter::class.java,
    "onTabEvent",
    "onTabEvent(Lcom/lorvotix/seltarix/main/TabCommunicationEvent;)V",
    0,
),
    Function1<TabCommunicationEvent, Any?> {
    /**
     * TabCommunicationEvent is an import alias, so the parameter is really
     * app.ui.ids.SessionEvent, not the EventSession used by SessionEventForwarder.
     */
    fun forwardTabEvent(p: TabCommunicationEvent) = FragmentInterpreter.accessOnTabEvent(receiver as FragmentInterpreter, p)

    override fun invoke(p1: TabCommunicationEvent) = forwardTabEvent(p1)
}
