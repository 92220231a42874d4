/*
 * Yields the ViewModelStore of the owner behind the lazy delegate; the first call resolves that
 * owner, and later calls reuse it.
 */
package com.lorvotix.seltarix.main.roles.speaker

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

public class FragmentSpeakerSpecialViewModelsDefault8(
   private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> ViewModelStore  {
   public override fun invoke(): ViewModelStore {
      val viewModelStore: ViewModelStore = ownerDelegate.value.viewModelStore;
      return viewModelStore;
   }
}
