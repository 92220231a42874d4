/*
 * Each call returns a new empty MutableLiveData for SettingsEvent, so separate calls never share
 * an instance.
 */
package com.lorvotix.seltarix.main.roles.speaker

import androidx.lifecycle.MutableLiveData as EventData
import app.ui.ids.SettingsEvent

private object SettingsEventDataFactory : () -> EventData<SettingsEvent> {

    override fun invoke(): EventData<SettingsEvent> = EventData()
}
