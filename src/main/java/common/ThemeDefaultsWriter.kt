/*
 * Fills SharedPreferences with the first-run settings in one edit.
 */
package common

import android.content.SharedPreferences
import androidx.core.content.edit

/**
 * Writes the settings' first values: the dark theme (following a dark system when allowed),
 * loudspeaker and auto-volume off, background music on; then marks the defaults as written.
 */
class ThemeDefaultsWriter(private val followSystemDark: Boolean) {
    fun writeDefaults(sp: SharedPreferences) {
        // edit without commit = true ends in apply(), so the values are visible in memory at once
        // and reach disk asynchronously.
        sp.edit {
            putBoolean("dark_theme", followSystemDark)
            putBoolean("use_loudspeaker", false)
            putBoolean("bg_music", true)
            putBoolean("use_autovolume", false)
            // The marker is written in the same edit, so it is never stored without the values.
            putBoolean("_has_set_default_values", true)
        }
    }
}
