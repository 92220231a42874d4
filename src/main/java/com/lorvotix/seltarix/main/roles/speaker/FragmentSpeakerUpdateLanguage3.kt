/*
 * Invoked with a DialogBuilder, applies the language-removed message naming the language given at
 * construction.
 */
package com.lorvotix.seltarix.main.roles.speaker

import app.ui.ids.DialogBuilder

private class FragmentSpeakerUpdateLanguage3(
    private val languageName: String,
) : (DialogBuilder) -> Unit {

    override operator fun invoke(dialogBuilder: DialogBuilder) {
        dialogBuilder.applyLanguageRemovedMessage(languageName)
    }
}
