/*
 * Property delegate that asks AutoVolumeHandler to refresh after every assignment, even when the
 * new value equals the old.
 */
package com.lorvotix.seltarix.main.session.audio

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class ChangeObserver(
    initialValue: String,
    private val handler: AutoVolumeHandler,
) : ObservableProperty<String>(initialValue) {

    override fun afterChange(property: KProperty<*>, oldValue: String, newValue: String) {
        handler.refresh()
    }
}
