/*
 * Adapts a Kotlin function to a LiveData Observer, passing every emitted value straight to that
 * function.
 */
package com.lorvotix.seltarix.main.roles.interpreter

internal class ObserverAdapter<T>(
    private val function: (T) -> Unit,
) : androidx.lifecycle.Observer<T>, kotlin.jvm.internal.FunctionAdapter {
    override fun onChanged(value: T) {
        function(value)
    }

    /**
     * Two adapters are equal when they wrap equal function objects, so a fresh adapter around the
     * same function matches the observer registered earlier when it is removed; hashCode follows
     * the same function.
     */
    override fun equals(other: Any?): Boolean = other is androidx.lifecycle.Observer<*> &&
        other is kotlin.jvm.internal.FunctionAdapter &&
        getFunctionDelegate() == other.getFunctionDelegate()

    override fun getFunctionDelegate(): Function<*> = function

    override fun hashCode(): Int = getFunctionDelegate().hashCode()
}
