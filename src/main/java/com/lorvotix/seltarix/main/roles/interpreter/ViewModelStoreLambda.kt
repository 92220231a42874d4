/*
 * Returns the ViewModelStore of the lazily resolved owner, which is resolved on the first
 * invocation.
 */
package com.lorvotix.seltarix.main.roles.interpreter

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreLambda(
    private val owner: Lazy<ViewModelStoreOwner>,
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = owner.value.viewModelStore
}
