/*
 * Bound reference to the fragment's onSubtitleHistory: invoke passes each Subtitle to
 * FragmentInterpreter.accessOnSubtitleHistory with the bound receiver.
 */
package com.lorvotix.seltarix.main.roles.interpreter

import com.lorvotix.seltarix.subtitles.Subtitle
import kotlin.jvm.internal.FunctionReferenceImpl

internal class SubtitleHistoryForwarder(
    receiver: Any,
) : FunctionReferenceImpl(
    1,
    receiver,
    FragmentInterpreter::class.java,
    "onSubtitleHistory",
    "onSubtitleHistory(Lcom/lorvotix/seltarix/subtitles/Subtitle;)V",
    0,
),
    Function1<Subtitle, Any?> {
    /**
     * The Subtitle type here matches ScrollSubtitlesForwarder, so only the target method tells the
     * two apart.
     */
    fun forwardSubtitleHistory(p: Subtitle) = FragmentInterpreter.accessOnSubtitleHistory(receiver as FragmentInterpreter, p)

    override fun invoke(p1: Subtitle) = forwardSubtitleHistory(p1)
}
