/*
 * Wraps an already inflated control-bar view in its generated binding, returned as plain
 * ViewBinding, so callers must cast it to reach its fields.
 */
package com.lorvotix.seltarix.main.roles.interpreter

import android.view.View
import androidx.viewbinding.ViewBinding
import com.lorvotix.seltarix.main.databinding.IncludeBottomControlPanelInterpreterBinding as ControlBarViewBinding
import app.ui.ids.ViewBinderFactory

class ControlBarBinderFactory : ViewBinderFactory {
    override fun bind(view: View): ViewBinding = ControlBarViewBinding.bind(view)
}
