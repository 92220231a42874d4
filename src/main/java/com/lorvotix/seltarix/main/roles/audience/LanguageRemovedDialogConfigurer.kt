/*
 * Function object that, on each call, sets the stored language name on the supplied DialogBuilder.
 */
package com.lorvotix.seltarix.main.roles.audience

import app.ui.ids.DialogBuilder

internal class LanguageRemovedDialogConfigurer(
    private val language: String,
) : (DialogBuilder) -> Unit {
    override fun invoke(dialog: DialogBuilder) {
        dialog.setLanguageName(language)
    }
}
