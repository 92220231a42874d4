/*
 * Wraps a Kotlin one-argument function as an androidx Observer; onChanged hands every delivered
 * value to that function.
 */
package com.lorvotix.seltarix.authorization.ui;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Function;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionAdapter;
import androidx.lifecycle.Observer;

public final class MfaFunctionObserver implements Observer, FunctionAdapter {
    public final Function1 function;

    public MfaFunctionObserver(Function1 function) {
        super();
        this.function = function;
    }

    @Override
    public final boolean equals(Object other) {
        boolean result;
        // Two observers are equal when their delegates are equal, whatever their concrete class,
        // so this one equals an AuthFunctionObserver that wraps the same function.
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
        // Hashes the same delegate that equals compares, which keeps the two consistent; a null
        // function makes this throw NullPointerException.
        return this.getFunctionDelegate().hashCode();
    }

    @Override
    public final void onChanged(Object value) {
        this.function.invoke(value);
    }
}
