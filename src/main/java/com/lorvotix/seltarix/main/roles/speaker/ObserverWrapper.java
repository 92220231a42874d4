package com.lorvotix.seltarix.main.roles.speaker;

import app.ui.ids.Action1;
import app.ui.ids.Checks;
import app.ui.ids.FunctionBase;
import app.ui.ids.FunctionDelegateHolder;
import app.ui.ids.ValueObserver;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Wraps an Action1 as a ValueObserver. Every value is passed straight to the function.
 */
public final class ObserverWrapper implements ValueObserver, FunctionDelegateHolder {
  public final Action1 function;

  public ObserverWrapper(@NotNull Action1 function) {
    Checks.checkNotNullParameter(function, "function");
    this.function = function;
  }

  @Override
  public final boolean equals(@Nullable Object other) {
    // Two wrappers are equal when their function delegates are equal, even if the wrapper objects
    // differ. hashCode uses the same delegate, so the two stay consistent.
    if (other instanceof ValueObserver && other instanceof FunctionDelegateHolder) {
      return Checks.areEqual(this.getFunctionDelegate(), ((FunctionDelegateHolder)other).getFunctionDelegate());
    } else {
      return false;
    }
  }

  @Override
  @NotNull
  public final FunctionBase<?> getFunctionDelegate() {
    return this.function;
  }

  @Override
  public final int hashCode() {
    return this.getFunctionDelegate().hashCode();
  }

  @Override
  public final void onChanged(Object value) {
    this.function.invoke(value);
  }
}
