/*
 * A dialog-builder lambda: invoking it sets the message captured at construction on the given
 * DialogBuilder, through applyErrorMessage.
 */
package com.lorvotix.seltarix.main.roles.speaker

import app.ui.ids.DialogBuilder

internal class ConnectionErrorLambda(private val message: String) : (DialogBuilder) -> Unit {
 
    fun applyErrorMessage(target: DialogBuilder) {
        target.setMessage(message)
    }

    override fun invoke(target: DialogBuilder) {
        applyErrorMessage(target)
    }
}
