/*
 * Makes the keyboard's Done action press the submit button, but only while it is enabled, so the
 * validator gate applies to the keyboard too.
 */
package com.lorvotix.seltarix.authorization.ui

import com.lorvotix.seltarix.authorization.databinding.FragmentMfaBinding

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView

internal class MfaEditorActionListener(
    private val text: EditText,
    private val binding: FragmentMfaBinding,
) : TextView.OnEditorActionListener {
    override fun onEditorAction(
        textView: TextView?,
        actionId: Int,
        event: KeyEvent?,
    ): Boolean {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            val text = text.text.toString()
            if (binding.btnSubmit.isEnabled) {
                binding.btnSubmit.callOnClick()
            }
        }
        // Returning false reports the action as unhandled, so the default Done handling still
        // runs.
        return false
    }
}
