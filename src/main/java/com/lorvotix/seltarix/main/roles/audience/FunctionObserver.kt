package com.lorvotix.seltarix.main.roles.audience

import androidx.lifecycle.Observer

import kotlin.jvm.internal.FunctionAdapter

/**
 * Wrapper adapting a lambda into an [Observer].
 * Equality and hash code follow the wrapped function, exposed through [FunctionAdapter].
 */
class FunctionObserver(private val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {

    /**
     * Any value, including null, is passed to the lambda unchanged.
     */
    override fun onChanged(value: Any?) {
        function(value)
    }

    override fun getFunctionDelegate(): Function<*> = function

    override fun equals(other: Any?): Boolean {
        // Equality needs both the Observer and the FunctionAdapter interface, so a plain Observer
        // is never equal.
        if (other is Observer<*> && other is FunctionAdapter) {
            return functionDelegate == other.functionDelegate
        }
        return false
    }

    /**
     * Hashes the wrapped function, so two wrappers of one lambda hash and compare equal.
     */
    override fun hashCode(): Int = functionDelegate.hashCode()
}
