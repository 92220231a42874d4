/*
 * A dialog-builder callback that sets the dialog's message to the string captured at construction.
 */
package com.lorvotix.seltarix.main.roles.interpreter

private class ChangeSessionErrorAction(
    private val message: String,
) : (app.ui.ids.DialogBuilder) -> Unit {
    override fun invoke(b: app.ui.ids.DialogBuilder) {
        b.setMessage(message)
    }
}
