/*
 * Supplies the CreationExtras for a lazily resolved view model by trying three sources in order:
 * the optional producer, then the owner's default extras, then CreationExtras.Empty. The owner
 * delegate is read only after the producer is absent or returns null, so a non-null producer
 * result never resolves the owner.
 */
package com.lorvotix.seltarix.main.roles.speaker

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

public class FragmentSpeakerSpecialViewModelsDefault4(
   private val extrasProducer: (() -> CreationExtras)?,
   private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> CreationExtras  {
   public override fun invoke(): CreationExtras {
      var defaultViewModelCreationExtras: CreationExtras?
      if (extrasProducer != null) {
         defaultViewModelCreationExtras = extrasProducer.invoke();
         if (defaultViewModelCreationExtras != null) {
            return defaultViewModelCreationExtras;
         }
      }

      // Without a producer, use the owner's default extras, else empty extras
      val owner: ViewModelStoreOwner = ownerDelegate.value;
      // Owners that do not implement HasDefaultViewModelProviderFactory go straight to the empty
      // extras.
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
