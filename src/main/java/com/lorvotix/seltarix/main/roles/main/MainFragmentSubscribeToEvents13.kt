/*
 * Bound function reference that delivers each EventToken, by way of onEventData2, to onEventData
 * of the fragment it was built with.
 */
package com.lorvotix.seltarix.main.roles.main

import com.lorvotix.seltarix.authorization.interaction.vm.EventToken
import kotlin.jvm.internal.FunctionReferenceImpl

internal class MainFragmentSubscribeToEvents13(boundReceiver: Any) : FunctionReferenceImpl(
    1,
    boundReceiver,
    MainFragment::class.java,
    "onEventData",
    "onEventData(Lcom/lorvotix/seltarix/authorization/interaction/vm/EventToken;)V", 0,
    ), Function1<EventToken, Any?> {
    fun onEventData2(event2: EventToken) {
        // The receiver stored by the superclass is cast back; a receiver that is not a
        // MainFragment throws ClassCastException.
        val fragment = receiver as MainFragment
        fragment.onEventData(event2)
    }

    override fun invoke(event2: EventToken) {
        val event = event2
        onEventData2(event)
    }
}
