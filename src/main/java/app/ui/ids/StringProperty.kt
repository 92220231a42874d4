/*
 * A delegate that stores a nullable String in the fragment's arguments Bundle, keyed by the
 * property's name.
 */
package app.ui.ids

import android.os.Bundle
import androidx.fragment.app.Fragment
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * A fragment's text kept in its arguments under the property's name, so it survives recreation.
 */
class StringProperty : ReadWriteProperty<Fragment, String?> {
    /**
     * Returns null both when the fragment has no arguments and when the key was never set.
     */
    override fun getValue(thisRef: Fragment, property: KProperty<*>): String? =
        thisRef.arguments?.getString(property.name)

    /**
     * Creates the arguments Bundle on the first write. Fragment.setArguments throws once the
     * fragment's state is saved, so the first write has to come before that.
     */
    override fun setValue(thisRef: Fragment, property: KProperty<*>, value: String?) {
        (thisRef.arguments ?: Bundle().also { thisRef.arguments = it }).putString(property.name, value)
    }
}
