package com.lorvotix.seltarix.main.roles.interpreter

import android.view.View
import androidx.viewbinding.ViewBinding
import app.ui.ids.ControlBarViewBinding
import app.ui.ids.ViewBinderFactory

/**
 * Supplies ControlBarViewBinding for a view; the caller receives it typed only as ViewBinding.
 */
class ControlBarBinderFactory : ViewBinderFactory {
    override fun bind(view: View): ViewBinding = ControlBarViewBinding.bind(view)
}
