/*
 * Bound function reference that routes each SessionEvent, imported here under the alias
 * TabCommunicationEvent, to the onTabEvent handler of the fragment passed in.
 */
package com.lorvotix.seltarix.main.roles.main

import app.ui.ids.SessionEvent as TabCommunicationEvent
import kotlin.jvm.internal.FunctionReferenceImpl

internal class MainFragmentSubscribeToEvents11(boundReceiver: Any) : FunctionReferenceImpl(
    1,
    boundReceiver,
    MainFragment::class.java,
    "onTabEvent",
    "onTabEvent(Lcom/lorvotix/seltarix/main/TabCommunicationEvent;)V", 0,
    ), Function1<TabCommunicationEvent, Any?> {
    fun onTabEvent2(event2: TabCommunicationEvent) {
        // A receiver that is not a MainFragment makes this cast throw ClassCastException.
        val fragment = receiver as MainFragment
        fragment.onTabEvent(event2)
    }

    override fun invoke(event2: TabCommunicationEvent) {
        val event = event2
        onTabEvent2(event)
    }
}
