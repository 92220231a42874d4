/*
 * Picks the rationale string resource from a permission-request result map.
 */
package app.ui.ids

import android.Manifest
import androidx.annotation.StringRes
import com.lorvotix.seltarix.R

/**
 * The rationale text for a permission request result: names what was refused. A permission
 * missing from the result counts as granted.
 */
object PermissionMessages {
    @StringRes
    fun messageFor(permissionsResult: Map<String, Boolean>): Int {
        val audioDenied = permissionsResult[Manifest.permission.RECORD_AUDIO] == false
        val cameraDenied = permissionsResult[Manifest.permission.CAMERA] == false
        // Denial requires an explicit false. For example, RECORD_AUDIO false with CAMERA true
        // gives the audio text, both false give the combined text, and an empty map falls through
        // to the bluetooth text.
        return when {
            audioDenied && cameraDenied -> R.string.permission_rationale_audio_camera
            audioDenied -> R.string.permission_rationale_audio
            cameraDenied -> R.string.permission_rationale_camera
            else -> R.string.permission_rationale_bluetooth
        }
    }
}
