/*
 * Normal and fullscreen modes differ only in isActivated, false or true, so how each looks comes
 * from the view's drawables.
 */
package com.lorvotix.seltarix.main.ui.views

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * Icon or level view of the interpreter's control panel; in fullscreen mode it shows its activated
 * state (light over the video).
 */
class ControlIconView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatImageView(context, attrs) {

    fun setNormalMode() {
        isActivated = false
    }

    fun setFullscreenMode() {
        isActivated = true
    }
}
