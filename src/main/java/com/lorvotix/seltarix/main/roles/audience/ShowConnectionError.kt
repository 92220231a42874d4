/*
 * Dialog configurer that sets the captured message text on the given dialog builder.
 */
package com.lorvotix.seltarix.main.roles.audience

import app.ui.ids.DialogBuilder

private class ShowConnectionError(private val message: String) : (DialogBuilder) -> Unit {
    override fun invoke(dialog: DialogBuilder) {
        dialog.setMessage(message)
    }
}
