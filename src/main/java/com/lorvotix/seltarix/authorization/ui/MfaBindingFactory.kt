/*
 * Gives FragmentMfa's FragmentViewBindingProperty a binder that wraps the fragment's root view as
 * FragmentMfaBinding.
 */
package com.lorvotix.seltarix.authorization.ui

import app.ui.ids.ViewBindingFactory
import com.lorvotix.seltarix.authorization.databinding.FragmentMfaBinding

import android.view.View

import androidx.viewbinding.ViewBinding

internal class MfaBindingFactory : ViewBindingFactory<FragmentMfaBinding> {
    override fun bind(view: View): FragmentMfaBinding {
        return FragmentMfaBinding.bind(view)
    }
}
