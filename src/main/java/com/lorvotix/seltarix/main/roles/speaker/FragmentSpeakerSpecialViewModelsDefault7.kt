/*
 * Wraps another owner producer and calls it afresh on each invocation, so nothing is cached here.
 */
package com.lorvotix.seltarix.main.roles.speaker

import androidx.lifecycle.ViewModelStoreOwner

public class FragmentSpeakerSpecialViewModelsDefault7(
   private val ownerProducer: () -> ViewModelStoreOwner
) : () -> ViewModelStoreOwner  {
   public override operator fun invoke(): ViewModelStoreOwner {
      return ownerProducer();
   }
}
