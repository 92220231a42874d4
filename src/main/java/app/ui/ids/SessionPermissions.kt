/*
 * Each function returns a new array on every call, so a caller can change one without affecting
 * the next. Every set starts with RECORD_AUDIO, so index 0 of the grant results always answers for
 * the microphone.
 */
package app.ui.ids

import android.Manifest

// The runtime permissions a listening role asks for before it connects: the microphone (the
// session's audio device needs it), with the storage permission on Android 12 and 12L, and the
// audio-media and notification permissions from Android 13 on.

fun defaultPermissions(): Array<String> = arrayOf(Manifest.permission.RECORD_AUDIO)

fun storagePermissions(): Array<String> =
    arrayOf(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE)

fun audioPermissions(): Array<String> = arrayOf(
    Manifest.permission.RECORD_AUDIO,
    Manifest.permission.READ_MEDIA_AUDIO,
    Manifest.permission.POST_NOTIFICATIONS
)
