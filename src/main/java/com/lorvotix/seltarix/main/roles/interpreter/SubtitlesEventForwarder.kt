/*
 * Bound reference to the onEvent overload that takes EventsSubtitles; invoke passes each value to
 * FragmentInterpreter.accessOnSubtitlesEvent with the receiver.
 */
package com.lorvotix.seltarix.main.roles.interpreter

import app.ui.ids.EventsSubtitles
import kotlin.jvm.internal.FunctionReferenceImpl

internal class SubtitlesEventForwarder(
    receiver: Any,
) : FunctionReferenceImpl(
    1,
    receiver,
    FragmentInterpreter::class.java,
    "onEvent",
    "onEvent(Lcom/lorvotix/seltarix/main/EventsSubtitles;)V",
    0,
),
    Function1<EventsSubtitles, Any?> {
    /**
     * The name onEvent recurs in other forwarders, so only the argument type and accessor tell
     * this one apart.
     */
    fun forwardSubtitlesEvent(p: EventsSubtitles) = FragmentInterpreter.accessOnSubtitlesEvent(receiver as FragmentInterpreter, p)

    override fun invoke(p1: EventsSubtitles) = forwardSubtitlesEvent(p1)
}
