/*
 * Given a DialogBuilder, passes the language string captured at construction to setLanguageName
 * and does nothing else.
 */
package com.lorvotix.seltarix.main.roles.audience

import app.ui.ids.DialogBuilder

internal class LanguageRemovedDialogAgainConfigurer(
    private val language: String,
) : (DialogBuilder) -> Unit {
    override fun invoke(dialog: DialogBuilder) {
        dialog.setLanguageName(language)
    }
}
