/*
 * Creates the lobby fragment's view binding from an already inflated root view, for the fragment's
 * binding property delegate.
 */
package com.lorvotix.seltarix.main.roles.lobby

import android.view.View
import androidx.viewbinding.ViewBinding
import app.ui.ids.ViewBindingFactory
import com.lorvotix.seltarix.main.databinding.FragmentLobbyBinding

class BindingFactory : ViewBindingFactory<FragmentLobbyBinding> {
    override fun bind(view: View): FragmentLobbyBinding = FragmentLobbyBinding.bind(view)
}
