/*
 * Turns onSettingsEvent of a bound FragmentAudienceAudioSession into a function value taking a
 * SettingsEvent, so settings events can be delivered through a plain callback.
 */
package com.lorvotix.seltarix.main.roles.audience

import app.ui.ids.SettingsEvent

/** Bridges settings events to the fragment's onSettingsEvent handler. */
internal class OnSettingsEventReference(receiver: Any) :
    kotlin.jvm.internal.FunctionReferenceImpl(
        1,
        receiver,
        FragmentAudienceAudioSession::class.java,
        "onSettingsEvent",
        "onSettingsEvent(Lcom/lorvotix/seltarix/main/SettingsEvent;)V",
        0,
    ),
    (SettingsEvent) -> Any? {

    /**
     * Casting the receiver throws if the bound object is not that fragment type.
     */
    override fun invoke(event: SettingsEvent): Unit =
        (receiver as FragmentAudienceAudioSession).onSettingsEvent(event)
}
