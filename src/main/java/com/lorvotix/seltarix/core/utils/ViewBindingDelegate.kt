package com.lorvotix.seltarix.core.utils

import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import app.ui.ids.ViewBindingFactory

/** The fragment's view binding, made from its view on first use and cleared with the view. */
fun <T : ViewBinding> Fragment.viewBinding(bind: (View) -> T): FragmentViewBindingProperty<T> =
    FragmentViewBindingProperty(ViewBindingFactory { bind(it) })
