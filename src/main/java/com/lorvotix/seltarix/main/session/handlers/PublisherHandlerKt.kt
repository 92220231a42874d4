/*
 * Runs a publisher's command loop in one coroutine on the main dispatcher. Each
 * SessionConnectionCommand read from the task channel becomes calls on a single SeltarixPublisher,
 * and every resulting state change is reported as a SessionEvent on the notify channel. Audio
 * levels go to a separate channel while audio publishing is on. Most commands act only once the
 * publisher holds a session, checked through withPublisher, so Attach or Reconnect has to come
 * before them to have any effect.
 */
package com.lorvotix.seltarix.main.session.handlers

import android.content.Context
import app.AudioLevel
import common.Logger
import app.AudioLevel as PublisherAudioEvent
import app.SessionError as PublisherError
import app.ui.ids.SessionEvent2 as SessionEvent
import app.ui.ids.SessionEvent2.EnabledChanged as AudioEnabledChanged
import app.ui.ids.SessionEvent2.CameraChanged
import app.ui.ids.SessionEvent2.CameraViewReady
import app.ui.ids.SessionEvent2.Disconnected.INSTANCE as Disconnected
import app.ui.ids.SessionEvent2.Idle.INSTANCE as Idle
import app.ui.ids.SessionEvent2.PublisherAttached
import app.ui.ids.SessionEvent2.PublisherDetached.INSTANCE as PublisherDetached
import app.ui.ids.SessionEvent2.PublishingViewSet
import app.ui.ids.SessionEvent2.Unpublished.INSTANCE as Unpublished
import app.ui.ids.SessionCommand.SessionConnectionCommand
import app.ui.ids.SessionCommand.SessionConnectionCommand.Attach as AttachSession
import app.ui.ids.SessionCommand.SessionConnectionCommand.DetachSession
import app.ui.ids.SessionCommand.SessionConnectionCommand.Disconnect
import app.ui.ids.SessionCommand.SessionConnectionCommand.Pause
import app.ui.ids.SessionCommand.SessionConnectionCommand.PublishAudio
import app.ui.ids.SessionCommand.SessionConnectionCommand.PublishStream
import app.ui.ids.SessionCommand.SessionConnectionCommand.PublishVideo
import app.ui.ids.SessionCommand.SessionConnectionCommand.ReAttach
import app.ui.ids.SessionCommand.SessionConnectionCommand.Reconnect
import app.ui.ids.SessionCommand.SessionConnectionCommand.Resume
import app.ui.ids.SessionCommand.SessionConnectionCommand.UpdateCameraZoom
import app.ui.ids.SessionCommand.SessionConnectionCommand.WaitingSignal
import com.lorvotix.seltarix.core.utils.exhaustive
import com.lorvotix.seltarix.rtc.integration.SeltarixPublisher
import com.lorvotix.seltarix.rtc.integration.SeltarixPublisher.StreamIdListener as PublisherStreamIdListener
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.launch

/**
 * Returns the launched Job. Cancelling it stops the loop and any event sends still pending.
 */
