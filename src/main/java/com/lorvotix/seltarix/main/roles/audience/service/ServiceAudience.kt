package com.lorvotix.seltarix.main.roles.audience.service

import android.content.Context
import android.content.Intent
import app.ui.ids.AudienceControls
import app.ui.ids.BaseConnectionService
import app.ui.ids.ServiceBinder
import com.com.lorvotix.seltarix.networking.WebSocketClient
import com.lorvotix.seltarix.core.utils.passToCollector
import com.lorvotix.seltarix.core.utils.passToStateValue
import com.lorvotix.seltarix.rtc.integration.models.ChatOutgoingData
import com.lorvotix.seltarix.rtc.integration.models.IncomingSignal
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * Audience-side connection service; each control call is forwarded to the current manager and does
 * nothing while none is set.
 */
class ServiceAudience : BaseConnectionService<AudienceConnectionManager>(), AudienceControls {

    companion object {
        private fun buildIntent(context: Context): Intent =
            Intent(context, ServiceAudience::class.java)

        /**
         * Suspends until the service is bound and returns this instance.
         */
        suspend fun awaitService(context: Context): ServiceAudience =
            ServiceBinder.bind(context, buildIntent(context))
    }

    private val volumeLevel = MutableStateFlow(0f)
    private val incomingSignals = MutableSharedFlow<IncomingSignal>()

    lateinit var webSocketClient: WebSocketClient
    lateinit var connectionManager: WebSocketConnectionManager

    val signals: SharedFlow<IncomingSignal>
        get() = incomingSignals

    override fun serviceIntent(): Intent = buildIntent(this)

    /**
     * Builds a fresh manager on every call and replaces the stored one, while the collector
     * launched for the earlier manager is not stopped here.
     */
    fun connectMqtt() {
        val connectionManager = WebSocketConnectionManager(
            this,
            connectionConfig(),
            webSocketClient,
            sessionDataStorage(),
        )

        launch {
            connectionManager.signalFlow.passToCollector(incomingSignals)
        }

        // Assigned after the collector is launched, so connectionManager stays uninitialised until
        // the first call and reading it earlier throws.
        this.connectionManager = connectionManager
    }

    /**
     * Collectors are launched before startSession so that events, volume and signals emitted at
     * startup are observed.
     */
    fun connect(sessionId: String) {
        initManager {
            AudienceConnectionManager(
                this,
                sessionController(),
                connectionConfig(),
                webSocketClient,
                sessionDataStorage(),
            ).apply {
                // Background music starting switches the loudspeaker through this service.
                setBgMusicStartedListener(this@ServiceAudience::toggleLoudSpeakerWhenBgMusicStarted)
                this@ServiceAudience.launch {
                    sessionEventFlow().collect(this@ServiceAudience::handleSessionEvent)
                }

                this@ServiceAudience.launch {
                    volumeFlow().passToStateValue(volumeLevel)
                }

                this@ServiceAudience.launch {
                    incomingSignalFlow().passToCollector(incomingSignals)
                }

                startSession(sessionId)
            }
        }
    }

    fun sendChatMessage(outgoingMessages: ChatOutgoingData) {
        currentManager()?.sendChatMessage(outgoingMessages)
    }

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
     * Audience sessions ignore video requests.
     */
    override fun setVideoEnabled(enabled: Boolean) {}

    override fun switchSession(toSessionId: String) {
        currentManager()?.switchSession(toSessionId)
    }

}
