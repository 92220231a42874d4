/*
 * Adapts a Boolean callback to the speaker view model: each invoke passes the value unchanged to
 * setAutoVolumeEnabled on the receiver.
 */
package com.lorvotix.seltarix.main.roles.speaker

import com.lorvotix.seltarix.main.roles.speaker.interaction.VmSpeaker

internal class AutoVolumeSettingCallback(
    private val receiver: VmSpeaker
) : (Boolean) -> Unit {

    fun callSetAutoVolumeEnabled(value: Boolean) {
        return receiver.setAutoVolumeEnabled(value)
    }

    override fun invoke(value: Boolean) {
        callSetAutoVolumeEnabled(value)
    }
}
