/*
 * An observable string property that passes each newly assigned value to the manager's connection
 * listener right after the assignment.
 */
package com.lorvotix.seltarix.main.roles.speaker.service

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

internal class SpeakerEventLoopStateListener(s: String, private val manager: SpeakerConnectionManager) : ObservableProperty<String>(s) {

    override fun afterChange(property: KProperty<*>, oldValue: String, newValue: String) {
        manager.run { connectionListener.onStateChanged(newValue) }
    }
}
