/*
 * Returns the view model store of the lazily held owner, and resolves the Lazy on the first
 * invoke.
 */
package com.lorvotix.seltarix.main.roles.speaker

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

internal class ViewModelStoreProvider(
    private val owner: Lazy<ViewModelStoreOwner>
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = owner.value.viewModelStore
}
