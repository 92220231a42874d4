/*
 * Only declares the three connection states. The button adds nothing to BaseControlButton, so both
 * of its style hooks stay empty.
 */
package com.lorvotix.seltarix.main.ui.buttons

import android.content.Context
import android.util.AttributeSet

/**
 * Control button of the session connection; its state is kept in a LiveData (LiveStateFactory).
 */
class ButtonConnection @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : BaseControlButton(context, attrs) {

    enum class ConnectedState {
        Disconnected,
        Connecting,
        Connected
    }
}
