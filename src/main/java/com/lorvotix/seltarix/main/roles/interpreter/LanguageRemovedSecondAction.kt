/*
 * When invoked with a dialog builder, sets the captured language name on it; invoke only delegates
 * to applyLanguageRemovedSecond.
 */
package com.lorvotix.seltarix.main.roles.interpreter

import app.ui.ids.DialogBuilder
import kotlin.jvm.internal.Lambda

internal class LanguageRemovedSecondAction(
    private val languageName: String,
) : Lambda<Unit>(1),
    Function1<DialogBuilder, Unit> {
    fun applyLanguageRemovedSecond(dialog: DialogBuilder) = dialog.setLanguageName(languageName)

    override fun invoke(p1: DialogBuilder) = applyLanguageRemovedSecond(p1)
}
