package app.ui.ids

import android.view.View
import androidx.viewbinding.ViewBinding

/**
 * Binds a layout's views to its binding class.
 */
fun interface ViewBindingFactory<T : ViewBinding> {
    fun bind(view: View): T
}

/** A binder whose callers only need the binding as a ViewBinding. */
fun interface ViewBinderFactory : ViewBindingFactory<ViewBinding>
