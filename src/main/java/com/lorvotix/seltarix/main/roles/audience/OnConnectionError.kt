/*
 * Function that puts the stored error message into a dialog builder.
 */
package com.lorvotix.seltarix.main.roles.audience

import app.ui.ids.DialogBuilder

internal class OnConnectionError(private val message: String) : Function1<DialogBuilder, Unit> {
    override fun invoke(dialog: DialogBuilder) = dialog.setMessage(message)
}
