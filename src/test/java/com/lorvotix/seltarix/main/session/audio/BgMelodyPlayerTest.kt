/*
 * Checks that setting the delegated waiting property starts and stops MusicPlayerDelegate's
 * background melody, and starts it again. Playback is read from the player's internal media2
 * player through reflection on its lazy property.
 */
package com.lorvotix.seltarix.main.session.audio

import com.lorvotix.seltarix.main.session.SessionTestApp
import com.lorvotix.seltarix.main.session.awaitUntil
import androidx.media2.player.MediaPlayer
import common.isPlaying
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The player's media2 player (private: the melody player shows nothing else). */
private fun BgMelodyPlayer.mediaPlayer(): MediaPlayer =
    (BgMelodyPlayer::class.java.getDeclaredField("player\$delegate").apply { isAccessible = true }.get(this) as Lazy<*>).value as MediaPlayer

@RunWith(RobolectricTestRunner::class)
@Config(application = SessionTestApp::class)
class BgMelodyPlayerTest {
    private val app = RuntimeEnvironment.getApplication()
    private val delegate = MusicPlayerDelegate(app)
    /**
     * Because the property is delegated, each assignment to waiting goes through
     * MusicPlayerDelegate.
     */
    private var waiting by delegate

    @Test
    fun playsWhileWaitingStopsAndResumes() {
        waiting = true
        // Read after waiting is set, and the same instance is used for the rest of the test.
        val player = delegate.bgMusicPlayer
        awaitUntil("the melody") { player.mediaPlayer().isPlaying }
        waiting = false
        awaitUntil("silence") { !player.mediaPlayer().isPlaying }
        assertFalse(waiting)
        // Waiting again resumes the loaded melody.
        waiting = true
        awaitUntil("the melody again") { player.mediaPlayer().isPlaying }
        waiting = false
    }
}
