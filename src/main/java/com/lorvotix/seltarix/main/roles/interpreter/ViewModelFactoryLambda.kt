/*
 * Chooses the ViewModelProvider factory: the store owner's default when it offers one, otherwise
 * this fragment's own default.
 */
package com.lorvotix.seltarix.main.roles.interpreter

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelFactoryLambda(
    private val fragment: Fragment,
    private val owner: Lazy<ViewModelStoreOwner>,
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        // The owner is read from its Lazy, which resolves it on first use and reuses it afterward.
        val storeOwner = owner.value
        return (
            if (storeOwner is HasDefaultViewModelProviderFactory) {
                storeOwner.defaultViewModelProviderFactory ?: fragment.defaultViewModelProviderFactory
            } else {
                fragment.defaultViewModelProviderFactory
            }
            )
    }
}
