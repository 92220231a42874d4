/*
 * Each check trims the text first; the passcode check also rejects blank text and any non-digit
 * left inside, so " 1234 " passes while "12 34" fails.
 */
package app.ui.ids

import android.util.Patterns

/** Tells whether the text typed into a field can be submitted. */
fun interface Validator {
    fun isValid(text: String): Boolean
}

/** The MFA screen's field checks: an e-mail address, a phone number, a numeric passcode. */
object Validators {
    fun email() = Validator { Patterns.EMAIL_ADDRESS.matcher(it.trim()).matches() }

    fun phone() = Validator { Patterns.PHONE.matcher(it.trim()).matches() }

    fun code() = Validator { it.isNotBlank() && it.trim().all(Char::isDigit) }
}
