/*
 * Wraps one OpenTok Publisher so a local audio/video stream can be published into a Session and
 * toggled through suspend calls. attachToSession builds the publisher, calls session.publish and
 * suspends until the SDK reports the stream created or an error. detachFromSession mutes and
 * pauses the publisher, then unpublishes and suspends until the stream is destroyed. The
 * publishAudio and publishVideo fields hold the wanted state apart from the SDK object and are
 * pushed onto it once a stream exists. The listener gets the new stream id on creation and an
 * empty string on destruction.
 */
package com.lorvotix.seltarix.rtc.integration

import android.content.Context
import android.view.View
import app.ui.ids.CameraZoomBase as CameraController
import common.ErrorMapper
import common.Logger
import app.ui.ids.Session as PublisherAction
import app.ui.ids.RendererScaleExtensions as PublisherScale
import common.ThreadGuard
import com.lorvotix.seltarix.core.utils.roundToTwoDecimals
import com.lorvotix.seltarix.rtc.integration.models.CameraPropertiesData
import com.opentok.android.OpentokError
import com.opentok.android.Publisher
import com.opentok.android.PublisherKit
import com.opentok.android.Session
import com.opentok.android.Stream
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * hasAudio and hasVideo fix which tracks each built publisher carries, and listener may be null,
 * in which case stream ids go nowhere.
 */
