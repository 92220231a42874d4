/*
 * Keeps a mute state mirrored into isSelected, flips it on each tap and calls the callback for the
 * new state.
 */
package com.lorvotix.seltarix.main.ui.buttons

import android.content.Context
import android.util.AttributeSet

/**
 * Mute button of the listening screens: a tap toggles between muted and unmuted and tells the
 * screen; the screen may also set the state (a headset plugged in, the settings widget). The muted
 * state shows as the selected state of its drawable.
 */
class ButtonMute @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : BaseControlButton(context, attrs) {

    enum class MuteState {
        Muted,
        UnMuted
    }

    var muteState = MuteState.UnMuted
        private set

    private var onMuted: (() -> Unit)? = null
    private var onUnMuted: (() -> Unit)? = null

    init {
        // The state changes before the callback runs, so the callback reads the new muteState.
        // With no callback set, a tap only toggles.
        setOnClickListener {
            if (muteState == MuteState.Muted) {
                setMuteState(MuteState.UnMuted)
                onUnMuted?.invoke()
            } else {
                setMuteState(MuteState.Muted)
                onMuted?.invoke()
            }
        }
    }

    /**
     * Sets the state without calling either callback, so a screen can sync the button without its
     * own handler firing.
     */
    fun setMuteState(state: MuteState) {
        muteState = state
        isSelected = state == MuteState.Muted
    }

    fun setOnToggleMuted(action: () -> Unit) {
        // Replaces any earlier callback; only one is kept for each direction.
        onMuted = action
    }

    fun setOnToggleUnMuted(action: () -> Unit) {
        onUnMuted = action
    }

    fun applyDefaultStyle() = setNormalMode()

    fun applyFullscreenStyle() = setFullscreenMode()
}
