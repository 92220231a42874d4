/*
 * Static factories that hand a fragment, plus an initializer for the lazy form, to
 * AutoClearedValue or LazyAutoClearedValue and return the result as a property delegate.
 */
package com.lorvotix.seltarix.core.utils;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;
import app.ui.ids.ReadWriteDelegate;
import kotlin.properties.ReadOnlyProperty;

public abstract class AutoClearedValueKt {
    public static final <T> ReadWriteDelegate<Fragment, T> autoCleared(Fragment fragment) {
        return new AutoClearedValue<>(fragment);
    }

    public static final <T> ReadOnlyProperty<Fragment, T> autoClearedLazy(Fragment fragment, Function0<? extends T> initBlock) {
        return new LazyAutoClearedValue<>(fragment, initBlock);
    }
}
