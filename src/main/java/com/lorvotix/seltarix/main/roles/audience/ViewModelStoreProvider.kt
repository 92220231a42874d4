package com.lorvotix.seltarix.main.roles.audience

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

/** Resolves the [ViewModelStore] from the lazily produced owner. */
class ViewModelStoreProvider(
    private val owner: Lazy<ViewModelStoreOwner>
) : Function0<ViewModelStore> {
    /**
     * The first read of owner.value runs the lazy producer; after that the same owner is reused.
     */
    override fun invoke(): ViewModelStore = owner.value.viewModelStore
}
