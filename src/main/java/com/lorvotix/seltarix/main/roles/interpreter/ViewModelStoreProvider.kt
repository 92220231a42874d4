/*
 * Turns an untyped owner supplier into a ViewModelStoreOwner; a null or non-owner result makes the
 * cast throw.
 */
package com.lorvotix.seltarix.main.roles.interpreter

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreProvider(
    private val ownerProvider: () -> Any?,
) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = ownerProvider() as ViewModelStoreOwner
}
