/*
 * Shows the microphone being on or off through isSelected, and lets the layout set the corner
 * radius of its background shape.
 */
package com.lorvotix.seltarix.main.ui.buttons

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * The interpreter's on-air button: selected while the microphone is on; its rounded background's
 * corner radius follows the screen's layout.
 */
class ButtonToggleMic @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {

    fun switchOn() = updateMicState(true)

    fun switchOff() = updateMicState(false)

    fun updateMicState(on: Boolean) {
        isSelected = on
    }

    fun setCornerRadius(radius: Int) {
        // A background that is not a GradientDrawable, or no background at all, is replaced by a
        // new blank one, so the previous look is lost.
        val shape = background as? GradientDrawable ?: GradientDrawable().also { background = it }
        shape.cornerRadius = radius.toFloat()
    }
}
