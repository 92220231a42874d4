/*
 * Holds a language name and, when run with a dialog builder, puts that name on it through
 * setLanguageName; invoke only hands the builder on.
 */
package com.lorvotix.seltarix.main.roles.interpreter

import app.ui.ids.DialogBuilder
import kotlin.jvm.internal.Lambda

internal class CaptioningLanguageRemovedAction(
    private val languageName: String,
) : Lambda<Unit>(1),
    Function1<DialogBuilder, Unit> {
    fun applyCaptioningLanguageRemoved(dialog: DialogBuilder) = dialog.setLanguageName(languageName)

    override fun invoke(p1: DialogBuilder) = applyCaptioningLanguageRemoved(p1)
}
