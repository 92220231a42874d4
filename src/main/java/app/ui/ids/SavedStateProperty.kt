/*
 * Builds a delegate that reads and writes the SavedStateHandle entry keyed by the delegated
 * property's name.
 */
package app.ui.ids

import androidx.lifecycle.SavedStateHandle
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * A view model property kept in the SavedStateHandle under its own name, with a default until set.
 */
fun <T> savedState(handle: SavedStateHandle, default: T): ReadWriteProperty<Any, T> =
    object : ReadWriteProperty<Any, T> {
        // A stored null also reads as the default, because the elvis can't tell a missing key from
        // a null value.
        override fun getValue(thisRef: Any, property: KProperty<*>): T = handle[property.name] ?: default

        override fun setValue(thisRef: Any, property: KProperty<*>, value: T) {
            handle[property.name] = value
        }
    }
