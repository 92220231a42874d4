/*
 * Creates the dialog_message_common view binding that DialogBuilder uses for its views.
 */
package app.ui.ids

import androidx.viewbinding.ViewBinding

import android.view.View


class MessageDialogBinder : ViewBindingFactory<DialogMessageCommonBinding> {

    override fun bind(view: View): DialogMessageCommonBinding {
        return DialogMessageCommonBinding.bind(view)
    }
}
