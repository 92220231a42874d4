package com.lorvotix.seltarix.main.roles.audience

import androidx.lifecycle.ViewModelStoreOwner

/** Supplies a [ViewModelStoreOwner] by delegating to the wrapped producer. */
class OwnerProvider(private val producer: Function0<ViewModelStoreOwner>) : Function0<ViewModelStoreOwner> {
    /**
     * Calls the producer on every invocation, so no owner is cached here.
     */
    override fun invoke(): ViewModelStoreOwner = producer()
}
