/*
 * Shows a dialog where the user types a name and reports the outcome through fragment results.
 * Confirming, by button or by the keyboard's Done action, sends the text under "name" with request
 * key "enterNameSave", and cancelling sends an empty bundle under "enterNameCancel". A caller can
 * set name before the view is created to prefill the field. The window can also be moved
 * vertically so its content stays above a band of a given pixel height at the bottom of the
 * screen. The last requested band height is kept in shiftOffset, saved in the instance state and
 * reapplied without animation from onViewCreated and onResume.
 */
package com.lorvotix.seltarix.authorization.ui

import android.animation.ValueAnimator
import android.content.res.Resources
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import androidx.core.os.bundleOf
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.setFragmentResult
import common.BaseDialogFragment
import app.ui.ids.KeyboardUtils
import app.markAsHeading
import com.lorvotix.seltarix.analytics.Analytics
import com.lorvotix.seltarix.analytics.ScreenName
import com.lorvotix.seltarix.authorization.R
import com.lorvotix.seltarix.authorization.databinding.DialogEnterNameBinding
import com.lorvotix.seltarix.core.utils.FragmentViewBindingProperty
import com.lorvotix.seltarix.core.utils.orDefault
import kotlin.math.roundToInt

class EnterNameDialog : BaseDialogFragment(R.layout.dialog_enter_name) {

    private val binding: DialogEnterNameBinding by FragmentViewBindingProperty { view ->
        DialogEnterNameBinding.bind(view)
    }

    /**
     * Band height in pixels last passed to shiftWindow, where zero means no pending shift. It is
     * written to the saved state under OFFSET and reset to zero after each reapply.
     */
    var shiftOffset = 0

    /**
     * One animator is shared by every shift so a new shift can cancel one in flight. Its update
     * listener is replaced on each use and writes the animated value into the window's y
     * attribute.
     */
    private val shiftAnimator = ValueAnimator.ofInt().setDuration(200).apply {
        interpolator = FastOutSlowInInterpolator()
    }

    /**
     * Prefill for the input field. onViewCreated reads it once, so it must be set before the view
     * is created.
     */
    var name: String? = null

