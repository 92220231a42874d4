/*
 * Binds a fragment to a one-argument function; each call to invoke forwards its EventsSubtitles
 * argument, through onEvent4, to that fragment's onEvent.
 */
package com.lorvotix.seltarix.main.roles.main

import app.ui.ids.EventsSubtitles
import kotlin.jvm.internal.FunctionReferenceImpl

internal class MainFragmentPrepareFragmentData4(boundReceiver: Any) : FunctionReferenceImpl(
    1,
    boundReceiver,
    MainFragment::class.java,
    "onEvent",
    "onEvent(Lcom/lorvotix/seltarix/main/EventsSubtitles;)V", 0,
    ), Function1<EventsSubtitles, Any?> {
    fun onEvent4(event2: EventsSubtitles) {
        // This cast fails with ClassCastException unless the constructor got a MainFragment.
        val fragment = receiver as MainFragment
        fragment.onEvent(event2)
    }

    override fun invoke(event2: EventsSubtitles) {
        val event = event2
        onEvent4(event)
    }
}
