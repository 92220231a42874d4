package app.ui.ids;

import kotlin.jvm.internal.Intrinsics;

public final class ViewModelSpec<T extends TaggableView> {
   public final Class<T> modelClass;
   public final UnaryFunction<AttributeHolder, T> initializer;

   public final Class<T> getModelClass() {
      return this.modelClass;
   }

   public final UnaryFunction<AttributeHolder, T> getInitializer() {
      return this.initializer;
   }

   /**
    * The unchecked cast only drops the wildcards. Generics are erased, so nothing is checked at
    * runtime.
    */
   public ViewModelSpec(Class<T> modelClass, UnaryFunction<? super AttributeHolder, ? extends T> initializer) {
      Intrinsics.checkNotNullParameter(modelClass, "clazz");
      Intrinsics.checkNotNullParameter(initializer, "initializer");
      this.modelClass = modelClass;
      this.initializer = (UnaryFunction<AttributeHolder, T>)(UnaryFunction)initializer;
   }
}
