/*
 * Maps two Boolean properties onto the system AudioManager. Reading or assigning them queries or
 * changes the device's mute state and audio routing directly; nothing is cached, and every access
 * goes to the service.
 */
package shared

import android.content.Context
import android.media.AudioManager
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

private val Context.audioManager: AudioManager
    get() = getSystemService(Context.AUDIO_SERVICE) as AudioManager

/**
 * The microphone mute of the device, as a property of the context that owns the session.
 */
class MuteDelegate : ReadWriteProperty<Context, Boolean> {
    override fun getValue(thisRef: Context, property: KProperty<*>): Boolean =
        thisRef.audioManager.isMicrophoneMute

    override fun setValue(thisRef: Context, property: KProperty<*>, value: Boolean) {
        // Microphone mute applies to the whole device, so it stays in effect for every recorder
        // until it is set back.
        thisRef.audioManager.isMicrophoneMute = value
    }
}

/**
 * Playback through the loudspeaker rather than the earpiece.
 */
class LoudSpeakerDelegate : ReadWriteProperty<Context, Boolean> {
    override fun getValue(thisRef: Context, property: KProperty<*>): Boolean =
        thisRef.audioManager.isSpeakerphoneOn

    override fun setValue(thisRef: Context, property: KProperty<*>, value: Boolean) {
        thisRef.audioManager.isSpeakerphoneOn = value
    }
}
