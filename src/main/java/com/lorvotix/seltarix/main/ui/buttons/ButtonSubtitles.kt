/*
 * Holds an on/off captions state in isSelected and a fullscreen style in isActivated, two separate
 * drawable states. It extends AppCompatImageButton directly, not BaseControlButton, so its normal
 * and fullscreen modes only flip isActivated.
 */
package com.lorvotix.seltarix.main.ui.buttons

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageButton

/**
 * Captions button of the session screens: a tap toggles captions on or off and tells the screen;
 * the screen may also set the state. On shows as the selected state of its drawable, fullscreen
 * mode as the activated state.
 */
class ButtonSubtitles @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = androidx.appcompat.R.attr.imageButtonStyle
) : AppCompatImageButton(context, attrs, defStyleAttr) {

    enum class Subtitles {
        On,
        Off
    }

    var currentState = Subtitles.Off
        private set

    private var onSubtitlesOn: (() -> Unit)? = null
    private var onSubtitlesOff: (() -> Unit)? = null

    init {
        // The state is set first and then the callback runs, so a handler reading currentState
        // sees the new value. With no handler, a tap only toggles.
        setOnClickListener {
            if (currentState == Subtitles.On) {
                setSubtitlesState(Subtitles.Off)
                onSubtitlesOff?.invoke()
            } else {
                setSubtitlesState(Subtitles.On)
                onSubtitlesOn?.invoke()
            }
        }
    }

    /**
     * Calls no callback, so BaseViewStateDelegate can set the state without triggering the toggle
     * handlers.
     */
    fun setSubtitlesState(state: Subtitles) {
        currentState = state
        isSelected = state == Subtitles.On
    }

    fun setOnToggleSubtitlesOn(action: () -> Unit) {
        // Each setter replaces the previous handler.
        onSubtitlesOn = action
    }

    fun setOnToggleSubtitlesOff(action: () -> Unit) {
        onSubtitlesOff = action
    }

    fun setNormalMode() {
        isActivated = false
    }

    fun setFullscreenMode() {
        isActivated = true
    }
}
