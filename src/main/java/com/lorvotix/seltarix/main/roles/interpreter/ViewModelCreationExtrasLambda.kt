/*
 * Produces CreationExtras for creating a ViewModel, preferring the caller's producer, then the
 * store owner's defaults, then empty extras.
 */
package com.lorvotix.seltarix.main.roles.interpreter

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class ViewModelCreationExtrasLambda(
    private val extrasProducer: (() -> CreationExtras)?,
    private val owner: Lazy<ViewModelStoreOwner>,
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        val producedExtras: CreationExtras? = extrasProducer?.invoke()
        // A missing producer, or one that returns null, falls through, and only in that case is
        // the Lazy owner resolved.
        if (producedExtras != null) {
            return producedExtras
        }
        // Fall back to the owner's default extras, then to empty extras.
        val storeOwner = owner.value
        val defaultExtras: CreationExtras?
        if (storeOwner is HasDefaultViewModelProviderFactory) {
            defaultExtras = storeOwner.defaultViewModelCreationExtras
        } else {
            defaultExtras = null
        }
        return defaultExtras ?: CreationExtras.Empty
    }
}
