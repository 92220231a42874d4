package com.lorvotix.seltarix.core.utils;

import app.ui.ids.ChangeObserver;
import app.ui.ids.SingleArgFunction;

/**
 * Adapts a one-argument function to ChangeObserver; every value, null included, is passed through
 * unchanged.
 */
public final class LiveDataObserver implements ChangeObserver {

    public final SingleArgFunction function;

    public LiveDataObserver(SingleArgFunction function) {
        this.function = function;
    }

    @Override
    public final void onChanged(Object obj) {
        this.function.invoke(obj);
    }
}
