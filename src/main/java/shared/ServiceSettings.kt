/*
 * Reads the loudspeaker preference from the default SharedPreferences on every call, and gives
 * false if the key was never written.
 */
package shared

import android.content.Context
import androidx.preference.PreferenceManager

/**
 * The settings a session service reads: the loudspeaker switch of the settings widget.
 */
class ServiceSettings(private val context: Context) {
    fun isLoudSpeakerEnabled(): Boolean =
        PreferenceManager.getDefaultSharedPreferences(context).getBoolean("use_loudspeaker", false)
}
