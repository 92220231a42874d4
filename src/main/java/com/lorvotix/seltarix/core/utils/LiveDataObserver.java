package com.lorvotix.seltarix.core.utils;

import androidx.lifecycle.Observer;
import kotlin.jvm.functions.Function1;

/**
 * Adapts a one-argument function to Observer; every value, null included, is passed through
 * unchanged.
 */
public final class LiveDataObserver implements Observer {

    public final Function1 function;

    public LiveDataObserver(Function1 function) {
        this.function = function;
    }

    @Override
    public final void onChanged(Object obj) {
        this.function.invoke(obj);
    }
}
