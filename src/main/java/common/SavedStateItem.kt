/*
 * A property delegate backed by the SavedStateHandle key equal to the property's name, with two
 * factories that build it with a default.
 */
package common

import androidx.lifecycle.SavedStateHandle
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * A view model's property kept in its SavedStateHandle under the property's name, so it survives
 * process recreation.
 */
class SavedStateItem<T>(
    private val handle: SavedStateHandle,
    private val defaultValue: T? = null,
) : ReadWriteProperty<Any, T> {

    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: Any, property: KProperty<*>): T =
        (handle.get<T>(property.name) ?: defaultValue) as T

    override fun setValue(thisRef: Any, property: KProperty<*>, value: T) {
        // Writing null stores null, which then reads back as the default.
        handle[property.name] = value
    }
}

fun <T> SavedStateHandle.immutableItem(defaultValue: T): SavedStateItem<T> = SavedStateItem(this, defaultValue)

object SavedStateHelper {
    fun <T> liveData(handle: SavedStateHandle, defaultValue: T): SavedStateItem<T> = SavedStateItem(handle, defaultValue)
}
