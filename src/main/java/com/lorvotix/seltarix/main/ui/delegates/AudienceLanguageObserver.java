/*
 * Wraps a one-argument function so it can be registered as a LiveData observer, with its identity
 * tied to the wrapped function.
 */
package com.lorvotix.seltarix.main.ui.delegates;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionAdapter;
import kotlin.Function;
import androidx.lifecycle.Observer;
import kotlin.jvm.internal.Intrinsics;

/* Adapts a callback to the observer interface; two adapters are equal when they wrap the same callback. */
public final class AudienceLanguageObserver implements Observer, FunctionAdapter {
    /**
     * Fixed at construction; the constructor throws on null, so this field is never null.
     */
    public final Function1 function;

    public AudienceLanguageObserver(Function1 function) {
        Intrinsics.checkNotNullParameter(function, "function");
        this.function = function;
    }

    /**
     * Accepts any object that is both an Observer and a FunctionAdapter, not only this class, and
     * compares the functions they wrap.
     */
    @Override
    public final boolean equals(Object obj) {
        if ((obj instanceof Observer) && (obj instanceof FunctionAdapter)) {
            return Intrinsics.areEqual(getFunctionDelegate(), ((FunctionAdapter) obj).getFunctionDelegate());
        }
        return false;
    }

    @Override
    public final Function<?> getFunctionDelegate() {
        return this.function;
    }

    /**
     * Comes from the wrapped function, so equal adapters hash alike.
     */
    @Override
    public final int hashCode() {
        return getFunctionDelegate().hashCode();
    }

    /**
     * Passes each value through untyped; the function's result is discarded.
     */
    @Override
    public final void onChanged(Object obj) {
        this.function.invoke(obj);
    }
}