class SeltarixPublisher(
    internal val context: Context,
    val name: String,
    private val hasAudio: Boolean,
    private val hasVideo: Boolean,
    private var listener: StreamIdListener?
) {
    /**
     * Null until createPublisher runs and null again after detachFromSession; hasPublisher and
     * getPublisherView read it.
     */
    private var publisher: Publisher? = null

    /**
     * Wanted audio state, false at start, so a new stream starts muted unless
     * setPublishAudio(true) ran first.
     */
    private var publishAudio = false

    private var publishVideo = false

    /**
     * Kept so that setPublishAudio(false) can report a level of 0.0 to it.
     */
    private var audioLevelCallback: ((Float) -> Unit)? = null
    private var cameraController: CameraController? = null

    interface StreamIdListener {
        fun onStreamId(streamId: String)
    }

    /**
     * Passes this instance to the action's attachPublisher; reAttach uses it after detaching.
     */
    suspend fun applyAction(action: PublisherAction) {
        ThreadGuard.assertMainThread()
        action.attachPublisher(this)
    }

    /**
     * Resumes at most once, from onStreamCreated or onError, and each of these removes the
     * listener before resuming so no later callback reaches the continuation; onStreamDestroyed
     * only reports an empty id.
     */
    suspend fun attachToSession(session: Session): Unit = suspendCancellableCoroutine { cont ->
        val publisher = createPublisher()
        publisher.setPublisherListener(
            object : PublisherKit.PublisherListener {

                override fun onStreamDestroyed(publisherKit: PublisherKit, stream: Stream) {
                    Logger.log("publisher onStreamDestroyed")
                    this@SeltarixPublisher.listener?.onStreamId("")
                }

                override fun onError(publisherKit: PublisherKit, error: OpentokError) {
                    publisher.setPublisherListener(null)
                    Logger.log("publisher attach error: ${error.message}")
                    cont.resumeWithException(
                        SessionError(
                            ErrorMapper.toErrorCode(error),
                            error.message
                        )
                    )
                }

                override fun onStreamCreated(publisherKit: PublisherKit, stream: Stream) {
                    // Setters may have run before the stream existed, so the stored state is
                    // applied now; with the default publishVideo of false, the new stream starts
                    // with video off.
                    if (publisherKit.publishAudio != publishAudio) {
                        publisherKit.publishAudio = publishAudio
                    }
                    if (publisherKit.publishVideo != publishVideo) {
                        publisherKit.publishVideo = publishVideo
                    }
                    this@SeltarixPublisher.listener?.onStreamId(stream.streamId)
                    publisher.setPublisherListener(null)
                    cont.resume(Unit)
                }
            }
        )
        session.publish(publisher)
    }

    /**
     * Stores the publisher in the field and builds the camera controller from its capturer with
     * the application context, so both are replaced on each attach.
     */
    private fun createPublisher(): Publisher {
        val publisher = Publisher.Builder(context)
            .audioTrack(hasAudio)
            .videoTrack(hasVideo)
            .name(name)
            .build()
        PublisherScale.applyPublisherScale(publisher, VideoRendererScale.FIT)
        this.publisher = publisher
        val appContext = context.applicationContext
        val capturer = publisher.capturer
        cameraController = CameraController.create(appContext, capturer)
        return publisher
    }

    fun swapCamera() {
        ThreadGuard.assertMainThread()
        // Any exception is discarded; the controller is told only after cycleCamera returns, and
        // not at all if it throws.
        runCatching {
            publisher?.cycleCamera()
            cameraController?.swapCamera()
        }
    }

    suspend fun detachFromSession() {
        ThreadGuard.assertMainThread()
        publisher?.let { currentPublisher ->
            setPublishAudio(false)
            setPublishVideo(false)
            clearAudioLevelCallback()
            currentPublisher.onPause()
            publisher = null
            cameraController = null
            // A publisher that never got a stream has nothing to unpublish, so the method returns
            // without suspending.
            if (currentPublisher.stream == null) {
                return
            }
            // Suspends until onStreamDestroyed or onError after unpublish; onStreamCreated here
            // only forwards the id and does not resume.
            suspendCancellableCoroutine { cont ->
                currentPublisher.setPublisherListener(
                    object : PublisherKit.PublisherListener {
                        override fun onStreamCreated(publisherKit: PublisherKit, stream: Stream) {
                            this@SeltarixPublisher.listener?.onStreamId(stream.streamId)
                        }

                        override fun onStreamDestroyed(publisherKit: PublisherKit, stream: Stream) {
                            this@SeltarixPublisher.listener?.onStreamId("")
                            currentPublisher.setPublisherListener(null)
                            cont.resume(Unit)
                        }

                        override fun onError(publisherKit: PublisherKit, error: OpentokError) {
                            currentPublisher.setPublisherListener(null)
                            Logger.log("detach error: ${error.message}")
                            cont.resumeWithException(
                                SessionError(
                                    ErrorMapper.toErrorCode(error),
                                    error.message
                                )
                            )
                        }
                    }
                )
                currentPublisher.session.unpublish(currentPublisher)
            }
        }
    }

    /**
     * With no controller, this reports a rear camera without zoom, at 1.0 of at most 1.0.
     */
    fun getCameraProperties(): CameraPropertiesData {
        val cameraController = this.cameraController
        return CameraPropertiesData(
            isZoomSupported = cameraController?.isZoomSupported() ?: false,
            isFrontal = cameraController?.isFrontCamera() ?: false,
            currentZoom = cameraController?.currentZoom ?: 1.0f,
            maxZoomFactor = cameraController?.maxZoom() ?: 1.0f
        )
    }

    suspend fun reAttach(action: PublisherAction) {
        ThreadGuard.assertMainThread()
        // Detaching turns audio off, so the audio state is remembered and restored afterwards
        val publishA = publishAudio
        // Only audio is restored: when hasVideo is true the detach leaves publishVideo false, so
        // video stays off until set again.
        detachFromSession()
        applyAction(action)
        setPublishAudio(publishA)
    }

    fun setPublishAudio(publishAudio: Boolean) {
        ThreadGuard.assertMainThread()
        // The field is updated even with no publisher, and the comparison skips writing a value
        // the SDK already has.
        if (publisher?.publishAudio != publishAudio) {
            publisher?.publishAudio = publishAudio
        }
        this.publishAudio = publishAudio
        if (!publishAudio) {
            audioLevelCallback?.invoke(0.0f)
        }
    }

    fun setPublishVideo(publishVideo: Boolean) {
        ThreadGuard.assertMainThread()
        // With no video track the call does nothing, so publishVideo stays false.
        if (hasVideo) {
            if (publisher?.publishVideo != publishVideo) {
                publisher?.publishVideo = publishVideo
            }
            this.publishVideo = publishVideo
        }
    }

    fun setAudioLevelCallback(onAudioLevelChanged: (Float) -> Unit) {
        ThreadGuard.assertMainThread()
        audioLevelCallback = onAudioLevelChanged
        // The SDK listener is only installed on an existing publisher; set before attach, the
        // callback still hears 0.0 on mute but no live levels.
        publisher?.setAudioLevelListener { _, audioLevel ->
            onAudioLevelChanged(audioLevel.roundToTwoDecimals())
        }
    }

    fun clearAudioLevelCallback() {
        ThreadGuard.assertMainThread()
        audioLevelCallback = null
        publisher?.setAudioLevelListener(null)
    }

    /**
     * Gives false before attach or after detach, when no controller exists; otherwise returns the
     * controller's own result.
     */
    fun setZoom(percentage: Float): Boolean {
        ThreadGuard.assertMainThread()
        return cameraController?.setZoom(percentage) ?: false
    }

    /**
     * Throws IllegalArgumentException when no publisher is attached.
     */
    fun getPublisherView(): View =
        requireNotNull(publisher?.view)

    fun hasPublisher(): Boolean =
        publisher != null

    /**
     * Reports the wanted state kept here, not a value read back from the SDK.
     */
    fun getPublishAudio() = publishAudio

    fun getPublishVideo() = publishVideo
}
