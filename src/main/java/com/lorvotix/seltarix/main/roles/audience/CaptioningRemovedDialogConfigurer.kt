/*
 * Given a DialogBuilder, sets on it the language name captured at construction through
 * setLanguageName.
 */
package com.lorvotix.seltarix.main.roles.audience

import app.ui.ids.DialogBuilder

internal class CaptioningRemovedDialogConfigurer(
    private val language: String,
) : (DialogBuilder) -> Unit {
    override fun invoke(dialog: DialogBuilder) {
        dialog.setLanguageName(language)
    }
}
