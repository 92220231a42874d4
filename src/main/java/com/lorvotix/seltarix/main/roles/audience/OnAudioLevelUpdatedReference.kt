/*
 * Wraps onAudioLevelUpdated of a bound FragmentAudienceAudioSession as a one-argument function
 * that takes a Float level.
 */
package com.lorvotix.seltarix.main.roles.audience

/** Bridges audio level updates to the fragment's onAudioLevelUpdated handler. */
internal class OnAudioLevelUpdatedReference(receiver: Any) :
    kotlin.jvm.internal.FunctionReferenceImpl(
        1,
        receiver,
        FragmentAudienceAudioSession::class.java,
        "onAudioLevelUpdated",
        "onAudioLevelUpdated(F)V",
        0,
    ),
    (Float) -> Any? {

    /**
     * Casts the stored receiver back to FragmentAudienceAudioSession, so a receiver of any other
     * type throws ClassCastException here.
     */
    override fun invoke(level: Float): Unit =
        (receiver as FragmentAudienceAudioSession).onAudioLevelUpdated(level)
}
