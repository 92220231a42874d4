package com.lorvotix.seltarix.main.roles.main

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/**
 * Observer that forwards each value to the wrapped function. Adapters are equal
 * when they wrap equal functions.
 */
class ObserverAdapter<T>(val function: (T) -> Unit) : Observer<T>, FunctionAdapter {
    /**
     * Equality goes by the wrapped function, so adding or removing the same function through a new
     * adapter finds the earlier one.
     */
    override fun equals(other: Any?): Boolean =
        if (other is Observer<*> && other is FunctionAdapter) {
            getFunctionDelegate() == other.getFunctionDelegate()
        } else {
            false
        }

    override fun getFunctionDelegate(): Function<*> = function

    /**
     * Hashes the same delegate that equals compares, keeping both consistent.
     */
    override fun hashCode(): Int = getFunctionDelegate().hashCode()

    override fun onChanged(value: T) {
        function(value)
    }
}
