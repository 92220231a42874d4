/*
 * No-argument callback that triggers the fragment's unmute handling when invoked.
 */
package com.lorvotix.seltarix.main.roles.audience

internal class OnUnmuteAction(private val fragment: FragmentAudienceAudioSession) : Function0<Unit> {
    override fun invoke() = fragment.onUnmuteAction()
}
