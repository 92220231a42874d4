/*
 * Runs an audience member's video session as a service. The service wraps an
 * AudienceVideoConnectionManager created through the base class and forwards playback, mic,
 * speaker, video and session commands to it. connect builds that manager and wires its session
 * events, volume and signals into this service's own flows before joining the session. connectMqtt
 * separately builds a WebSocketConnectionManager whose signals land in the same incomingSignals
 * stream, so collectors see both sources merged.
 */
package com.lorvotix.seltarix.main.roles.audience.service

import android.content.Context
import android.content.Intent
import com.com.lorvotix.seltarix.networking.WebSocketClient
import com.lorvotix.seltarix.core.utils.passToCollector
import com.lorvotix.seltarix.core.utils.passToStateValue
import com.lorvotix.seltarix.rtc.integration.models.ChatOutgoingData
import com.lorvotix.seltarix.rtc.integration.models.IncomingSignal
import com.lorvotix.seltarix.main.service.BaseOpenTokService as BaseRoleService
import app.ui.ids.AudienceControls as ServiceControls
import common.awaitService
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class ServiceAudienceVideo(
) : BaseRoleService<AudienceVideoConnectionManager>(), ServiceControls {
    /**
     * Because this is lateinit, connect and connectMqtt throw UninitializedPropertyAccessException
     * if they read it before it is assigned.
     */
    lateinit var webSocketClient: WebSocketClient
    /**
     * A default MutableSharedFlow has no replay and no buffer. A signal emitted while nobody
     * collects incomingSignals is dropped, and emit suspends until the current collectors take it.
     */
    private val _incomingSignals = MutableSharedFlow<IncomingSignal>()
    /**
     * Starts at 0f, so audioLevel reports 0 until a manager's volume has been passed in.
     */
    private val volume = MutableStateFlow(0f)

    val incomingSignals: SharedFlow<IncomingSignal>
        get() = _incomingSignals

    lateinit var webSocketManager: WebSocketConnectionManager

    /**
     * Each call builds a new WebSocketConnectionManager and launches another relay into
     * _incomingSignals; the previous manager is cancelled, so its relay gets no more signals.
     */
    fun connectMqtt() {
        if (::webSocketManager.isInitialized) webSocketManager.cancel()
        webSocketManager = WebSocketConnectionManager(
            this, room(), webSocketClient, sessionState()
        ).also { manager ->
            launch {
                manager.signalFlow.passToCollector(_incomingSignals)
            }
        }
    }

    val volumeFlow: StateFlow<Float>
        get() = volume

    override fun getStartIntent(): Intent {
        return createIntent(this)
    }

    /**
     * Builds the manager through initConnectionManager, and each call makes a new one with its own
     * fresh collectors.
     */
    fun connect(sessionId: String) {
        createManager {
            AudienceVideoConnectionManager(
                this, roomState(), room(), webSocketClient, sessionState()
            ).apply {
                // When background music starts or stops, the started flag is passed on to
                // reattachAudio.
                observeBgMusicStarted(this@ServiceAudienceVideo::toggleLoudSpeakerWhenBgMusicStarted)

                launch {
                    sessionEvents.collect(this@ServiceAudienceVideo::handleSessionEvent)
                }

                launch {
                    // The labels are required because inside apply a bare volume would resolve to
                    // the manager's own member instead of this service's state flow.
                    this@apply.volume.passToStateValue(this@ServiceAudienceVideo.volume)
                }

                launch {
                    this@apply.signalFlow.passToCollector(_incomingSignals)
                }

                // join runs last, after the music observer is registered and the three collectors
                // are launched.
                join(sessionId)
            }
        }
    }

    /**
     * Like the other forwarding methods, this does nothing when no manager has been created yet,
     * because of the safe call on currentManager().
     */
    fun setMicEnabled(enabled: Boolean) {
        currentManager()?.setMicEnabled(enabled)
    }

    fun setStreamEnabled(streamId: String, enabled: Boolean) {
        currentManager()?.setStreamEnabled(streamId, enabled)
    }

    fun setConnected(enabled: Boolean) {
        currentManager()?.setConnected(enabled)
    }

    /**
     * The base starts first and the manager after it, while stop and disconnect do the reverse and
     * tear down the manager before calling the base.
     */
    override fun start() {
        super.start()
        currentManager()?.start()
    }

    override fun disconnect() {
        currentManager()?.disconnect()
        super.disconnect()
    }

    /**
     * Cancels the WebSocket manager only if connectMqtt ever created one, and the isInitialized
     * check avoids the lateinit exception.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (::webSocketManager.isInitialized) webSocketManager.cancel()
    }

    fun setSpeakerEnabled(enabled: Boolean) {
        currentManager()?.setSpeakerEnabled(enabled)
    }

    fun transferTo(toSessionId: String) {
        currentManager()?.transfer(toSessionId)
    }

    override fun stop() {
        currentManager()?.stop()
        super.stop()
    }

    fun sendMessage(outgoingMessages: ChatOutgoingData) {
        currentManager()?.sendMessage(outgoingMessages)
    }

    /** The session of the chosen language: the view model names it before start. */
    fun setSessionName(sessionName: String) = connect(sessionName)

    /**
     * Returns the base class's room property, so the constructor calls above can read it as a
     * function.
     */
    private fun room() = room

    private fun roomState() = audioSession()

    private fun sessionState() = sessionDataStorage()

    private fun createManager(create: () -> AudienceVideoConnectionManager) = initConnectionManager(create)

    private fun toggleLoudSpeakerWhenBgMusicStarted(started: Boolean) = reattachAudio(started)

    override fun audioLevel(): StateFlow<Float> = volumeFlow

    /**
     * These interface methods are aliases for the public methods above, so both entry points share
     * one code path.
     */
    override fun setAudioEnabled(enabled: Boolean) = setMicEnabled(enabled)

    override fun setLoudSpeakerEnabled(enabled: Boolean) = setSpeakerEnabled(enabled)

    override fun stopAudio() {
        currentManager()?.stopAudio()
    }

    override fun reconnect() {
        currentManager()?.reconnect()
    }

    override fun setVideoEnabled(enabled: Boolean) {
        currentManager()?.setVideoEnabled(enabled)
    }

    override fun switchSession(toSessionId: String) = transferTo(toSessionId)

    companion object {
        // Builds an explicit intent that targets this service class, and getStartIntent and
        // createIntentAwait both use it.
        private fun createIntent(context: Context): Intent {
            return Intent(context, ServiceAudienceVideo::class.java)
        }

        // Suspends in awaitService with the same intent that getStartIntent returns and yields the
        // ServiceAudienceVideo it resolves.
        suspend fun createIntentAwait(context: Context): ServiceAudienceVideo =
            context.awaitService(createIntent(context))
    }
}
