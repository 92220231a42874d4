/*
 * Bound reference to one onEvent overload: invoke passes each EventSession to
 * FragmentInterpreter.accessOnSessionEvent with the receiver.
 */
package com.lorvotix.seltarix.main.roles.interpreter

import app.ui.ids.EventSession
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Other forwarders also use the name onEvent, so only the signature string sets this overload
 * apart.
 */
internal class SessionEventForwarder(
    receiver: Any,
) : FunctionReferenceImpl(
    1,
    receiver,
    FragmentInterpreter::class.java,
    "onEvent",
    "onEvent(Lcom/lorvotix/seltarix/main/EventSession;)V",
    0,
),
    Function1<EventSession, Any?> {
    fun forwardSessionEvent(p: EventSession) = FragmentInterpreter.accessOnSessionEvent(receiver as FragmentInterpreter, p)

    override fun invoke(p1: EventSession) = forwardSessionEvent(p1)
}
