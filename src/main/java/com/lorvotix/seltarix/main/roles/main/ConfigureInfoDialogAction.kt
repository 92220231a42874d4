/*
 * Fills a dialog builder with the fixed message given at construction, then marks it not
 * cancelable.
 */
package com.lorvotix.seltarix.main.roles.main

import app.ui.ids.DialogBuilder

internal class ConfigureInfoDialogAction(
    private val message: String
) : (DialogBuilder) -> Unit {

    override fun invoke(dialog: DialogBuilder) {
        dialog.setMessage(message)
        dialog.setCancelable(false)
    }
}
