/*
 * Stores a fragment's boolean in its arguments bundle, keyed by the delegated property's name, and
 * creates the bundle on the first write.
 */
package common

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * A fragment's flag kept in its arguments under the property's name, so it outlives the view;
 * false until set.
 */
class Extra : ReadWriteProperty<Fragment, Boolean> {
    override fun getValue(thisRef: Fragment, property: KProperty<*>): Boolean =
        thisRef.arguments?.getBoolean(property.name) ?: false

    override fun setValue(thisRef: Fragment, property: KProperty<*>, value: Boolean) {
        // Without arguments, an empty bundle is attached first, so the value lands where getValue
        // reads it; a key that was never set reads as false.
        val arguments = thisRef.arguments ?: bundleOf().also { thisRef.arguments = it }
        arguments.putBoolean(property.name, value)
    }
}
