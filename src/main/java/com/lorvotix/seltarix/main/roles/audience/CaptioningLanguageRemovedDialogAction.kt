package com.lorvotix.seltarix.main.roles.audience

import app.ui.ids.DialogBuilder
import kotlin.jvm.internal.Lambda

/** Passes the removed captioning language to the dialog. */
internal class CaptioningLanguageRemovedDialogAction(private val language: String) :
    Lambda<Unit>(1), (DialogBuilder) -> Unit {
    override fun invoke(dialog: DialogBuilder) {
        // Only the language name is set; everything else on the dialog is left as the caller built
        // it.
        dialog.setLanguageName(language)
    }
}
