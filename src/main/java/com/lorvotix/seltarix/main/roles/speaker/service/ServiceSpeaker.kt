/*
 * Android service that runs a speaker's live session and republishes it as flows for UI clients.
 * connect builds a SpeakerConnectionManager through the base class's initConnectionManager and
 * launches coroutines that copy that manager's flows into this service's own flows. connectMqtt
 * adds a second source that feeds the same incoming-signal flow. The control methods look up the
 * current manager on each call and do nothing while there is none. webSocketClient must be
 * assigned before connect or connectMqtt, because both read it.
 */
package com.lorvotix.seltarix.main.roles.speaker.service

import android.content.Context
import android.content.Intent
import com.com.lorvotix.seltarix.networking.WebSocketClient
import com.lorvotix.seltarix.core.utils.passToCollector
import com.lorvotix.seltarix.core.utils.passToStateValue
import com.lorvotix.seltarix.main.roles.audience.service.WebSocketConnectionManager
import com.lorvotix.seltarix.main.ui.languages.LanguageInfo
import app.ui.ids.EventSession
import com.lorvotix.seltarix.rtc.integration.models.IncomingSignal
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import com.lorvotix.seltarix.main.service.BaseOpenTokService as ConnectionService
import shared.SpeakerActions
import app.ui.ids.EventsClassroom as SpeakerState
import app.ui.ids.EventsHost as StatusEvent
import shared.StreamControls
import app.ui.ids.CameraState as StreamListener
import common.awaitService
import app.ui.ids.PublishingControls

