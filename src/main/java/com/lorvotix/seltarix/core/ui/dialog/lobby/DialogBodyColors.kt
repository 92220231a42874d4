/*
 * One shared ThemeColorPair for lobby dialog bodies, with the _light colour resource first and the
 * _dark one second.
 */
package com.lorvotix.seltarix.core.ui.dialog.lobby

import app.ui.ids.ThemeColorPair
import com.lorvotix.seltarix.R

/**
 * The background the lobby dialog's body takes in the light and in the dark theme.
 */
object DialogBodyColors {
    val colors = ThemeColorPair(R.color.clc_dialog_body_light, R.color.clc_dialog_body_dark)
}
