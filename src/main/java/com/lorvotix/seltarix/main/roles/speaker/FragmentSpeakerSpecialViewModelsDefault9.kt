/*
 * Resolves CreationExtras for a view model lookup with a fixed fallback chain: the caller's
 * producer first, then the default extras of an owner that implements
 * HasDefaultViewModelProviderFactory, and CreationExtras.Empty when neither yields a value.
 */
package com.lorvotix.seltarix.main.roles.speaker

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

public class FragmentSpeakerSpecialViewModelsDefault9(
   private val extrasProducer: (() -> CreationExtras)?,
   private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> CreationExtras  {
   public override fun invoke(): CreationExtras {
      var defaultViewModelCreationExtras: CreationExtras?
      if (extrasProducer != null) {
         defaultViewModelCreationExtras = extrasProducer.invoke();
         if (defaultViewModelCreationExtras != null) {
            // A null result from the producer falls through to the owner's extras rather than
            // ending the search.
            return defaultViewModelCreationExtras;
         }
      }

      // Without a producer, use the owner's default extras, else empty extras
      val owner: ViewModelStoreOwner = ownerDelegate.value;
      if (owner is HasDefaultViewModelProviderFactory) {
         defaultViewModelCreationExtras = (owner as
            HasDefaultViewModelProviderFactory).defaultViewModelCreationExtras;
         if (defaultViewModelCreationExtras != null) {
            return defaultViewModelCreationExtras;
         }
      }

      val emptyExtras: CreationExtras = CreationExtras.Empty;
      return emptyExtras;
   }
}
