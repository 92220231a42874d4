/*
 * Keeps one language name and writes it onto whatever dialog builder it is invoked with, through
 * setLanguageName.
 */
package com.lorvotix.seltarix.main.roles.interpreter

import app.ui.ids.DialogBuilder
import kotlin.jvm.internal.Lambda

internal class LanguageRemovedFirstAction(
    private val languageName: String,
) : Lambda<Unit>(1),
    Function1<DialogBuilder, Unit> {
    fun applyLanguageRemovedFirst(dialog: DialogBuilder) = dialog.setLanguageName(languageName)

    override fun invoke(p1: DialogBuilder) = applyLanguageRemovedFirst(p1)
}
