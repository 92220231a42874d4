/*
 * Wraps a store-owner producer. Each invoke calls the producer again, so no owner is cached here.
 */
package com.lorvotix.seltarix.main.roles.speaker

import androidx.lifecycle.ViewModelStoreOwner

internal class ViewModelOwnerProvider(
    private val storeProducer: () -> ViewModelStoreOwner
) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = storeProducer()
}
