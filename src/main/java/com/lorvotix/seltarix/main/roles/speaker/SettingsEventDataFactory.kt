package com.lorvotix.seltarix.main.roles.speaker

import common.EventData
import app.ui.ids.SettingsEvent

private object SettingsEventDataFactory : () -> EventData<SettingsEvent> {

    /**
     * Returns a new EventData on every call.
     */
    override fun invoke(): EventData<SettingsEvent> = EventData()
}
