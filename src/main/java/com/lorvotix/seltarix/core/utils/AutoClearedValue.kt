/*
 * A property delegate for a fragment that holds a value only while the fragment's view exists. The
 * init block hooks into each new view lifecycle and nulls the value when that lifecycle is
 * destroyed. After that, reads throw until setValue stores a fresh value.
 */
package com.lorvotix.seltarix.core.utils

import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.ui.ids.ReadWriteDelegate
import kotlin.reflect.KProperty

class AutoClearedValue<T : Any>(
    fragment: Fragment
) : ReadWriteDelegate<Fragment, T> {

    private var value: T? = null

    init {
        // Drops the stored value whenever the fragment's view is destroyed
        fragment.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onCreate(owner: LifecycleOwner) {
                fragment.viewLifecycleOwnerLiveData.observe(fragment,  viewLifecycleOwner@ {
                    // The live data emits null while there is no view, and such emissions are
                    // skipped.
                    val viewLifecycle = it ?: return@viewLifecycleOwner
                    viewLifecycle.lifecycle.addObserver(object : DefaultLifecycleObserver {
                        override fun onDestroy(owner: LifecycleOwner) {
                            this@AutoClearedValue.value = null
                        }
                    })
                })
            }
        })
    }

    override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
        // Throws when read before the first set, or after the view has been destroyed.
        return this.value
            ?: throw IllegalStateException("should never call auto-cleared-value get when it might not be available")
    }

    override fun setValue(thisRef: Fragment, property: KProperty<*>, value: T) {
        this.value = value
    }
}
