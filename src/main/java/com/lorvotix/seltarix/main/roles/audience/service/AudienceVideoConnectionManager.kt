/*
 * Adds video to the audience's language audio: each stream published into the main session gets
 * its own video subscriber, kept in a map keyed by stream id. The map is only changed from
 * coroutines on the main dispatcher. Two switches decide whether a stream's picture plays: a
 * global flag and a set of streams turned off one by one, and a stream shows only when both allow
 * it. Room events add subscribers (StreamReceived), remove them (StreamDropped) or re-emit a
 * description (VideoStatusChanged). disconnect and DisposeCommand drop every subscriber, and each
 * drop stops that stream's video events and emits StreamDestroyed.
 */
package com.lorvotix.seltarix.main.roles.audience.service

import android.content.Context
import app.ui.ids.EventSession
import app.ui.ids.MediaCommand
import app.ui.ids.PlayerSettings
import app.ui.ids.SessionCommand
import app.ui.ids.SessionEvent2
import com.com.lorvotix.seltarix.networking.WebSocketClient
import com.lorvotix.seltarix.datastore.models.ModelRoom
import com.lorvotix.seltarix.main.session.handlers.handleVideoTasks
import com.lorvotix.seltarix.rtc.integration.SeltarixStream
import com.lorvotix.seltarix.rtc.integration.SeltarixStreamSubscriber
import com.lorvotix.seltarix.rtc.integration.models.ChatOutgoingData
import common.Logger
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import shared.AudioSession

/**
 * The audience with video: listens to a language as [AudienceConnectionManager] does and watches the
 * event's video streams, those published into the floor session. Each of them gets a subscriber of
 * its own for the picture (no sound), reported as StreamCreated/StreamDestroyed and, when its video
 * changes, SubscriberDescription.
 */
