package com.lorvotix.seltarix.qualityanalyzer

import android.content.Context
import androidx.lifecycle.MutableLiveData
import app.ui.ids.AudioStatsCollector
import app.ui.ids.QualityResult
import com.opentok.android.OpentokError
import com.opentok.android.Publisher
import com.opentok.android.PublisherKit
import com.opentok.android.Session
import com.opentok.android.Stream
import com.lorvotix.seltarix.qualityanalyzer.rest.QualitySessionData
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Helper class for running an audio quality test in a temporary OpenTok session.
 * @param context Any context to create publisher.
 */
class TestingOpenTokSession(private val context: Context) : Session.SessionListener {
    private var session: Session? = null
    private val audioStats = AudioStatsCollector()
    private val scope = MainScope()
    private var started = false
    private var closed = false
    private var resultCallback: ((QualityResult) -> Unit)? = null
    private var onCompleted: (() -> Unit)? = null
    private var onErrorCallback: (() -> Unit)? = null
    private var job: Job? = null
    private var publishing = false
    val progress = MutableLiveData<Int>()

    /**
     * Connect to the test session; publishing starts once connected.
     */
    fun start(data: QualitySessionData, onResult: (QualityResult) -> Unit, onComplete: () -> Unit, onError: () -> Unit) {
        started = true
        resultCallback = onResult
        onCompleted = onComplete
        onErrorCallback = onError
        session = Session.Builder(context, data.opentokProjectApiKey, data.sessionId).build().also {
            it.setSessionListener(this)
            it.connect(data.sessionToken)
        }
    }

    /**
     * Close session.
     */
    fun close() {
        // Set before disconnecting so that onDisconnected takes the completion path instead of
        // reporting a quality result.
        closed = true
        session?.disconnect()
        onCompleted?.invoke()
        // Cleared after the call so completion fires only once, even if onDisconnected runs
        // afterwards.
        onCompleted = null
        session = null
        job?.cancel()
        // A cancelled MainScope cannot launch again, so this instance is single-use after close or
        // disconnect.
        scope.cancel()
    }

    /**
     * When connected publish and count for some time. Then get quality result.
     */
    override fun onConnected(session: Session) {
        // Nothing happens unless a test is marked as started.
        if (started) {
            publishing = true
            if (!closed) {
                scope.launch {
                    // This gives 100 ticks of 200 ms, about 20 seconds, with progress posted as 0
                    // to 99. The disconnect after the loop ends the test, and onDisconnected then
                    // delivers the result.
                    for (i in 0 until 100) {
                        delay(200)
                        progress.postValue(i)
                    }
                    this@TestingOpenTokSession.session?.disconnect()
                }
                val pubKit = Publisher.Builder(context)
                    .audioTrack(true)
                    .videoTrack(false)
                    .build()
                // Only the first entry of each stats array is recorded. An empty array would make
                // first() throw.
                pubKit.setAudioStatsListener { kit, statsArray ->
                    audioStats.add(statsArray.first())
                }
                session.publish(pubKit)
            }
        }
    }

    /**
     * When disconnected. Get quality result if it was not the normal close.
     * Clean up all temporary data.
     */
    override fun onDisconnected(session: Session) {
        this.session = null
        if (started) {
            if (closed) {
                onCompleted?.invoke()
                onCompleted = null
            } else {
                val result = audioStats.result()
                resultCallback?.invoke(result)
                // Cleared so the result is delivered at most once.
                resultCallback = null
            }
        }
        started = false
        publishing = false
        job?.cancel()
        scope.cancel()
    }

    /**
     * Stream dropped listener callback.
     */
    override fun onStreamDropped(session: Session, stream: Stream) {}

    /**
     * Stream received listener callback. Ignore it because this class was created to publish only.
     */
    override fun onStreamReceived(session: Session, stream: Stream) {}

    /**
     * Intercept errors of the connection or publishing. Ignore errors with subscriber.
     */
    override fun onError(session: Session, error: OpentokError) {
        // Subscriber errors are ignored because this session only publishes. Any other error ends
        // the test through onErrorCallback.
        if (error.errorCode != OpentokError.ErrorCode.UnknownSubscriberInstance
            && error.message?.contains("subscriber", true) != true
        ) {
            onErrorCallback?.invoke()
            resultCallback = null
            session.disconnect()
            this.session = null
            job?.cancel()
        }
    }
}
