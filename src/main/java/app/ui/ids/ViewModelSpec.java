/*
 * Pairs a ViewModel class with a function that creates an instance from an AttributeHolder; the
 * constructor rejects null for either argument.
 */
package app.ui.ids;

import androidx.lifecycle.ViewModel;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

public final class ViewModelSpec<T extends ViewModel> {
   public final Class<T> modelClass;
   public final Function1<AttributeHolder, T> initializer;

   public final Class<T> getModelClass() {
      return this.modelClass;
   }

   public final Function1<AttributeHolder, T> getInitializer() {
      return this.initializer;
   }

   public ViewModelSpec(Class<T> modelClass, Function1<? super AttributeHolder, ? extends T> initializer) {
      Intrinsics.checkNotNullParameter(modelClass, "clazz");
      Intrinsics.checkNotNullParameter(initializer, "initializer");
      this.modelClass = modelClass;
      // The double cast narrows the wildcard function type to the field's type; generics are
      // erased, so it is unchecked and does nothing at run time.
      this.initializer = (Function1<AttributeHolder, T>)(Function1)initializer;
   }
}
