/*
 * Bound reference for incoming audio levels: invoke passes each Float to
 * FragmentInterpreter.accessOnIncomingAudioLevelUpdated with the receiver.
 */
package com.lorvotix.seltarix.main.roles.interpreter

import kotlin.jvm.internal.FunctionReferenceImpl

internal class IncomingAudioLevelForwarder(
    receiver: Any,
) : FunctionReferenceImpl(
    1,
    receiver,
    FragmentInterpreter::class.java,
    "onIncomingAudioLevelUpdated",
    "onIncomingAudioLevelUpdated(F)V",
    0,
),
    Function1<Float, Any?> {
    /**
     * The receiver must be a FragmentInterpreter, or the cast throws before the level is
     * delivered.
     */
    fun forwardIncomingAudioLevel(level: Float) = FragmentInterpreter.accessOnIncomingAudioLevelUpdated(receiver as FragmentInterpreter, level)

    override fun invoke(p1: Float) = forwardIncomingAudioLevel(p1)
}
