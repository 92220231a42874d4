/*
 * Pairs each navigation icon with its drawable; fromWidgetVisible picks CLOSE when a widget is
 * shown and BACK otherwise.
 */
package com.lorvotix.seltarix.main.ui

import androidx.annotation.DrawableRes
import com.lorvotix.seltarix.R

/**
 * Icon of the toolbar navigation button: back, or close while a widget covers the screen.
 */
enum class NavButtonType(@DrawableRes val iconRes: Int) {
    BACK(R.drawable.ic_arrow_back),
    CLOSE(R.drawable.ic_close_24dp);

    companion object {
        fun fromWidgetVisible(visible: Boolean): NavButtonType = if (visible) CLOSE else BACK
    }
}
