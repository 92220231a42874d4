/*
 * A lifecycle observer that runs callback every time the fragment's view is destroyed. Both
 * lateinit fields must be set before the host lifecycle dispatches onCreate, or accessing them
 * throws.
 */
package com.lorvotix.seltarix.core.utils

import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

class HandleOnDestroyEventsObserver : DefaultLifecycleObserver {

    lateinit var fragment: Fragment

    lateinit var callback: (() -> Unit)

    override fun onCreate(owner: LifecycleOwner) {
        fragment.viewLifecycleOwnerLiveData.observe(fragment, { viewLifecycleOwner ->
            viewLifecycleOwner?.lifecycle?.addObserver(object : DefaultLifecycleObserver {
                override fun onDestroy(owner: LifecycleOwner) {
                    callback.invoke()
                }
            })
        })
    }
}
