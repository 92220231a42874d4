/*
 * Helpers that show message dialogs in a fragment's child fragment manager. Each helper sets the
 * dialog's name and cancel button, lets the caller configure the dialog, then shows it tagged with
 * its class name. CommonDialog reports its buttons as fragment results keyed by that name, and the
 * parent listens for them on its child manager.
 */
package common

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import app.ui.ids.CaptioningLanguageDialog
import app.ui.ids.DialogBuilder
import app.ui.ids.UpdateLanguageCommonDialog
import com.lorvotix.seltarix.authorization.ui.EnterNameDialog

/**
 * A message dialog that reports its buttons to the fragment under its own name:
 * "Dialog<name>_OK", "Dialog<name>_CANCEL" and, when dismissed otherwise, "Dialog<name>_CANCELED".
 */
class CommonDialog : DialogBuilder() {
    /**
     * Read from the arguments that show() sets.
     */
    private val name: String get() = requireArguments().getString(NAME_KEY).orEmpty()

    override fun onOkPressed() = setFragmentResult("Dialog${name}_OK", Bundle.EMPTY)

    override fun onCancelPressed() = setFragmentResult("Dialog${name}_CANCEL", Bundle.EMPTY)

    override fun onDismissedByUser() = setFragmentResult("Dialog${name}_CANCELED", Bundle.EMPTY)

    companion object {
        const val NAME_KEY = "dialogName"
    }
}

/**
 * Replaces any existing arguments with the name, so arguments set before the call are lost. block
 * runs before show, so its settings are in place when the dialog is created.
 */
private fun <D : DialogBuilder> Fragment.show(dialog: D, name: String, showCancel: Boolean, block: D.() -> Unit): D {
    dialog.arguments = bundleOf(CommonDialog.NAME_KEY to name)
    dialog.showCancelButton = showCancel
    dialog.block()
    // The tag is the class name, so two dialogs of the same class share a tag.
    dialog.show(childFragmentManager, dialog.javaClass.name)
    return dialog
}

/**
 * The name ErrorCommon gives the result keys DialogErrorCommon_OK, DialogErrorCommon_CANCEL and
 * DialogErrorCommon_CANCELED. showCommonMessageDialog uses the same name, so the parent cannot
 * tell the two apart by key.
 */
fun Fragment.showErrorDialog(block: DialogBuilder.() -> Unit) = show(CommonDialog(), "ErrorCommon", false, block)

fun Fragment.showErrorDialog(message: String) = showErrorDialog { setMessage(message) }

fun Fragment.showCommonMessageDialog(block: DialogBuilder.() -> Unit) = show(CommonDialog(), "ErrorCommon", false, block)

fun Fragment.showCommonCaptioningMessageDialog(block: DialogBuilder.() -> Unit) =
    show(CommonDialog(), "ErrorCommonCaptioning", false, block)

fun Fragment.showInfoDialog(block: DialogBuilder.() -> Unit) = show(CommonDialog(), "Info", false, block)

/**
 * The message lambda is called while the dialog is configured, before it is shown.
 */
fun Fragment.showConnectionErrorDialog(message: () -> String) = showErrorDialog { setMessage(message()) }

fun Fragment.showUpdateLanguageDialog(block: DialogBuilder.() -> Unit) =
    show(UpdateLanguageCommonDialog(), "UpdateLanguageCommon", false, block)

fun Fragment.showUpdateCaptioningLanguageDialog(block: DialogBuilder.() -> Unit) =
    show(CaptioningLanguageDialog(), "UpdateCaptioningLanguageCommon", false, block)

fun Fragment.showUpdateOutgoingLanguageDialog(block: DialogBuilder.() -> Unit) =
    show(CommonDialog(), "UpdateOutgoingLanguageCommon", false, block)

fun Fragment.showLanguageUpdateDialog(language: () -> String) = showUpdateLanguageDialog { setMessage(language()) }

fun Fragment.showCaptioningUpdateDialog(language: () -> String) = showUpdateCaptioningLanguageDialog { setMessage(language()) }

/**
 * Only this helper and the survey confirmation show a cancel button.
 */
fun showExitConfirmationDialog(fragment: Fragment, block: DialogBuilder.() -> Unit) =
    fragment.show(CommonDialog(), "ExitConfirmation", true, block)

fun showSurveyConfirmationDialog(fragment: Fragment, block: DialogBuilder.() -> Unit) =
    fragment.show(CommonDialog(), "SurveyConfirmation", true, block)

fun Fragment.showEnterNameDialog(block: EnterNameDialog.() -> Unit): EnterNameDialog {
    // Does not go through show(): the dialog gets an empty argument bundle, no name and no
    // cancel-button setting.
    val dialog = EnterNameDialog().apply { arguments = Bundle() }
    dialog.block()
    dialog.show(childFragmentManager, EnterNameDialog::class.java.name)
    return dialog
}