    // Shifts the dialog window so its content stays above the bottom [offset] pixels of the screen
    fun shiftWindow(offset: Int, animate: Boolean = true) {
        // Cancel first so a running animation cannot keep writing an earlier target into the
        // window attributes.
        shiftAnimator.cancel()
        val window = dialog?.window ?: return
        val editContainer = view ?: return
        shiftOffset = offset
        val params = window.attributes
        val location = IntArray(2)
        editContainer.getLocationOnScreen(location)
        // Screen y of the content's bottom edge. This is the value compared against the top of the
        // band.
        val windowBottom = location[1] + editContainer.measuredHeight
        val defaultDialogHeight =
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                DEFAULT_DIALOG_HEIGHT,
                Resources.getSystem().displayMetrics
            ).roundToInt()
        val screenHeight = Resources.getSystem().displayMetrics.heightPixels
        val newApproximateEnd = windowBottom.orDefault(defaultDialogHeight)
        // Top of the band to keep clear. Example: a 2000 px screen with an 800 px offset gives
        // 1200. A content bottom at 1400 then makes moveBy -200, while a bottom at 1000 moves the
        // window back to y 0.
        val diff = screenHeight - offset
        if (newApproximateEnd > diff) {
            // A window that is already moved is left where it is, so repeated calls with a
            // covering band do not stack shifts.
            if (params.y != 0) {
                return
            }
            val moveBy = diff - newApproximateEnd
            if (animate) {
                shiftAnimator.setIntValues(params.y, moveBy)
                shiftAnimator.removeAllUpdateListeners()
                shiftAnimator.addUpdateListener {
                    params.y = it.animatedValue as Int
                    window.attributes = params
                }
            } else {
                params.y = moveBy
                window.attributes = params
            }
        } else if (newApproximateEnd < diff) {
            // The content already clears the band, so the window returns to y 0 and the stored
            // offset is dropped. When the bottom equals the band top, neither branch moves the
            // window.
            if (animate) {
                if (params.y == 0) {
                    return
                }
                shiftAnimator.setIntValues(params.y, 0)
                shiftAnimator.removeAllUpdateListeners()
                shiftAnimator.addUpdateListener {
                    params.y = it.animatedValue as Int
                    window.attributes = params
                }
            } else {
                params.y = 0
                window.attributes = params
            }
            shiftOffset = 0
        }
        if (animate) {
            // start runs only when the animator reports values.
            shiftAnimator.values ?: return
            shiftAnimator.start()
        }
    }

    fun shiftWindowInstant(offset: Int) {
        shiftWindow(offset, false)
    }

    override fun onDestroyView() {
        shiftAnimator.cancel()
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        Analytics.track(this, ScreenName.SCREEN_ENTER_NAME)
        // Reapply a shift recorded while the dialog was not resumed, instantly. It is then cleared
        // so the next resume does not repeat it.
        if (shiftOffset != 0) {
            shiftWindow(shiftOffset, animate = false)
            shiftOffset = 0
        }
        KeyboardUtils.show(binding.etName)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Persist the pending offset so onViewCreated can reapply it after recreation.
        outState.putInt(OFFSET, shiftOffset)
        super.onSaveInstanceState(outState)
    }

    override fun onStart() {
        super.onStart()
        setDialogSize(
            newWidth = resources.getDimensionPixelSize(
                R.dimen.default_dialog_width
            ),
            newHeight = ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.window?.setBackgroundDrawableResource(R.drawable.bg_enter_name_dialog)

        binding.tvTitle.markAsHeading()

        // Sends the field's text as the result and closes. The button is enabled only through the
        // watcher below or a prefill.
        binding.btnConfirm.setOnClickListener {
            val name = binding.etName.text!!
            EnterNameDialog.saveName(this, name.toString())
            dismiss()
        }

        binding.etName.apply {
            // isBlank is also true for empty text, so the button is enabled exactly when the text
            // contains a non-whitespace character.
            doAfterTextChanged { text ->
                binding.btnConfirm.isEnabled = !text.isNullOrEmpty() && !text.isBlank()
            }
            setOnEditorActionListener(EnterNameDialog.EnterNameEditorListener(this, this@EnterNameDialog))
        }
        binding.btnCancel.setOnClickListener {
            setFragmentResult("enterNameCancel", Bundle.EMPTY)
            dismiss()
        }

        // The watcher is attached before this setText, so a prefill turns the button on through
        // it, and the cursor is placed after the prefilled text. Without a prefill the button
        // starts disabled, because no text change has run yet.
        if (!name.isNullOrBlank()) {
            binding.etName.setText(name)
            binding.etName.setSelection(name!!.length)
        } else {
            binding.btnConfirm.isEnabled = false
        }

        // Restore the offset saved by onSaveInstanceState, apply it at once without animation,
        // then clear it.
        savedInstanceState?.let {
            shiftOffset = it.getInt(OFFSET)
        }
        if (shiftOffset != 0) {
            shiftWindow(shiftOffset, animate = false)
            shiftOffset = 0
        }
        binding.etName.gravity = Gravity.CENTER
    }

    /**
     * Handles the keyboard's Done action. Non-blank text is saved and the dialog dismissed, while
     * blank text is ignored.
     */
    private class EnterNameEditorListener(
        private val editText: EditText,
        private val dialog: EnterNameDialog,
    ) : TextView.OnEditorActionListener {

        override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                val text = editText.text.toString()
                if (!text.isBlank()) {
                    saveName(dialog, text)
                    dialog.dismiss()
                }
            }
            // Always returns false, so the action is not reported as consumed and the system's
            // default handling for it still runs.
            return false
        }
    }

    companion object {

        /**
         * Fallback content height in dp, converted to pixels in shiftWindow.
         */
        private const val DEFAULT_DIALOG_HEIGHT = 200F
        private const val OFFSET: String = "offset"

        // Reads the name from the result bundle sent on save
        fun getName(bundle: Bundle): String =
            checkNotNull(bundle.getString("name")) { "There's no name in bundle" }

        /**
         * Publishes the name under key "name" with request key "enterNameSave", the same key
         * getName reads.
         */
        private fun saveName(dialog: EnterNameDialog, name: String) = with(dialog) {
            val requestKey = "enterNameSave"
            val result = bundleOf("name" to name)
            setFragmentResult(requestKey, result)
        }
    }
}
