/*
 * Passes each SettingsEvent to the session's onSettingsEvent, so the fragment can be supplied
 * where a plain function value is expected.
 */
package com.lorvotix.seltarix.main.roles.audience

import app.ui.ids.SettingsEvent

internal class SettingsEventForwarder(
    private val receiver: FragmentAudienceAudioVideoSession,
) : (SettingsEvent) -> Unit {
    override fun invoke(settingsEvent: SettingsEvent) {
        receiver.onSettingsEvent(settingsEvent)
    }
}
