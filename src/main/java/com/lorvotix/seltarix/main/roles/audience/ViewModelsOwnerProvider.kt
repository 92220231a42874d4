/*
 * Forwards each call to the wrapped producer, returning whatever owner it yields, with no caching.
 */
package com.lorvotix.seltarix.main.roles.audience

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelsOwnerProvider(private val producer: () -> ViewModelStoreOwner) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner {
        return producer()
    }
}
