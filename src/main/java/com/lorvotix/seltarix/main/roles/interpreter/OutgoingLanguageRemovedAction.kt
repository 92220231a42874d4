/*
 * Stores the language name given at construction and applies it to each dialog builder passed to
 * invoke, through setLanguageName.
 */
package com.lorvotix.seltarix.main.roles.interpreter

import app.ui.ids.DialogBuilder
import kotlin.jvm.internal.Lambda

internal class OutgoingLanguageRemovedAction(
    private val languageName: String,
) : Lambda<Unit>(1),
    Function1<DialogBuilder, Unit> {
    fun applyOutgoingLanguageRemoved(dialog: DialogBuilder) = dialog.setLanguageName(languageName)

    override fun invoke(p1: DialogBuilder) = applyOutgoingLanguageRemoved(p1)
}
