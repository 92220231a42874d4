/*
 * Bound reference to the fragment's onEventUpdate: each EventUpdateSignals value passed to invoke
 * goes to FragmentInterpreter.accessOnEventUpdate together with the receiver.
 */
package com.lorvotix.seltarix.main.roles.interpreter

import app.ui.ids.EventUpdateSignals
import kotlin.jvm.internal.FunctionReferenceImpl

internal class EventUpdateForwarder(
    receiver: Any,
) : FunctionReferenceImpl(
    1,
    receiver,
    FragmentInterpreter::class.java,
    "onEventUpdate",
    "onEventUpdate(Lcom/lorvotix/seltarix/main/EventUpdateSignals;)V",
    0,
),
    Function1<EventUpdateSignals, Any?> {
    /**
     * The cast throws ClassCastException if the bound receiver is not a FragmentInterpreter.
     */
    fun forwardEventUpdate(p: EventUpdateSignals) = FragmentInterpreter.accessOnEventUpdate(receiver as FragmentInterpreter, p)

    override fun invoke(p1: EventUpdateSignals) = forwardEventUpdate(p1)
}
