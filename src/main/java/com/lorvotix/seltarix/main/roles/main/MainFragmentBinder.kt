/*
 * Builds the generated FragmentMainBinding from an existing, already inflated view, for use
 * wherever a ViewBindingFactory of that binding is expected.
 */
package com.lorvotix.seltarix.main.roles.main

import android.view.View
import com.lorvotix.seltarix.main.databinding.FragmentMainBinding
import androidx.viewbinding.ViewBinding
import app.ui.ids.ViewBindingFactory

class MainFragmentBinder : ViewBindingFactory<FragmentMainBinding> {

    override fun bind(view: View): FragmentMainBinding {
        return FragmentMainBinding.bind(view)
    }
}