class ServiceSpeaker : ConnectionService<SpeakerConnectionManager>(),
    SpeakerActions,
    StreamControls,
    PublishingControls {

    companion object {
        private fun newIntent(context: Context): Intent = Intent(context, ServiceSpeaker::class.java)

        /**
         * Suspends until awaitService hands back the bound ServiceSpeaker instance built from the
         * same intent as getStartIntent.
         */
        suspend fun bind(context: Context): ServiceSpeaker = context.awaitService(newIntent(context))
    }

    val speakerEvents: SharedFlow<StreamListener> get() = _speakerEvents
    val inputLevel: StateFlow<Float> get() = _inputLevel
    val outputLevel: StateFlow<Float> get() = _outputLevel
    /**
     * Both the floor-session manager and the MQTT manager emit into this flow, so collectors see
     * signals from either source.
     */
    val incomingSignals: SharedFlow<IncomingSignal> get() = _incomingSignals
    val state: StateFlow<SpeakerState> get() = _state
    val statusEvents: SharedFlow<StatusEvent> get() = _statusEvents

    /**
     * These shared flows are created without replay, so a collector that subscribes late misses
     * any event emitted before it started.
     */
    private val _speakerEvents = MutableSharedFlow<StreamListener>()
    /**
     * Levels read 0 until a connected manager publishes its first value.
     */
    private val _inputLevel = MutableStateFlow(0f)
    private val _outputLevel = MutableStateFlow(0f)
    private val _incomingSignals = MutableSharedFlow<IncomingSignal>()
    /**
     * Starts at Idle and changes only when connect ran with withExtraFlows set to true.
     */
    private val _state = MutableStateFlow<SpeakerState>(SpeakerState.Idle)
    private val _statusEvents = MutableSharedFlow<StatusEvent>()

    /**
     * Reading it before assignment throws UninitializedPropertyAccessException, so connect and
     * connectMqtt fail if nothing has set it yet.
     */
    lateinit var webSocketClient: WebSocketClient

    // The manager of the last connectMqtt; an earlier one is cancelled when it is replaced.
    private var mqttManager: WebSocketConnectionManager? = null

    /**
     * The event's MQTT connection: the moderator's and host's signals reach the speaker through it
     * as well as through the floor session.
     */
    fun connectMqtt() {
        // Cancels the earlier manager first, so that a repeated call does not leave two
        // connections feeding _incomingSignals.
        mqttManager?.cancel()
        mqttManager = WebSocketConnectionManager(this, room, webSocketClient, sessionDataStorage()).apply {
            // launch runs inside apply with the new manager as its receiver, so cancelling that
            // manager also stops this forwarding coroutine.
            launch { signalFlow.passToCollector(_incomingSignals) }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The base class's teardown does not touch the MQTT manager, so it is cancelled here.
        mqttManager?.cancel()
    }

    override fun getStartIntent(): Intent = newIntent(this)

    /**
     * A getter rather than a stored value: each access calls currentManager() again, so calls
     * always reach the manager in place at that moment, or none.
     */
    private val listener get() = currentManager()

    fun joinSession(targetSessionId: String, targetSessionToken: String) {
        listener?.joinSession(targetSessionId, targetSessionToken)
    }

    fun connect(
        withExtraFlows: Boolean,
        incomingSessionId: String,
        incomingSessionToken: String,
        languageInfo: LanguageInfo
    ) {
        initConnectionManager {
            // checkNotNull throws IllegalStateException when the stored session name is null, so
            // the session data must hold a name before connect is called.
            SpeakerConnectionManager(
                this,
                checkNotNull(sessionDataStorage().name),
                audioSession(),
                room,
                webSocketClient,
                sessionDataStorage()
            ).also {
                launch {
                    // Session events go to handleSessionEvent rather than being copied into
                    // another flow.
                    it.sessionEvents.collect(::handleSessionEvent)
                }
                launch {
                    it.inputLevel.passToStateValue(_inputLevel)
                }
                launch {
                    it.outputLevel.passToStateValue(_outputLevel)
                }
                launch {
                    it.incomingSignals.passToCollector(_incomingSignals)
                }
                launch {
                    it.speakerEvents.passToCollector(_speakerEvents)
                }
                // State and status updates are forwarded only when requested
                if (withExtraFlows) {
                    launch {
                        it.state.passToCollector(_state)
                    }
                    launch {
                        it.statusEvents.passToCollector(_statusEvents)
                    }
                }
                // The language is set before connect, so the manager already has it when it joins
                // the session.
                it.setInitialLanguage(languageInfo, incomingSessionId)
                it.connect(incomingSessionId, incomingSessionToken)
            }
        }
    }

    /**
     * Comes from the base service rather than from the speaker manager's flows collected above.
     */
    fun sessionEvents(): SharedFlow<EventSession> = getEvents()

    /**
     * Interface methods such as this one and the next two map onto this class's own overrides,
     * which then forward to the manager.
     */
    override fun toggleMicrophone() = toggleAudio()

    override fun setStreamEnabled(streamId: String, enabled: Boolean) = setStreamActive(streamId, enabled)

    override fun setOutgoingEnabled(enabled: Boolean) = setAudioEnabled(enabled)

    fun switchCamera() {
        listener?.switchCamera()
    }

    fun setZoom(zoom: Float) {
        listener?.setZoom(zoom)
    }

    fun restartStreaming() {
        listener?.restartStreaming()
    }

    fun switchLanguage(streamId: String, langInfo: LanguageInfo) {
        listener?.switchLanguage(langInfo, streamId)
    }

    fun requestLanguage(streamId: String, langInfo: LanguageInfo) {
        listener?.requestLanguage(langInfo, streamId)
    }

    fun setVideoEnabled(enabled: Boolean) {
        listener?.setVideoEnabled(enabled)
    }

    /**
     * With no argument this turns screen sharing off.
     */
    fun setScreenShare(enabled: Boolean = false) {
        listener?.setScreenShare(enabled)
    }

    fun setHandRaised(raised: Boolean) {
        listener?.setHandRaised(raised)
    }

    override fun finishSession() {
        listener?.finishSession()
    }

    override fun setRecording(recording: Boolean) {
        listener?.setRecording(recording)
    }

    override fun releaseResources() {
        listener?.releaseResources()
    }

    override fun setAudioEnabled(enabled: Boolean) {
        listener?.setAudioEnabled(enabled)
    }

    override fun setCameraEnabled(enabled: Boolean) {
        listener?.setCameraEnabled(enabled)
    }

    override fun setMicMuted(muted: Boolean) {
        listener?.setMicMuted(muted)
    }

    fun setVolume(volume: Float) {
        listener?.setVolume(volume)
    }

    fun setSpeaking(speaking: Boolean) {
        listener?.setSpeaking(speaking)
    }

    /**
     * force defaults to false and is passed on unchanged; its effect is decided by the manager.
     */
    fun pauseSpeaking(force: Boolean = false) {
        listener?.pauseSpeaking(force)
    }

    override fun startStreaming() {
        listener?.startStreaming()
    }

    override fun stopStreaming() {
        listener?.stopStreaming()
    }

    fun stopSession() {
        listener?.stopSession()
    }

    override fun setStreamActive(streamId: String, active: Boolean) {
        listener?.setStreamActive(streamId, active)
    }

    override fun toggleAudio() {
        listener?.toggleAudio()
    }
}
