/*
 * Converts a subscriber's video enabled and disabled callbacks into VideoStatus values on a
 * channel, using the reason string to tell a change made by this viewer from one made by the
 * publisher.
 */
package com.lorvotix.seltarix.rtc.integration

import com.lorvotix.seltarix.rtc.integration.models.VideoStatus
import com.opentok.android.SubscriberKit
import kotlinx.coroutines.channels.SendChannel

class VideoStatusListener(private val channel: SendChannel<VideoStatus>) : SubscriberKit.VideoListener {
    override fun onVideoDisabled(subscriberKit: SubscriberKit, targetStream: String) {
        // Only the two reason strings below send a status; any other reason sends nothing.
        when (targetStream) {
            "subscribeToVideo" -> {
                channel.trySend(VideoStatus.DisabledByViewer(subscriberKit.stream.name))
            }
            "publishVideo" -> {
                // The current subscribeToVideo flag is included so a consumer can tell whether the
                // viewer's own video subscription is also off.
                channel.trySend(
                    VideoStatus.DisabledByStreamer(
                        subscriberKit.stream.name,
                        subscriberKit.subscribeToVideo
                    )
                )
            }
        }
    }

    override fun onVideoEnabled(subscriberKit: SubscriberKit, targetStream: String) {
        when (targetStream) {
            "subscribeToVideo" -> {
                channel.trySend(VideoStatus.EnabledByViewer(subscriberKit.stream.name))
            }
            "publishVideo" -> {
                channel.trySend(
                    VideoStatus.EnabledByStreamer(
                        subscriberKit.stream.name,
                        subscriberKit.subscribeToVideo
                    )
                )
            }
        }
    }

    /**
     * Data and disable-warning callbacks are ignored.
     */
    override fun onVideoDataReceived(subscriberKit: SubscriberKit) = Unit
    override fun onVideoDisableWarning(kit: SubscriberKit) = Unit
    override fun onVideoDisableWarningLifted(kit: SubscriberKit) = Unit
}
