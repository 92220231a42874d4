/*
 * Backs a Boolean property with background music: setting true starts a lazily built
 * BgMelodyPlayer, false stops it, and reads return the last set state.
 */
package com.lorvotix.seltarix.main.session.audio

import android.content.Context
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class MusicPlayerDelegate(val context: Context) : ReadWriteProperty<Any, Boolean> {

    val bgMusicPlayer by lazy { BgMelodyPlayer(context) }
    private var playing = false

    override fun getValue(thisRef: Any, property: KProperty<*>): Boolean = playing

    override fun setValue(thisRef: Any, property: KProperty<*>, value: Boolean) {
        // Same-value sets are ignored, so start or stop runs only on a change.
        if (value == playing) return
        playing = value
        if (value) bgMusicPlayer.start() else bgMusicPlayer.stop()
    }
}
