/*
 * Holds a message and, when invoked as a function on a DialogBuilder, sets that message and calls
 * setCancelable(false); invoke and configureInfoDialog do the same.
 */
package com.lorvotix.seltarix.main.ui.delegates

import app.ui.ids.DialogBuilder

internal class SpeakerHostPresenceDelegateOnHostLeft1(
    private val message: String,
) : (DialogBuilder) -> Unit {
    fun configureInfoDialog(showInfoDialog: DialogBuilder) {
        showInfoDialog.setMessage(message)
        showInfoDialog.setCancelable(false)
    }

    override fun invoke(showInfoDialog: DialogBuilder) {
        configureInfoDialog(showInfoDialog)
    }
}
