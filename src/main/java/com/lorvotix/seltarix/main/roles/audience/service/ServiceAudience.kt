/*
 * Android service for the audience role. It exposes an audio level and incoming signals as flows,
 * and forwards controls to the current AudienceConnectionManager. connect builds that manager,
 * pipes its session events, volume and signals into the service's own flows, and then starts the
 * session. connectMqtt builds a separate WebSocketConnectionManager whose signals feed the same
 * shared flow. webSocketClient is lateinit and must be set before connect, connectMqtt or
 * disconnect runs; control calls do nothing while currentManager() is null.
 */
package com.lorvotix.seltarix.main.roles.audience.service

import android.content.Context
import android.content.Intent
import app.ui.ids.AudienceControls
import com.lorvotix.seltarix.main.service.BaseOpenTokService
import common.awaitService
import com.com.lorvotix.seltarix.networking.WebSocketClient
import com.lorvotix.seltarix.core.utils.passToCollector
import com.lorvotix.seltarix.core.utils.passToStateValue
import com.lorvotix.seltarix.rtc.integration.models.ChatOutgoingData
import com.lorvotix.seltarix.rtc.integration.models.IncomingSignal
import com.lorvotix.seltarix.signaling.payload.PayloadFactory
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class ServiceAudience : BaseOpenTokService<AudienceConnectionManager>(), AudienceControls {

    companion object {
        private fun buildIntent(context: Context): Intent =
            Intent(context, ServiceAudience::class.java)

        suspend fun awaitService(context: Context): ServiceAudience =
            context.awaitService(buildIntent(context))
    }

    /**
     * Reads 0f until the manager's volumeFlow first emits.
     */
    private val volumeLevel = MutableStateFlow(0f)
    /**
     * A default MutableSharedFlow has no replay or buffer, so signals emitted while nothing
     * collects `signals` are dropped, and emit waits for slow collectors.
     */
    private val incomingSignals = MutableSharedFlow<IncomingSignal>()

    lateinit var webSocketClient: WebSocketClient
    lateinit var connectionManager: WebSocketConnectionManager

    val signals: SharedFlow<IncomingSignal>
        get() = incomingSignals

    override fun getStartIntent(): Intent = buildIntent(this)

    /**
     * Builds a fresh manager on every call and replaces the stored one, which is cancelled, so the
     * collector launched for it gets no more signals.
     */
    fun connectMqtt() {
        if (::connectionManager.isInitialized) this.connectionManager.cancel()
        val connectionManager = WebSocketConnectionManager(
            this,
            room,
            webSocketClient,
            sessionDataStorage(),
        )

        launch {
            connectionManager.signalFlow.passToCollector(incomingSignals)
        }

        this.connectionManager = connectionManager
    }

    fun connect(sessionId: String) {
        initConnectionManager {
            AudienceConnectionManager(
                this,
                audioSession(),
                room,
                webSocketClient,
                sessionDataStorage(),
            ).apply {
                setBgMusicStartedListener(this@ServiceAudience::reattachAudio)
                // These three collectors run in the service's scope, not in the manager's. Each
                // has its own launch because collect suspends and would block the next step.
                this@ServiceAudience.launch {
                    sessionEventFlow().collect(this@ServiceAudience::handleSessionEvent)
                }

                this@ServiceAudience.launch {
                    volumeFlow().passToStateValue(volumeLevel)
                }

                this@ServiceAudience.launch {
                    incomingSignalFlow().passToCollector(this@ServiceAudience.incomingSignals)
                }

                // The session starts only after the three collectors have been launched.
                startSession(sessionId)
            }
        }
    }

    fun sendChatMessage(outgoingMessages: ChatOutgoingData) {
        currentManager()?.sendChatMessage(outgoingMessages)
    }

    /**
     * The mutable flow is returned as a read-only StateFlow.
     */
    override fun audioLevel(): StateFlow<Float> = volumeLevel

    override fun setAudioEnabled(enabled: Boolean) {
        currentManager()?.setAudioEnabled(enabled)
    }

    override fun setLoudSpeakerEnabled(enabled: Boolean) {
        currentManager()?.setLoudSpeakerEnabled(enabled)
    }

    override fun stopAudio() {
        currentManager()?.stopAudio()
    }

    override fun reconnect() {
        currentManager()?.reconnect()
    }

    /**
     * Video toggles are ignored in this role.
     */
    override fun setVideoEnabled(enabled: Boolean) {}

    override fun switchSession(toSessionId: String) {
        currentManager()?.switchSession(toSessionId)
    }

    /**
     * Leaving also says goodbye on the event's main topic and closes the MQTT connection.
     */
    override fun disconnect() {
        // The goodbye uses audioSession().mainSessionId, not a session picked with switchSession,
        // and it is sent only while the client is active. super.disconnect() runs in either case.
        if (webSocketClient.isActive()) {
            webSocketClient.sendMain(PayloadFactory(audioSession().mainSessionId, sessionDataStorage()).getGoodbyePayload())
            webSocketClient.disconnect()
        }
        super.disconnect()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The isInitialized check avoids UninitializedPropertyAccessException when connectMqtt
        // never ran.
        if (::connectionManager.isInitialized) connectionManager.cancel()
    }
}
