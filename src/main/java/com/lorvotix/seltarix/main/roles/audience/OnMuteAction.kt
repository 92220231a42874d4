/*
 * No-argument callback that triggers the fragment's mute handling when invoked.
 */
package com.lorvotix.seltarix.main.roles.audience

internal class OnMuteAction(private val fragment: FragmentAudienceAudioSession) : Function0<Unit> {
    override fun invoke() = fragment.onMuteAction()
}
