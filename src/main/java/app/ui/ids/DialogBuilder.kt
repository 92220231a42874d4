/*
 * Base dialog that shows a title, a required message, and Cancel and OK buttons from settings made
 * before it is shown. Setters and the alias properties store texts, sizes and cancel flags, and
 * onViewCreated applies them to the bound views, so they must be set before the view is created. A
 * button click calls the subclass callback and then dismisses. Every dismissal that comes before
 * state saving also calls onDismissedByUser.
 */
package app.ui.ids

import common.BaseDialogFragment

import com.lorvotix.seltarix.R

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.view.WindowManager

import com.lorvotix.seltarix.core.utils.FragmentViewBindingProperty
import com.lorvotix.seltarix.core.utils.hideView

/**
 * Base class for message dialogs.
 */
abstract class DialogBuilder : BaseDialogFragment(R.layout.dialog_message_common) {

    // Configuration --------------------------------------------------------------------------------------------------------------------
    var titleText by StringProperty()
    /**
     * Required: onViewCreated throws IllegalArgumentException while this is still null.
     */
    var messageText by StringProperty()
    var cancelButtonText by StringProperty()
    var okButtonText by StringProperty()
    /**
     * Defaults to true, and onViewCreated passes it to the dialog only when false, so true keeps
     * the dialog's own default.
     */
    private var cancelOnTouchOutside: Boolean = true
    /**
     * Unlike cancelOnTouchOutside, this is applied on every view creation, so the default true is
     * set explicitly.
     */
    private var cancelable: Boolean = true


    // -------------------------------------------------------------------------------------------------------------------------------------

    var showCancelButton by FragmentArgumentDelegate()

    /**
     * Views come from MessageDialogBinder over the dialog_message_common layout passed to the base
     * class.
     */
    private val binding by FragmentViewBindingProperty(MessageDialogBinder())

    override fun onStart() {
        super.onStart()
        // Sets a fixed width from resources and a height that fits the content, and does so on
        // each start.
        setDialogSize(resources.getDimensionPixelSize(R.dimen.default_dialog_width), WindowManager.LayoutParams.WRAP_CONTENT)
    }

    /**
     * Zero means unset for both sizes: the layout's text size is kept, and only positive values
     * are applied.
     */
    private var textSize = 0f
    private var messageSize = 0f

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        messageText ?: throw IllegalArgumentException("Message must not be null")

        // A null title hides the title view rather than showing it empty.
        titleText?.let { title ->
            binding.title.text = titleText
        } ?: binding.title.hideView()

        if (textSize > 0) {
            binding.title.textSize = textSize
        }

        binding.message.text = messageText
        if (messageSize > 0) {
            binding.message.textSize = messageSize
        }
        // Null button texts keep the layout's own labels.
        cancelButtonText?.let { binding.btnCancel.text = cancelButtonText }
        binding.btnCancel.setOnClickListener(this::onCancelClicked)
        binding.btnCancel.visibility = if (showCancelButton) View.VISIBLE else View.GONE
        okButtonText?.let { binding.positiveButton.text = okButtonText }
        binding.positiveButton.setOnClickListener(this::onOkClicked)
        binding.positiveButton.visibility = View.VISIBLE

        if (!cancelOnTouchOutside) {
            dialog?.setCanceledOnTouchOutside(cancelOnTouchOutside)
        }
        dialog?.setCancelable(cancelable)
    }

    // Public API -----------------------------------------------------------------------------------------------------------------------

    fun setTextSize(textSize: Float) {
        this.textSize = textSize
    }

    @Suppress("unused")
    fun setCancelOnTouchOutside(value: Boolean) {
        cancelOnTouchOutside = value
    }

    fun setDialogCancelable(value: Boolean) {
        cancelable = value
    }

    // The texts and sizes under the names the dialog helpers' callers use.
    var title: String?
        get() = titleText
        set(value) { titleText = value }

    var message: String?
        get() = messageText
        set(value) { messageText = value }

    var positiveButton: String?
        get() = okButtonText
        set(value) { okButtonText = value }

    var negativeButton: String?
        get() = cancelButtonText
        set(value) { cancelButtonText = value }

    /**
     * JvmName keeps these from clashing on the JVM with the setters generated for the title and
     * message properties, which have the same signature.
     */
    @JvmName("applyTitle")
    fun setTitle(value: String?) {
        titleText = value
    }

    @JvmName("applyMessage")
    fun setMessage(value: String?) {
        messageText = value
    }

    fun setLanguageName(value: String?) = setMessage(value)

    fun setMessageSize(size: Float) {
        messageSize = size
    }

    fun setTitleSize(size: Float) = setTextSize(size)

    fun setCloseable(value: Boolean) = setDialogCancelable(value)

    // Callback methods -----------------------------------------------------------------------------------------------------------------

    protected abstract fun onCancelPressed()

    protected abstract fun onOkPressed()

    /**
     * Called from onDismiss for each dismissal before state saving, including the one that follows
     * an OK or Cancel click.
     */
    protected abstract fun onDismissedByUser()

    // Private implementation -----------------------------------------------------------------------------------------------------------

    private fun onCancelClicked(view: View) {
        // Clicks after state is saved are ignored, so neither the callback nor a dismiss runs
        // then.
        if (isStateSaved) return

        onCancelPressed()
        dismiss()
    }

    private fun onOkClicked(view: View) {
        if (isStateSaved) return

        onOkPressed()
        // OK may leave the screen that holds the dialog (leaving the event): then it is stopped or gone.
        if (isAdded && !isStateSaved) dismiss()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        handleDismiss(dialog)
    }

    private fun handleDismiss(di: DialogInterface) {
        // Dismissals after state saving skip the user callback.
        if (isStateSaved) return

        onDismissedByUser()
    }
}
