/*
 * Applies one colour state list to both the button's drawable tint and its text, so the box and
 * the label follow the same states.
 */
package app.ui.ids

import android.widget.CompoundButton
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.widget.CompoundButtonCompat

/**
 * Tints a check box or radio button and its label with a colour resource.
 */
object CompoundButtonTinter {
    fun tint(button: CompoundButton, @ColorRes color: Int) {
        // A state list keeps the checked, disabled and other variants defined in the resource.
        val colors = ContextCompat.getColorStateList(button.context, color)
        CompoundButtonCompat.setButtonTintList(button, colors)
        button.setTextColor(colors)
    }

    /**
     * Alias of tint, with the same effect.
     */
    fun applyTint(button: CompoundButton, @ColorRes color: Int) = tint(button, color)
}
