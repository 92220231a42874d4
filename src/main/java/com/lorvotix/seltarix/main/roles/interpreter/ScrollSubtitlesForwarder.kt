/*
 * Bound reference to the fragment's scrollSubtitles: invoke passes each Subtitle to
 * FragmentInterpreter.accessScrollSubtitles along with the receiver.
 */
package com.lorvotix.seltarix.main.roles.interpreter

import com.lorvotix.seltarix.subtitles.Subtitle
import kotlin.jvm.internal.FunctionReferenceImpl

internal class ScrollSubtitlesForwarder(
    receiver: Any,
) : FunctionReferenceImpl(
    1,
    receiver,
    FragmentInterpreter::class.java,
    "scrollSubtitles",
    "scrollSubtitles(Lcom/lorvotix/seltarix/subtitles/Subtitle;)V",
    0,
),
    Function1<Subtitle, Any?> {
    /**
     * Calls the static accessor instead of the method itself, and the cast throws if the receiver
     * is another type.
     */
    fun forwardScrollSubtitles(p: Subtitle) = FragmentInterpreter.accessScrollSubtitles(receiver as FragmentInterpreter, p)

    override fun invoke(p1: Subtitle) = forwardScrollSubtitles(p1)
}
