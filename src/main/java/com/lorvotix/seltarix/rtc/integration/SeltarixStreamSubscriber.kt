/*
 * Wraps one subscriber and exposes its stream facts, its audio and video subscription switches and
 * its renderer scale, and turns its listener callbacks into cold flows. Every method calls
 * checkMainThread first, either directly or through setSubscribeToAudio, so all calls and every
 * flow collection must run on the main thread. Each flow installs its listener when collection
 * starts and sets it back to null in awaitClose when collection ends, so a listener lives only as
 * long as its collector.
 */
package com.lorvotix.seltarix.rtc.integration

import app.ui.ids.RendererScaleExtensions.applySubscriberScale
import com.lorvotix.seltarix.core.utils.roundToTwoDecimals
import common.ensureCalledOnMainThread as checkMainThread
import com.lorvotix.seltarix.rtc.integration.models.StreamDescription
import com.lorvotix.seltarix.rtc.integration.models.VideoStatus
import com.opentok.android.Subscriber
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.sample

@Suppress("TooManyFunctions")
class SeltarixStreamSubscriber(
    private val subscriber: Subscriber,
    val sessionId: String,
    val isSource: Boolean
) {
    /**
     * Captured once at construction rather than read on each call.
     */
    val streamId: String = subscriber.stream.streamId

    /**
     * conflate keeps only the latest level when the collector lags, and sample then emits at most
     * one level per 100 ms.
     */
    fun audioLevelFlow(): Flow<Float> = channelFlow {
        checkMainThread()
        // Negative levels are clamped to 0 before rounding, for example -0.2 becomes 0.
        subscriber.setAudioLevelListener { _, audioLevel ->
            trySend(audioLevel.coerceAtLeast(0f).roundToTwoDecimals())
        }
        awaitClose { subscriber.setAudioLevelListener(null) }
    }
    .conflate()
    .sample(100L)

    fun streamDescription(): StreamDescription {
        checkMainThread()
        return with(subscriber) {
            StreamDescription(
                streamId,
                stream.name,
                stream.hasAudio(),
                stream.hasVideo(),
                view
            )
        }
    }

    fun hasAudio(): Boolean {
        checkMainThread()
        return subscriber.stream.hasAudio()
    }

    fun hasVideo(): Boolean {
        checkMainThread()
        return subscriber.stream.hasVideo()
    }

    fun subscribesToAudio(): Boolean {
        checkMainThread()
        return subscriber.subscribeToAudio
    }

    fun updateVideoScale(isFit: Boolean) {
        checkMainThread()
        val scale = VideoRendererScale.scaleFor(isFit)
        applySubscriberScale(subscriber, scale)
    }

    fun setSubscribeToAudio(isSubscribed: Boolean) {
        checkMainThread()
        // Assigns only on a change, so repeating the current value leaves the subscriber
        // untouched.
        if (subscriber.subscribeToAudio != isSubscribed) {
            subscriber.subscribeToAudio = isSubscribed
        }
    }

    /** Muted: the stream's audio is not subscribed. */
    fun setMuted(muted: Boolean) = setSubscribeToAudio(!muted)

    fun setSubscribeToVideo(isSubscribed: Boolean) {
        checkMainThread()
        if (subscriber.subscribeToVideo != isSubscribed) {
            subscriber.subscribeToVideo = isSubscribed
        }
    }

    fun audioEnabledFlow(): Flow<Boolean> = channelFlow {
        checkMainThread()
        // AudioEnabledListener sends true into this flow's channel when audio is enabled and false
        // when it is disabled.
        subscriber.setStreamListener(AudioEnabledListener(this))
        awaitClose { subscriber.setStreamListener(null) }
    }

    fun videoStatusFlow(): Flow<VideoStatus> = channelFlow {
        checkMainThread()
        // VideoStatusListener maps viewer and streamer video toggles to VideoStatus values on this
        // channel.
        subscriber.setVideoListener(VideoStatusListener(this))
        awaitClose { subscriber.setVideoListener(null) }
    }
}
