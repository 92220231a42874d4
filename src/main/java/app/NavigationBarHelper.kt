/*
 * Reads the system's navigation_mode secure setting; the three constants are the values it is
 * compared against.
 */
package app

import android.content.Context
import android.provider.Settings

/**
 * The system navigation the user chose: three buttons, two buttons or gestures.
 */
object NavigationBarHelper {
    const val threeButtonMode = 0
    const val twoButtonMode = 1
    const val gestureMode = 2

    /**
     * When the setting is absent, this falls back to three-button mode.
     */
    fun getNavigationMode(context: Context): Int =
        Settings.Secure.getInt(context.contentResolver, "navigation_mode", threeButtonMode)
}
