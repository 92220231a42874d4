package com.lorvotix.seltarix.main.ui.delegates;

import common.Callback1;
import common.CallbackAdapter;
import common.CallbackBase;
import common.ChangeObserver;
import app.ui.ids.Checks;

/* Adapts a callback to the observer interface; two adapters are equal when they wrap the same callback. */
public final class SessionProgressObserver implements ChangeObserver, CallbackAdapter {
    public final Callback1 function;

    /**
     * Wraps the given callback, which must not be null. The instance is used as an observer that
     * forwards every change.
     */
    public SessionProgressObserver(Callback1 function) {
        Checks.checkNotNullParameter(function, "function");
        this.function = function;
    }

    /**
     * Equality compares only the wrapped callbacks, so two adapters around one callback count as
     * the same observer.
     */
    @Override
    public final boolean equals(Object obj) {
        if ((obj instanceof ChangeObserver) && (obj instanceof CallbackAdapter)) {
            return Checks.areEqual(getFunctionDelegate(), ((CallbackAdapter) obj).getFunctionDelegate());
        }
        return false;
    }

    @Override
    public final CallbackBase<?> getFunctionDelegate() {
        return this.function;
    }

    /**
     * Hashes the wrapped callback so that hashCode stays consistent with equals.
     */
    @Override
    public final int hashCode() {
        return getFunctionDelegate().hashCode();
    }

    @Override
    public final void onChanged(Object obj) {
        this.function.invoke(obj);
    }
}