internal fun CoroutineScope.handlePublisherTasks(
    context: Context,
    publisherName: String,
    publishVideoEnabledAtStart: Boolean,
    taskChannel: ReceiveChannel<SessionConnectionCommand>,
    notifyChannel: SendChannel<SessionEvent>,
    publisherAudioLevelChannel: SendChannel<PublisherAudioEvent>,
    streamIdListener: PublisherStreamIdListener
) = launch(Dispatchers.Main + CoroutineName("Publisher tasks")) {
    // events are delivered asynchronously in this scope
    fun SendChannel<SessionEvent>.notify(event: SessionEvent) {
        // Each send runs in its own child coroutine, so the task loop never suspends on a slow or
        // full receiver.
        launch { send(event) }
    }

    // Applies the audio flag and reports it: enabling attaches a level callback and emits
    // Unpublished, disabling clears the callback and emits Disconnected.
    fun SeltarixPublisher.setAudioPublishing(
        enabled: Boolean,
        audioLevelChannel: SendChannel<PublisherAudioEvent>,
        eventChannel: SendChannel<SessionEvent>
    ) {
        publishAudio = enabled
        if(enabled){
            // Each level sample is wrapped as AudioLevel.Source and sent without blocking the
            // caller of the callback.
            audioLevelCallback = {
                launch { audioLevelChannel.send(AudioLevel.Source(it)) }
            }
            eventChannel.notify(Unpublished)
        } else {
            clearAudioLevelCallback()
            eventChannel.notify(Disconnected)
        }
    }

    // Enabling emits CameraViewReady with the current view and camera properties; disabling emits
    // Idle.
    fun SeltarixPublisher.setVideoPublishing(
        enabled: Boolean,
        eventChannel: SendChannel<SessionEvent>
    ) {
        publishVideo = enabled
        val event = if(enabled){
            CameraViewReady(publisherView, cameraProperties)
        } else Idle
        eventChannel.notify(event)
    }

    // Created once for the whole loop and reused by every command, including re-attaches to other
    // sessions.
    val publisher = SeltarixPublisher(
        context,
        publisherName,
        true,
        publishVideoEnabledAtStart,
        streamIdListener
    )
    // Commands are handled one at a time, in arrival order. The loop suspends while the channel is
    // empty and ends when it is closed.
    for (task in taskChannel) {
        Logger.debug("publisher task: $task")
        when (task) {
            is AttachSession -> {
                // A session is applied only when none is attached yet; a repeated Attach just
                // re-applies the flags below.
                if (!publisher.hasPublisher()) {
                    try {
                        publisher.applyAction(task.session)
                        notifyChannel.notify(
                            PublisherAttached(
                                task.publishAudio,
                                task.publishVideo
                            )
                        )
                    } catch (ex: Exception) {
                        Logger.error(
                            ex,
                            "Task.Publisher.Attach caught exception, publishVideo=$publishVideoEnabledAtStart"
                        )
                        // Reports the wrapped cause when there is one, otherwise the exception
                        // itself.
                        notifyChannel.notify(PublisherError(ex.cause ?: ex))
                    }
                }

                publisher.withPublisher {
                    // The flags are ORed with the current state, so Attach can switch audio or
                    // video on but never off. For example, current audio true and
                    // task.publishAudio false keeps audio true.
                    setAudioPublishing(
                        task.publishAudio || publishAudio,
                        publisherAudioLevelChannel,
                        notifyChannel
                    )

                    setVideoPublishing(
                        task.publishVideo || publishVideo,
                        notifyChannel
                    )
                }
            }

            is ReAttach -> {
                // Moves the publisher to another session, then re-applies its own audio flag so
                // the level callback and audio event match the new session.
                try {
                    publisher.reAttach(task.toSession)
                    publisher.setAudioPublishing(
                        publisher.publishAudio,
                        publisherAudioLevelChannel,
                        notifyChannel
                    )
                    notifyChannel.notify(PublisherDetached)
                } catch (ex: Exception) {
                    Logger.error(ex, "Task.Publisher.ReAttach caught exception")
                    notifyChannel.notify(PublisherError(ex.cause ?: ex))
                }
            }

            is Reconnect -> {
                // State is captured before detaching, so the values restored after applyAction are
                // those of the old session. Video values are false whenever task.forVideo is
                // false.
                val isCurrentlySendingAudio = publisher.publishAudio
                val isCurrentlySendingVideo =
                    task.forVideo && publisher.publishVideo
                val isCurrentlyRearCamera =
                    task.forVideo && publisher.cameraProperties.isFrontal
                // Cancellation is rethrown so the coroutine still stops; any other detach failure
                // is ignored and the reconnect goes on.
                try {
                    publisher.detachFromSession()
                } catch (ce: CancellationException) {
                    //throw the cancellation exception
                    throw ce
                } catch (_: Throwable) {
                }
                try {
                    publisher.applyAction(task.toSession)
                    publisher.setAudioPublishing(
                        isCurrentlySendingAudio,
                        publisherAudioLevelChannel,
                        notifyChannel
                    )
                    // Video state and camera are touched only for video reconnects; audio is
                    // restored in every case.
                    if (task.forVideo) {
                        publisher.setVideoPublishing(
                            isCurrentlySendingVideo,
                            notifyChannel
                        )
                        // Swaps only when video was being sent and the captured isFrontal value
                        // was false.
                        if (isCurrentlySendingVideo && !isCurrentlyRearCamera) {
                            publisher.swapCamera()
                        }
                    }
                    // Sent after a successful reconnect whatever the flags, so listeners always
                    // receive the new view.
                    notifyChannel.notify(PublishingViewSet(publisher.publisherView))
                } catch (ex: Exception) {
                    Logger.debug("Task.Publisher.Reconnect. caught exception: $ex")
                    notifyChannel.notify(PublisherError(ex.cause ?: ex))
                }
            }

            is PublishAudio -> {
                publisher.withPublisher()
                {
                    setAudioPublishing(task.publish, publisherAudioLevelChannel, notifyChannel)
                }
            }

            is PublishVideo -> {
                publisher.withPublisher()
                {
                    setVideoPublishing(task.publish, notifyChannel)
                }
            }

            is PublishStream -> {
                publisher.withPublisher()
                {
                    notifyChannel.notify(AudioEnabledChanged(task.publish))
                }
            }

            is WaitingSignal -> {
                publisher.withPublisher()
                {
                    Idle
                }
            }

            is Disconnect -> {
                // Flips the current audio flag rather than setting a fixed value, so two
                // Disconnect commands in a row cancel each other out.
                publisher.withPublisher()
                {
                    setAudioPublishing(!publishAudio, publisherAudioLevelChannel, notifyChannel)
                }
            }

            is Resume -> {
                // Likewise flips the current video flag.
                publisher.withPublisher()
                {
                    setVideoPublishing(!publishVideo, notifyChannel)
                }
            }

            is Pause -> {
                // Not guarded by withPublisher, so the camera is swapped and CameraChanged is sent
                // even without a session.
                publisher.swapCamera()
                notifyChannel.notify(CameraChanged(publisher.cameraProperties))
            }


            is UpdateCameraZoom -> {
                // CameraChanged is sent only when setZoom reports that the zoom actually changed.
                val zoomChanged = publisher.setZoom(task.zoomLevel)
                if (zoomChanged) {
                    notifyChannel.notify(CameraChanged(publisher.cameraProperties))
                }
            }

            is DetachSession -> {
                // Audio and video are turned off first, emitting Disconnected and Idle, and only
                // then is the session detached.
                publisher.withPublisher {
                    setAudioPublishing(false, publisherAudioLevelChannel, notifyChannel)
                    setVideoPublishing(false, notifyChannel)
                    // Same rule as in Reconnect: rethrow cancellation, ignore other detach
                    // failures.
                    try {
                        publisher.detachFromSession()
                    } catch (ce: CancellationException) {
                        //throw the cancellation exception
                        throw ce
                    } catch (_: Throwable) {
                    }
                }
            }
        }
    }
}

// The publisher's state under the property names used above.
private var SeltarixPublisher.publishAudio: Boolean
    get() = getPublishAudio()
    set(value) = setPublishAudio(value)
private var SeltarixPublisher.publishVideo: Boolean
    get() = getPublishVideo()
    set(value) = setPublishVideo(value)
/**
 * Write-only: reading it throws IllegalStateException through error().
 */
private var SeltarixPublisher.audioLevelCallback: (Float) -> Unit
    get() = error("write-only")
    set(value) = setAudioLevelCallback(value)
private val SeltarixPublisher.publisherView get() = getPublisherView()
private val SeltarixPublisher.cameraProperties get() = getCameraProperties()

/**
 * When no publisher is attached the action is skipped without any event or error.
 */
private suspend fun SeltarixPublisher.withPublisher(action: suspend SeltarixPublisher.() -> Unit) {
    if (this.hasPublisher()) {
        action()
    }
}
