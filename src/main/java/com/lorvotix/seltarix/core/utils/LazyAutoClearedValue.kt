/*
 * A fragment property delegate that builds its value on first read and drops it when the
 * fragment's view lifecycle is destroyed. The next read, for example after a new view is created,
 * builds a fresh value. The fragment's onCreate starts observing viewLifecycleOwnerLiveData and
 * adds a destroy observer to each view lifecycle.
 */
package com.lorvotix.seltarix.core.utils

import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class LazyAutoClearedValue<T : Any>(
    fragment: Fragment,
    private val initBlock: () -> T
) : ReadOnlyProperty<Fragment, T> {

    private var value: T? = null

    init {
        // Drop the cached value whenever the fragment's view is destroyed.
        fragment.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onCreate(owner: LifecycleOwner) {
                // The fragment is the owner here, so this subscription follows the fragment and
                // spans every view it creates.
                fragment.viewLifecycleOwnerLiveData.observe(fragment) { viewLifecycleOwner ->
                    viewLifecycleOwner?.lifecycle?.addObserver(object : DefaultLifecycleObserver {
                        override fun onDestroy(owner: LifecycleOwner) {
                            value = null
                        }
                    })
                }
            }
        })
    }

    override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
        // A read after the view is destroyed runs initBlock again.
        if (value == null) {
            value = initBlock()
        }
        return value ?: throw IllegalStateException("value is null after initialization")
    }
}
