/*
 * Bound reference that takes no argument and, when invoked, calls
 * FragmentInterpreter.accessHideFullscreenControls on its receiver.
 */
package com.lorvotix.seltarix.main.roles.interpreter

import kotlin.jvm.internal.FunctionReferenceImpl

internal class HideControlsForwarder(
    receiver: Any,
) : FunctionReferenceImpl(
    0,
    receiver,
    FragmentInterpreter::class.java,
    "hideFullscreenControls",
    "hideFullscreenControls()V",
    0,
),
    Function0<Any?> {
    /**
     * Arity 0 in the super call matches Function0, so callers pass nothing.
     */
    fun forwardHideControls() = FragmentInterpreter.accessHideFullscreenControls(receiver as FragmentInterpreter)

    override fun invoke() = forwardHideControls()
}
