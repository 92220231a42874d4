/*
 * Adapts the generated FragmentActiveDirectoryBinding to ViewBindingFactory, so that
 * FragmentViewBindingProperty can bind an already inflated fragment root view.
 */
package com.lorvotix.seltarix.authorization.ui

import android.view.View
import androidx.viewbinding.ViewBinding
import com.lorvotix.seltarix.authorization.databinding.FragmentActiveDirectoryBinding
import app.ui.ids.ViewBindingFactory

internal class FragmentActiveDirectoryBindingFactory  : ViewBindingFactory<FragmentActiveDirectoryBinding> {
    override fun bind(view: View): FragmentActiveDirectoryBinding {
        return FragmentActiveDirectoryBinding.bind(view)
    }
}
