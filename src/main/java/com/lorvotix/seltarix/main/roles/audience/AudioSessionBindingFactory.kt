package com.lorvotix.seltarix.main.roles.audience

import app.ui.ids.AudioSessionBinding
import app.ui.ids.ViewBinderFactory

import android.view.View

import androidx.viewbinding.ViewBinding

/** Trivial binding factory for [AudioSessionBinding]. */
class AudioSessionBindingFactory : ViewBinderFactory {
    /**
     * Binds an already inflated view rather than inflating one.
     */
    override fun bind(view: View): ViewBinding = AudioSessionBinding.bind(view)
}
