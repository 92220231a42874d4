/*
 * Keeps the MFA step and the entered contact in a SavedStateHandle and exposes the matching
 * LoginInput as LiveData; each move saves the step before posting, so a Scenario rebuilt from the
 * same handle maps the saved keys to the same input.
 */
package com.lorvotix.seltarix.authorization.interaction.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import com.lorvotix.seltarix.authorization.data.MFA

/**
 * The MFA screen's steps: the contact step the event's MFA type asks for, the passcode step once a
 * code was requested, and the end once the login succeeded (or backed out of). The step survives process death.
 */
class Scenario(private val handle: SavedStateHandle, private val mfa: MFA) {
    private val state = MutableLiveData(step(handle[KEY_STEP] ?: STEP_CONTACT))

    fun getState(): LiveData<LoginInput> = state

    /**
     * True on any step but passcode; because show posts asynchronously, just after a move it still
     * reports the previous step.
     */
    fun isNotSet(): Boolean = state.value !is LoginInput.SubmitInput

    fun setRequestedState(phoneOrEmail: String) {
        handle[KEY_CONTACT] = phoneOrEmail
        show(STEP_PASSCODE)
    }

    /** The screen stays as it is until the room event navigates away; only a restored screen ends the flow. */
    fun setSuccessState() {
        handle[KEY_STEP] = STEP_END
    }

    /** Back on the passcode step returns to the contact step with the contact kept; else the flow ends. */
    fun reset() = show(if (isNotSet()) STEP_END else STEP_CONTACT)

    private fun show(step: String) {
        handle[KEY_STEP] = step
        state.postValue(step(step))
    }

    /**
     * Passcode and end ignore mfa; any other step string picks the input by mfa, with NONE and
     * BOTH giving EmailOrPhoneInput, e.g. PHONE with contact "555" gives PhoneInput("555").
     */
    private fun step(step: String): LoginInput {
        // Empty until setRequestedState saves a contact, so the first contact step starts blank.
        val contact: String = handle[KEY_CONTACT] ?: ""
        return when {
            step == STEP_PASSCODE -> LoginInput.SubmitInput.INSTANCE
            step == STEP_END -> LoginInput.ClearInput.INSTANCE
            mfa == MFA.EMAIL -> LoginInput.EmailInput(contact)
            mfa == MFA.PHONE -> LoginInput.PhoneInput(contact)
            else -> LoginInput.EmailOrPhoneInput(contact)
        }
    }

    private companion object {
        const val KEY_STEP = "mfaStep"
        const val KEY_CONTACT = "mfaContact"
        const val STEP_CONTACT = "contact"
        const val STEP_PASSCODE = "passcode"
        const val STEP_END = "end"
    }
}
