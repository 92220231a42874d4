/*
 * Base for authorization screens that tracks at most one error dialog and one name-entry dialog.
 * Every error-showing method dismisses the current error dialog before storing the new one, and
 * requireName replaces any open name dialog. The submitted name comes back as a fragment result
 * keyed "enterNameSave" on the child fragment manager.
 */
package com.lorvotix.seltarix.authorization.ui

import androidx.annotation.Dimension
import androidx.annotation.LayoutRes
import app.ui.ids.BaseProgressFragment
import app.ui.ids.DialogBuilder
import common.showCommonCaptioningMessageDialog
import common.showCommonMessageDialog
import common.showEnterNameDialog
import common.showErrorDialog

abstract class BaseAuthFragment(@LayoutRes layoutId: Int) :
    BaseProgressFragment(layoutId) {

    protected var enterNameDialog: EnterNameDialog? = null
        private set
    private var errorDialog: DialogBuilder? = null

    /**
     * Read when requireName builds the dialog and passed on as its shiftOffset, so subclasses must
     * set it before calling requireName.
     */
    protected var displayMode: Int = 0

    protected fun showCaptioningError(
        message: String,
        title: String?,
        @Dimension messageSize: Float
    ) {
        dismissCurrentDialog()
        errorDialog = showCommonCaptioningMessageDialog {
            setTitle(title)
            setMessage(message)
            setMessageSize(messageSize)
        }
    }

    protected fun showCommonError(
        message: String,
        title: String? = null
    ) {
        dismissCurrentDialog()
        errorDialog = showErrorDialog {
            setTitle(title)
            setMessage(message)
        }
    }

    protected fun showCommonErrorMessage(
        message: String,
        title: String? = null,
        @Dimension messageSize: Float = 0F
    ) {
        dismissCurrentDialog()
        errorDialog = showCommonMessageDialog {
            setTitle(title)
            setMessage(message)
            setMessageSize(messageSize)
        }
    }

    protected fun dismissCurrentDialog() {
        errorDialog?.dismiss()
        errorDialog = null
    }

    protected fun requireName(eventName: String?) {
        hideProgress()
        enterNameDialog?.dismiss()
        enterNameDialog = showEnterNameDialog {
            name = eventName
            shiftOffset = displayMode
        }
    }

    protected fun listenForNameSubmit(onSubmit: (String) -> Unit) {
        // The listener is bound to this fragment's lifecycle, so results arrive only while the
        // fragment is at least started, and the listener is removed on destroy. A second call with
        // the same key replaces the earlier listener.
        childFragmentManager.setFragmentResultListener(
            "enterNameSave",
            this@BaseAuthFragment
        ) { _, result ->
            onSubmit(EnterNameDialog.getName(result))
        }
    }
}
