/*
 * Plays a bundled asset melody in a loop through a media2 MediaPlayer. The first start loads and
 * prepares the player on an IO coroutine and sets started; later starts re-register the looping
 * callback and resume. stop unregisters the callback and pauses without releasing the player, so
 * the next start takes the quick path. A headset listener runs between start and stop and restarts
 * playback at the saved position when it fires.
 */
package com.lorvotix.seltarix.main.session.audio

import kotlinx.coroutines.Dispatchers
import android.content.Context
import androidx.media.AudioAttributesCompat
import androidx.media2.common.FileMediaItem
import androidx.media2.common.MediaItem
import androidx.media2.common.SessionPlayer
import androidx.media2.player.MediaPlayer
import common.MelodyPlayer
import common.isPlaying
import com.lorvotix.headsetlistener.CallbackHeadsetListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import java.util.concurrent.Executors

class BgMelodyPlayer(
    private val context: Context
) : MelodyPlayer {

    private var playJob: Job? = null

    /**
     * Written on the IO coroutine and read by start and the headset callback on other threads.
     */
    @Volatile
    private var started: Boolean = false

    private val scope = CoroutineScope(Dispatchers.IO)

    /**
     * Created on first use, which for a first start is the isPlaying check on the caller's thread.
     */
    private val player by lazy { MediaPlayer(context) }

    private val headsetListener = CallbackHeadsetListener(context)

    private fun createAudioAttributes(): AudioAttributesCompat {
        return AudioAttributesCompat.Builder()
            .setContentType(2)
            .setUsage(1)
            .build()
    }

    private fun loadMelodyItem(): MediaItem {
        val assetFD = context
            .assets
            .openFd(BACKGROUND_MELODY_ASSET)

        // Offset and length bound the item because an asset descriptor can point inside a larger
        // file.
        return FileMediaItem.Builder(assetFD.parcelFileDescriptor)
            .setFileDescriptorOffset(assetFD.startOffset)
            .setFileDescriptorLength(assetFD.length)
            .build()
    }

    private val playerCallback = LoopingPlayerCallback()

    /**
     * Each call blocks on its future with get, so setup steps finish in order before play.
     */
    private fun loadAndPrepare() {
        player.setMediaItem(loadMelodyItem()).get()
        player.prepare().get()
        player.setAudioAttributes(createAudioAttributes()).get()
        player.registerPlayerCallback(
            Executors.newSingleThreadExecutor(),
            playerCallback
        )
        player.setRepeatMode(2).get()
    }

    override fun start() {
        // Returning early also avoids starting the headset listener a second time.
        if (player.isPlaying) return

        if (started) {
            player.registerPlayerCallback(
                Executors.newSingleThreadExecutor(),
                playerCallback
            )
            player.play()
        } else {
            // A still-loading first start is cancelled and relaunched; isActive keeps a cancelled
            // load from starting playback.
            playJob?.cancel()
            playJob = scope.launch {
                loadAndPrepare()
                started = true
                if (isActive) player.play()
            }
        }

        headsetListener.startListening {
            if (started) {
                // The position is saved before pause and play, then restored with seekTo.
                val position = player.currentPosition
                player.pause()
                player.play()
                player.seekTo(position)
            }
        }
    }

    override fun stop() {
        headsetListener.stopListening()
        playJob?.cancel()
        player.unregisterPlayerCallback(playerCallback)
        player.pause()
    }

    class LoopingPlayerCallback : MediaPlayer.PlayerCallback() {
        /**
         * Restarts playback whenever a pass completes, alongside the repeat mode set in
         * loadAndPrepare.
         */
        override fun onPlaybackCompleted(player: SessionPlayer) {
            player.play()
        }
    }

    companion object {
        private const val BACKGROUND_MELODY_ASSET =
            "audio/background-waiting-melody.mp3"
    }
}
