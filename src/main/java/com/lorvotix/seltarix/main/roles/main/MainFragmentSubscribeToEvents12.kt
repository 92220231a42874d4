/*
 * Turns a fragment into a one-argument function: invoke casts the bound receiver to MainFragment
 * and hands each SettingsEvent to its onSettingsEvent.
 */
package com.lorvotix.seltarix.main.roles.main

import app.ui.ids.SettingsEvent
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Arity 1 matches the single SettingsEvent parameter of the named onSettingsEvent.
 */
internal class MainFragmentSubscribeToEvents12(boundReceiver: Any) : FunctionReferenceImpl(
    1,
    boundReceiver,
    MainFragment::class.java,
    "onSettingsEvent",
    "onSettingsEvent(Lcom/lorvotix/seltarix/main/SettingsEvent;)V", 0,
    ), Function1<SettingsEvent, Any?> {
    fun onSettingsEvent2(event2: SettingsEvent) {
        val fragment = receiver as MainFragment
        fragment.onSettingsEvent(event2)
    }

    override fun invoke(event2: SettingsEvent) {
        val event = event2
        onSettingsEvent2(event)
    }
}
