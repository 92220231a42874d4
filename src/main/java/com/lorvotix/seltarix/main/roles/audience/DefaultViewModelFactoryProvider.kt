/*
 * Returns the ViewModelProvider.Factory for a ViewModel, taken from a lazily resolved store owner
 * or, failing that, from the fragment.
 */
package com.lorvotix.seltarix.main.roles.audience

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.internal.Lambda

/** Provides the default ViewModelProvider.Factory for lazily created ViewModels. */
class DefaultViewModelFactoryProvider(
    private val fragment: androidx.fragment.app.Fragment,
    private val ownerLazy: Lazy<ViewModelStoreOwner>,
) : Lambda<androidx.lifecycle.ViewModelProvider.Factory>(0), () -> androidx.lifecycle.ViewModelProvider.Factory {
    /**
     * Reading ownerLazy.value resolves the owner; if it lacks HasDefaultViewModelProviderFactory,
     * the cast gives null and the fragment's default factory is returned.
     */
    override fun invoke(): androidx.lifecycle.ViewModelProvider.Factory =
        (ownerLazy.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
            ?: fragment.defaultViewModelProviderFactory
}
