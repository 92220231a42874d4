/*
 * No-argument callback that stops the fragment's captions each time it runs.
 */
package com.lorvotix.seltarix.main.roles.audience

internal class StopCaptionsAction(private val fragment: FragmentAudienceAudioSession) : Function0<Unit> {
    override fun invoke() = fragment.stopCaptions()
}
