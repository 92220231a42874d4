/*
 * Records whether a control button is in default or fullscreen style and calls the matching hook,
 * which subclasses override to restyle. setNormalMode and setFullscreenMode are the only ways to
 * change currentState.
 */
package com.lorvotix.seltarix.main.ui.buttons

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageButton

/**
 * Image button of the session controls; it knows whether the screen is in fullscreen mode and lets
 * each button restyle itself for it.
 */
open class BaseControlButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = androidx.appcompat.R.attr.imageButtonStyle
) : AppCompatImageButton(context, attrs, defStyleAttr) {

    enum class FullscreenState {
        Default,
        Fullscreen
    }

    var currentState = FullscreenState.Default
        private set

    init {
        // Runs during the base constructor, so an overriding applyDefaultState runs before the
        // subclass's own properties are initialized.
        setNormalMode()
    }

    open fun applyDefaultState() {}

    open fun applyFullscreenState() {}

    fun setNormalMode() {
        currentState = FullscreenState.Default
        applyDefaultState()
    }

    fun setFullscreenMode() {
        currentState = FullscreenState.Fullscreen
        applyFullscreenState()
    }
}
