/*
 * Wraps one remote stream of a session and subscribes to its audio only. subscribe suspends until
 * the SDK reports the subscriber connected or failed. On success it returns a
 * SeltarixStreamSubscriber tagged with the session id and the source flag.
 */
package com.lorvotix.seltarix.rtc.integration

import android.content.Context
import com.opentok.android.OpentokError
import com.opentok.android.Session
import com.opentok.android.Stream
import com.opentok.android.Subscriber
import com.opentok.android.SubscriberKit
import common.Logger
import common.asAudienceHubError
import common.ensureCalledOnMainThread
import app.ui.ids.RendererScaleExtensions.applySubscriberScale as setRendererScale
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

class SeltarixStream(
    private val context: Context,
    private val session: Session,
    private val stream: Stream,
    private val isSources: Boolean,
) {
    /**
     * Read once at construction, so getStreamId returns it without going back to the stream.
     */
    private val streamId: String = stream.streamId

    suspend fun subscribe(): SeltarixStreamSubscriber =
        suspendCancellableCoroutine { continuation ->
            ensureCalledOnMainThread()

            // Audio is subscribed and video is turned off, yet the FILL scale is still set on the
            // renderer.
            val streamSubscriber = Subscriber.Builder(context, stream).build()
            streamSubscriber.subscribeToAudio = true
            streamSubscriber.subscribeToVideo = false
            setRendererScale(streamSubscriber, VideoRendererScale.FILL)

            // The listener removes itself as soon as it resumes the continuation, so later
            // callbacks from this subscriber cannot resume it a second time.
            streamSubscriber.setSubscriberListener(object : SubscriberKit.SubscriberListener {
                override fun onConnected(subscriberKit: SubscriberKit) {
                    streamSubscriber.setSubscriberListener(null)
                    continuation.resume(
                        SeltarixStreamSubscriber(
                            subscriber = streamSubscriber,
                            sessionId = session.sessionId,
                            isSource = isSources,
                        ),
                    )
                }

                override fun onDisconnected(subscriberKit: SubscriberKit) {
                    //no-op
                }

                override fun onError(
                    subscriberKit: SubscriberKit?,
                    error: OpentokError,
                ) {
                    streamSubscriber.setSubscriberListener(null)
                    Logger.error(error.exception, "Subscribe to stream error ${error.message}")
                    // Errors end the call with a SessionError that carries the SDK error mapped by
                    // asAudienceHubError.
                    continuation.resumeWithException(
                        SessionError(error.asAudienceHubError, error.message),
                    )
                }
            })

            continuation.invokeOnCancellation {
                // Cancellation removes the listener and undoes the subscription requested from
                // the session.
                streamSubscriber.setSubscriberListener(null)
                session.unsubscribe(streamSubscriber)
            }

            // The subscribe request is made last, after the listener and the cancellation cleanup
            // are registered.
            session.subscribe(streamSubscriber)
        }

    fun getStreamId(): String {
        return streamId
    }
}
