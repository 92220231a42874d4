package com.lorvotix.seltarix.main.ui.buttons

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageButton

/**
 * Captions button of the speaker screen: a tap turns captions on (the screen opens the captions
 * picker) or off and tells the screen; the screen may also set the state. On shows as the
 * selected state of its drawable.
 */
class ButtonSubtitles @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatImageButton(context, attrs) {

    enum class Subtitles {
        On,
        Off
    }

    var currentState = Subtitles.Off
        private set

    private var onToggleOn: (() -> Unit)? = null
    private var onToggleOff: (() -> Unit)? = null

    init {
        setOnClickListener {
            if (currentState == Subtitles.On) {
                setSubtitlesState(Subtitles.Off)
                onToggleOff?.invoke()
            } else {
                setSubtitlesState(Subtitles.On)
                onToggleOn?.invoke()
            }
        }
    }

    fun setSubtitlesState(state: Subtitles) {
        currentState = state
        isSelected = state == Subtitles.On
    }

    fun setOnToggleSubtitlesOn(action: () -> Unit) {
        onToggleOn = action
    }

    fun setOnToggleSubtitlesOff(action: () -> Unit) {
        onToggleOff = action
    }
}
