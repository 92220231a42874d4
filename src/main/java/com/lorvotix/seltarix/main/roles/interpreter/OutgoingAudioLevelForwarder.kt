/*
 * Bound reference for outgoing audio levels: invoke passes each Float to
 * FragmentInterpreter.accessOnOutgoingAudioLevelUpdated with the receiver.
 */
package com.lorvotix.seltarix.main.roles.interpreter

import kotlin.jvm.internal.FunctionReferenceImpl

internal class OutgoingAudioLevelForwarder(
    receiver: Any,
) : FunctionReferenceImpl(
    1,
    receiver,
    FragmentInterpreter::class.java,
    "onOutgoingAudioLevelUpdated",
    "onOutgoingAudioLevelUpdated(F)V",
    0,
),
    Function1<Float, Any?> {
    /**
     * Kotlin's Float parameter is non-null, so every call carries a level; a
     * non-FragmentInterpreter receiver makes the cast throw.
     */
    fun forwardOutgoingAudioLevel(level: Float) = FragmentInterpreter.accessOnOutgoingAudioLevelUpdated(receiver as FragmentInterpreter, level)

    override fun invoke(p1: Float) = forwardOutgoingAudioLevel(p1)
}
