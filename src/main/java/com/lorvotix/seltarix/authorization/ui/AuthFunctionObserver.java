/*
 * Adapts a Kotlin one-argument function to an androidx Observer, so each value delivered through
 * onChanged is passed to the wrapped function.
 */
package com.lorvotix.seltarix.authorization.ui;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Function;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionAdapter;
import androidx.lifecycle.Observer;

public final class AuthFunctionObserver implements Observer, FunctionAdapter {
    public final Function1 function;

    public AuthFunctionObserver(Function1 function) {
        super();
        this.function = function;
    }

    @Override
    public final boolean equals(Object other) {
        boolean result;
        // Equality looks only at the wrapped function: any Observer that is also a
        // FunctionAdapter, including an MfaFunctionObserver, is equal when its delegate equals
        // this one's.
        if (other instanceof Observer && other instanceof FunctionAdapter) {
            result = Intrinsics.areEqual(this.getFunctionDelegate(), ((FunctionAdapter)other).getFunctionDelegate());
        } else {
            result = false;
        }

        return result;
    }

    @Override
    public final Function<?> getFunctionDelegate() {
        return this.function;
    }

    @Override
    public final int hashCode() {
        // Hashes the same delegate that equals compares, so the two stay consistent; a null
        // function makes this throw NullPointerException.
        return this.getFunctionDelegate().hashCode();
    }

    @Override
    public final void onChanged(Object value) {
        this.function.invoke(value);
    }
}
