/*
 * Adapts a one-argument Kotlin function to a LiveData Observer. Equality and hashing follow the
 * wrapped function, so two wrappers around the same function count as the same observer, for
 * instance when removeObserver is given a freshly built wrapper.
 */
package com.lorvotix.seltarix.main.roles.speaker;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Function;
import kotlin.jvm.internal.FunctionAdapter;
import androidx.lifecycle.Observer;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Wraps an Function1 as a Observer. Every value is passed straight to the function.
 */
public final class ObserverWrapper implements Observer, FunctionAdapter {
  public final Function1 function;

  public ObserverWrapper(@NotNull Function1 function) {
    Intrinsics.checkNotNullParameter(function, "function");
    this.function = function;
  }

  @Override
  public final boolean equals(@Nullable Object other) {
    // Any Observer that is also a FunctionAdapter is compared by its delegate, so equality can
    // hold across different wrapper classes, not only this one.
    if (other instanceof Observer && other instanceof FunctionAdapter) {
      return Intrinsics.areEqual(this.getFunctionDelegate(), ((FunctionAdapter)other).getFunctionDelegate());
    } else {
      return false;
    }
  }

  @Override
  @NotNull
  public final Function<?> getFunctionDelegate() {
    return this.function;
  }

  @Override
  public final int hashCode() {
    return this.getFunctionDelegate().hashCode();
  }

  @Override
  public final void onChanged(Object value) {
    // The value is forwarded unchanged, so a null emitted by LiveData reaches the function as
    // null.
    this.function.invoke(value);
  }
}
