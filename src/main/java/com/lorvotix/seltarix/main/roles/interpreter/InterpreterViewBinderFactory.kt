/*
 * Wraps an already inflated interpreter fragment view in its generated binding, handed back as
 * plain ViewBinding for callers to cast.
 */
package com.lorvotix.seltarix.main.roles.interpreter

import android.view.View
import androidx.viewbinding.ViewBinding
import com.lorvotix.seltarix.main.databinding.FragmentInterpreterBinding as InterpreterViewBinding
import app.ui.ids.ViewBinderFactory

class InterpreterViewBinderFactory : ViewBinderFactory {
    override fun bind(view: View): ViewBinding = InterpreterViewBinding.bind(view)
}
