/*
 * Picks the ViewModelProvider.Factory for a view model lookup, checking the lazily supplied store
 * owner first and then the fragment.
 */
package com.lorvotix.seltarix.main.roles.speaker

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

internal class ViewModelFactoryProducer(
    private val fragment: Fragment,
    private val ownerProducer: Lazy<ViewModelStoreOwner>
) : () -> ViewModelProvider.Factory {
 
    override fun invoke(): ViewModelProvider.Factory {
        // Reading value initialises the Lazy owner the first time a factory is requested.
        val owner = ownerProducer.value
        // Falls back to the fragment's factory when the owner has no default one.
        return if (owner is HasDefaultViewModelProviderFactory) {
            owner.defaultViewModelProviderFactory
        } else {
            fragment.defaultViewModelProviderFactory
        }
    }
}
