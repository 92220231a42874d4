/*
 * Chooses the ViewModelProvider.Factory for a lazily resolved view model: the owner's default
 * factory when the owner implements HasDefaultViewModelProviderFactory and returns a non-null one,
 * otherwise the default factory of the stored fragment.
 */
package com.lorvotix.seltarix.main.roles.speaker

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider.Factory
import androidx.lifecycle.ViewModelStoreOwner

public class FragmentSpeakerSpecialViewModelsDefault5(
   private val fragment: Fragment,
   private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> Factory  {
   public override fun invoke(): Factory {
      // Reading the lazy value resolves the owner on the first call only.
      val owner: ViewModelStoreOwner =
         ownerDelegate.value;
      var factory: Factory;
      if (owner is HasDefaultViewModelProviderFactory) {
         val ownerFactory: Factory? = (owner as
            HasDefaultViewModelProviderFactory).defaultViewModelProviderFactory;
         if (ownerFactory != null) {
            factory = ownerFactory;
            return factory;
         }
      }

      // The owner has no default factory, so the fragment's one is used
      factory = fragment.defaultViewModelProviderFactory;
      return factory;
   }
}