class AudienceVideoConnectionManager(
    context: Context,
    settings: AudioSession,
    room: ModelRoom,
    webSocketClient: WebSocketClient,
    sessionDataStorage: PlayerSettings,
) : AudienceConnectionManager(context, settings, room, webSocketClient, sessionDataStorage) {

    /** Video subscribers by stream id, and the streams whose video the user turned off. */
    private val videoSubscribers = mutableMapOf<String, SeltarixStreamSubscriber>()
    /**
     * Outlives any subscriber, so a stream turned off before it arrives starts with its video off
     * when watch subscribes to it.
     */
    private val disabledStreams = mutableSetOf<String>()
    /**
     * A stream's video plays when this is true and its id is not in disabledStreams; neither
     * switch overrides the other.
     */
    private var videoEnabled = true

    val sessionEvents get() = sessionEventFlow()

    val signalFlow get() = incomingSignalFlow()

    init {
        handleVideoTasks(transferEvents, roomEvents)
    }

    fun observeBgMusicStarted(listener: (Boolean) -> Unit) = setBgMusicStartedListener(listener)

    fun join(sessionId: String) = startSession(sessionId)

    fun transfer(toSessionId: String) = switchSession(toSessionId)

    fun setMicEnabled(enabled: Boolean) = setAudioEnabled(enabled)

    fun setSpeakerEnabled(enabled: Boolean) = setLoudSpeakerEnabled(enabled)

    fun sendMessage(data: ChatOutgoingData) = sendChatMessage(data)

    fun start() = setAudioEnabled(true)

    fun stop() = stopAudio()

    /** The pictures go and the sessions are left. */
    fun disconnect() {
        // The drop runs on the main thread, where videoSubscribers is otherwise changed; launch
        // does not wait, so the disconnect command is executed without waiting for the subscribers
        // to be removed.
        launch(Dispatchers.Main) { dropVideoSubscribers() }
        SessionCommand.SessionChangeCommand.DisconnectSpeaker.INSTANCE.execute()
    }

    /** One stream's video on or off; the choice holds until changed. */
    fun setStreamEnabled(streamId: String, enabled: Boolean) {
        // The choice is recorded even for an id with no subscriber yet; watch reads it when that
        // stream's subscriber is created.
        if (enabled) disabledStreams.remove(streamId) else disabledStreams.add(streamId)
        // Example: with videoEnabled false, setStreamEnabled("a", true) leaves a's video off; it
        // turns on only when setVideoEnabled(true) runs later. An unknown id changes nothing here.
        launch(Dispatchers.Main) { videoSubscribers[streamId]?.setSubscribeToVideo(enabled && videoEnabled) }
    }

    /** All incoming video on or off. */
    fun setVideoEnabled(enabled: Boolean) {
        videoEnabled = enabled
        launch(Dispatchers.Main) {
            // Turning all video back on still leaves streams in disabledStreams off: for each
            // subscriber the value is enabled and not disabled.
            videoSubscribers.forEach { (id, subscriber) -> subscriber.setSubscribeToVideo(enabled && id !in disabledStreams) }
        }
    }

    override suspend fun onRoomEvent(event: SessionEvent2) {
        // The parent handles the event first, so its audio handling sees every event before the
        // video handling below.
        super.onRoomEvent(event)
        // Only streams whose session, looked up by stream id in streamSessions, is the main
        // session get a subscriber. Dropped ids with no subscriber are ignored by unwatch.
        // VideoStatusChanged re-emits the description of that stream's subscriber.
        when (event) {
            is SessionEvent2.StreamState.StreamReceived ->
                if (streamSessions[event.stream.getStreamId()] == audioSession.mainSessionId) watch(event.stream)
            is SessionEvent2.StreamState.StreamDropped -> withContext(Dispatchers.Main) { unwatch(event.stream.getStreamId()) }
            is SessionEvent2.VideoStatusChanged ->
                withContext(Dispatchers.Main) { videoSubscribers.emitSubscriberDescription(event.streamId) }
            else -> Unit
        }
    }

    /**
     * SubscribeToVideo goes through setStreamEnabled so the choice is remembered. DisposeCommand
     * schedules the drop of every subscriber and then passes the command on to the parent.
     */
    override fun onMediaCommand(command: MediaCommand) {
        when (command) {
            is MediaCommand.SubscribeToVideo -> setStreamEnabled(command.streamId, command.subscribe)
            is MediaCommand.DisposeCommand -> {
                launch(Dispatchers.Main) { dropVideoSubscribers() }
                super.onMediaCommand(command)
            }
            else -> super.onMediaCommand(command)
        }
    }

    /**
     * Runs on the main thread, like every other change to videoSubscribers.
     */
    private fun watch(stream: SeltarixStream) = launch(Dispatchers.Main) {
        val subscriber = try {
            stream.subscribe()
        } catch (e: CancellationException) {
            // Cancellation is rethrown so the Throwable branch below does not swallow it.
            throw e
        } catch (e: Throwable) {
            Logger.error(e, "Video subscribe error")
            // A failed subscribe leaves no map entry and emits no StreamCreated, so the later
            // StreamDropped for it is ignored.
            return@launch
        }
        // The sound comes from the language's subscriber.
        subscriber.setSubscribeToAudio(false)
        // The new subscriber starts with both switches applied, e.g. off if setStreamEnabled(id,
        // false) ran earlier.
        subscriber.setSubscribeToVideo(videoEnabled && subscriber.streamId !in disabledStreams)
        // A second subscribe for the same id replaces the earlier map entry.
        videoSubscribers[subscriber.streamId] = subscriber
        // Video events are listened to before StreamCreated is emitted.
        SessionCommand.VideoEventsCommand.StartListenVideoEvents(subscriber).execute()
        EventSession.StreamCreated(subscriber.streamDescription()).emit()
    }

    private fun unwatch(streamId: String) {
        // An id not in the map returns here, so dropping a stream twice emits StreamDestroyed only
        // once.
        val subscriber = videoSubscribers.remove(streamId) ?: return
        SessionCommand.VideoEventsCommand.StopListenVideoEvents(streamId).execute()
        EventSession.StreamDestroyed(subscriber.streamDescription()).emit()
    }

    private fun dropVideoSubscribers() {
        // The keys are copied first because unwatch removes entries; iterating the live key set
        // while removing would throw ConcurrentModificationException.
        videoSubscribers.keys.toList().forEach(::unwatch)
    }
}
