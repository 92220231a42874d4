/*
 * Bound reference to the onEvent overload that takes EventsUI; invoke passes each value to
 * FragmentInterpreter.accessOnUiEvent with the receiver.
 */
package com.lorvotix.seltarix.main.roles.interpreter

import app.ui.ids.EventsUI
import kotlin.jvm.internal.FunctionReferenceImpl

internal class UiEventForwarder(
    receiver: Any,
) : FunctionReferenceImpl(
    1,
    receiver,
    FragmentInterpreter::class.java,
    "onEvent",
    "onEvent(Lcom/lorvotix/seltarix/main/EventsUI;)V",
    0,
),
    Function1<EventsUI, Any?> {
    /**
     * The cast throws if the receiver is not a FragmentInterpreter.
     */
    fun forwardUiEvent(p: EventsUI) = FragmentInterpreter.accessOnUiEvent(receiver as FragmentInterpreter, p)

    override fun invoke(p1: EventsUI) = forwardUiEvent(p1)
}
