/*
 * Bound reference to the fragment's onSettingsEvent: every SettingsEvent given to invoke goes to
 * FragmentInterpreter.accessOnSettingsEvent with the receiver.
 */
package com.lorvotix.seltarix.main.roles.interpreter

import app.ui.ids.SettingsEvent
import kotlin.jvm.internal.FunctionReferenceImpl

internal class SettingsEventForwarder(
    receiver: Any,
) : FunctionReferenceImpl(
    1,
    receiver,
    FragmentInterpreter::class.java,
    "onSettingsEvent",
    "onSettingsEvent(Lcom/lorvotix/seltarix/main/SettingsEvent;)V",
    0,
),
    Function1<SettingsEvent, Any?> {
    /**
     * The cast needs a FragmentInterpreter receiver and throws ClassCastException for anything
     * else.
     */
    fun forwardSettingsEvent(p: SettingsEvent) = FragmentInterpreter.accessOnSettingsEvent(receiver as FragmentInterpreter, p)

    override fun invoke(p1: SettingsEvent) = forwardSettingsEvent(p1)
}
