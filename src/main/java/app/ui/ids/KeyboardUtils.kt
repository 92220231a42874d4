package app.ui.ids

import com.lorvotix.seltarix.R

import android.content.Context
import android.content.res.Resources
import android.graphics.Rect
import android.os.Build
import android.util.TypedValue
import android.view.View
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment

import kotlin.math.roundToInt

/**
 * Утилиты для управления виртуальной клавиатурой с поддержкой WindowInsets API
 */
object KeyboardUtils {
    
    /**
     * Показать клавиатуру для view с proper window focus handling
     *
     * Если у window еще нет focus, ждем его, затем показываем клавиатуру
     */
    fun View?.requestFocusAndShowKeyboard() {
        if (this == null) return

        requestFocus()

        // Calling showSoftInput before the window has focus can be dropped, so the keyboard is
        // shown only once the window gains focus.
        if (hasWindowFocus()) {
            showKeyboardIfFocused()
        } else {
            viewTreeObserver.addOnWindowFocusChangeListener(object : ViewTreeObserver.OnWindowFocusChangeListener {
                override fun onWindowFocusChanged(hasFocus: Boolean) {
                    if (hasFocus) {
                        showKeyboardIfFocused()
                        // The listener removes itself after the first gain of focus, so later
                        // focus changes don't reopen the keyboard. A focus loss leaves it
                        // registered.
                        viewTreeObserver.removeOnWindowFocusChangeListener(this)
                    }
                }
            })
        }
    }

    /**
     * Показать клавиатуру если view все еще focused
     */
    private fun View.showKeyboardIfFocused() {
        // Double check что focus все еще на нас
        if (isFocused) {
            // Откладываем показ через post
            post {
                showKeyboardNow()
            }
        }
    }

    /**
     * Реально показать клавиатуру через InputMethodManager с флагом SHOW_IMPLICIT
     */
    fun View.showKeyboardNow() {
        (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
    }

    /**
     * Скрыть клавиатуру
     *
     * На Android 11+ используем WindowInsetsController
     */
    fun View?.hideKeyboard(resetSelection: Boolean = false) {
        if (this == null) return

        clearFocus()

        // On API 30 and up the keyboard is hidden through the window insets controller. When that
        // controller is null, nothing is hidden.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            windowInsetsController?.hide(WindowInsetsCompat.Type.ime())
        } else {
            val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager

            // The hide call is skipped when the input method manager is missing or not active.
            if (imm?.isActive == true) {
                imm.hideSoftInputFromWindow(windowToken, 0)
            }
        }

        // This runs after clearFocus and applies only to EditText. Other views ignore
        // resetSelection.
        if (resetSelection && this is EditText) {
            setSelection(0, 0)
        }
    }
    
    /**
     * Hides the keyboard in a fragment
     */
    fun Fragment.hideKeyboard() {
        // The hide goes through the root view, so it works whichever child holds focus. Nothing
        // happens while the fragment has no view.
        view?.let { view ->
            view.rootView?.let { rootView ->
                rootView.hideKeyboard()
            }
        }
    }
    
    /**
     * Определяет видима ли клавиатура через display frame delta
     *
     * Используется как запасной вариант в isKeyboardVisible, когда insets недоступны.
     */
    fun View.isKeyboardShown(): Boolean {
        val rect = Rect().also { getWindowVisibleDisplayFrame(it) }
        // Example: view height 2000 px and visible frame 1200 px give a diff of 800. At density
        // 2.75 the 100 dp threshold is 275 px, so the keyboard counts as shown.
        val heightDiff = height - rect.height()

        val keyboardThreshold = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            100f,
            Resources.getSystem().displayMetrics
        ).roundToInt()

        return heightDiff > keyboardThreshold
    }
    
    /**
     * Проверяет видима ли клавиатура (через WindowInsets API)
     *
     * Использует WindowInsetsCompat; если insets недоступны, использует isKeyboardShown
     */
    fun Fragment.isKeyboardVisible(): Boolean {
        val rootView = view ?: return false
        val windowInsetsCompat = ViewCompat.getRootWindowInsets(rootView)

        // Root insets are null when the view is not attached, so the display-frame check is used
        // then.
        return windowInsetsCompat?.isVisible(WindowInsetsCompat.Type.ime()) ?: rootView.isKeyboardShown()
    }

    fun show(view: View?) = view.requestFocusAndShowKeyboard()

    fun openKeyboard(view: View?) = view.requestFocusAndShowKeyboard()

    fun closeKeyboard(fragment: Fragment) = fragment.hideKeyboard()

    fun isKeyboardOpen(fragment: Fragment): Boolean = fragment.isKeyboardVisible()
}
