/*
 * Declares a melody player that starts and stops, and a playing check based on a media2
 * SessionPlayer's state.
 */
package common

import androidx.media2.common.SessionPlayer

/**
 * Plays the background melody while a session waits for its stream.
 */
interface MelodyPlayer {
    fun start()

    fun stop()
}

val SessionPlayer.isPlaying: Boolean
    get() = playerState == SessionPlayer.PLAYER_STATE_PLAYING
