/*
 * Each group extends the previous one: the legacy group has 2 permissions, Api31 adds two
 * Bluetooth ones for 4, and Api33 adds notifications for 5; no SDK check is made here, so callers
 * choose the group.
 */
package com.lorvotix.seltarix.core.utils

import android.Manifest

/**
 * The runtime permissions a publishing role asks for before it connects: the microphone and the
 * camera, with Bluetooth (headsets) from Android 12 on and notifications from Android 13 on.
 */
object PermissionGroups {
    fun permissionsLegacy(): Array<String> = arrayOf(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA)

    fun permissionsApi31(): Array<String> = permissionsLegacy() + arrayOf(Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_CONNECT)

    fun permissionsApi33(): Array<String> = permissionsApi31() + Manifest.permission.POST_NOTIFICATIONS
}
