/*
 * Relays interpreter controls and events between callers and an InterpreterConnectionManager that
 * connect builds through the base class. Until connect runs, or whenever currentManager() returns
 * null, every control method does nothing because of the safe call on connectionManager(). connect
 * copies the manager's messages, volume, audio level and output and incoming flows into flows held
 * by the service, so collectors subscribe to the same objects whichever manager is current. A
 * separate WebSocketConnectionManager made by connectMqtt also feeds incomingSignals.
 * webSocketClient and storage are lateinit and must be set before connect or connectMqtt.
 */
package com.lorvotix.seltarix.main.roles.interpreter.service

import android.content.Context
import android.content.Intent
import com.com.lorvotix.seltarix.networking.WebSocketClient
import com.lorvotix.seltarix.core.utils.passToCollector
import com.lorvotix.seltarix.core.utils.passToStateValue
import com.lorvotix.seltarix.main.roles.audience.service.WebSocketConnectionManager
import com.lorvotix.seltarix.main.ui.languages.LanguageInfo
import com.lorvotix.seltarix.rtc.integration.models.IncomingSignal
import app.ui.ids.CameraState
import com.lorvotix.seltarix.main.service.BaseOpenTokService as ConnectionService
import common.InterpreterCallbacks
import app.ui.ids.PublishingControls
import app.ui.ids.EventSession
import common.awaitService
import common.SessionInfo
import app.ui.ids.PlayerSettings
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class ServiceInterpreter : ConnectionService<InterpreterConnectionManager>(), InterpreterCallbacks, PublishingControls {

    /**
     * Can be null, so every caller below uses a safe call.
     */
    private fun connectionManager() = currentManager()
    /**
     * With no replay or buffer, an emit suspends until every subscriber takes the value, and
     * values emitted while nobody collects are dropped.
     */
    private val mutableSessionEvents = MutableSharedFlow<CameraState>()
    val sessionEvents: SharedFlow<CameraState> get() = mutableSessionEvents
    private val mutableIncomingSignals = MutableSharedFlow<IncomingSignal>()
    val incomingSignals: SharedFlow<IncomingSignal> get() = mutableIncomingSignals
    
    /**
     * Starts at 0f, so collectors get a value before any manager reports a level.
     */
    private val mutableIncomingLevel = MutableStateFlow(0f)
    val incomingLevel: StateFlow<Float> get() = mutableIncomingLevel

    private val mutableOutgoingLevel = MutableStateFlow(0f)
    val outgoingLevel: StateFlow<Float> get() = mutableOutgoingLevel

    /**
     * Reuses the existing manager and builds nothing, so this does nothing before connect.
     */
    fun startSession(toIncomingSessionInfo: SessionInfo, toOutgoingSessionInfo: SessionInfo) {
        connectionManager()?.connectSessions(
            toIncomingSessionInfo.sessionId, toIncomingSessionInfo.token,
            toOutgoingSessionInfo.sessionId, toOutgoingSessionInfo.token
        )
    }

    /**
     * Both the incoming and the outgoing pairs are passed; switchIncomingSession decides what
     * changes.
     */
    fun updateSession(toIncomingSessionInfo: SessionInfo, toOutgoingSessionInfo: SessionInfo) {
        connectionManager()?.switchIncomingSession(
            toIncomingSessionInfo.sessionId, toIncomingSessionInfo.token,
            toOutgoingSessionInfo.sessionId, toOutgoingSessionInfo.token
        )
    }

    fun updateOutgoingSession(toIncomingSessionInfo: SessionInfo, toOutgoingSessionInfo: SessionInfo) {
        connectionManager()?.switchOutgoingSession(
            toIncomingSessionInfo.sessionId, toIncomingSessionInfo.token,
            toOutgoingSessionInfo.sessionId, toOutgoingSessionInfo.token
        )
    }

    // The moderator switched the languages: the switch is confirmed to it.
    fun confirmLanguageSwitch() {
        connectionManager()?.confirmLanguageSwitch()
    }

    fun toggleOnAir() {
        connectionManager()?.toggleOnAir()
    }

    fun relay(enabled: Boolean) {
        connectionManager()?.relay(enabled)
    }

    lateinit var mqttManager: WebSocketConnectionManager

    /**
     * Each call builds a new manager and replaces the previous one, which is cancelled.
     */
    fun connectMqtt() {
        // The check is needed because reading an unset lateinit property throws
        // UninitializedPropertyAccessException.
        if (::mqttManager.isInitialized) mqttManager.cancel()
        mqttManager = WebSocketConnectionManager(
            this,
            room,
            webSocketClient,
            sessionDataStorage(),
            true
        ).apply {
            // Inside apply, launch runs in the new manager's scope, so cancelling that manager
            // also stops this forwarding.
            launch { signalFlow.passToCollector(mutableIncomingSignals) }
        }
    }

    override fun getStartIntent(): Intent {
        return createIntent(this)
    }

    fun setSessionId(sessionId: String) {
        connectionManager()?.clearLanguageSession(sessionId)
    }

    lateinit var webSocketClient: WebSocketClient

    lateinit var storage: PlayerSettings

    fun connect(
        incomingSessionInfo: SessionInfo,
        outgoingSessionInfo: SessionInfo,
        incomingLanguage: LanguageInfo?,
        outgoingLanguage: LanguageInfo?
    ) {
        initConnectionManager {
            InterpreterConnectionManager(
                this,
                checkNotNull(sessionDataStorage().name),
                audioSession(),
                room,
                webSocketClient,
                storage,
                incomingLanguage,
                outgoingLanguage
            ).apply {
                // Each flow is forwarded into a field of the service, so existing subscribers keep
                // working when a new manager replaces the old one.
                launch { messages.collect { handleSessionEvent(it) } }
                launch { volume.passToStateValue(mutableIncomingLevel) }
                launch { audioLevel.passToStateValue(mutableOutgoingLevel) }
                launch { outputFlow.passToCollector(mutableSessionEvents) }
                // This manager and the MQTT manager both emit into mutableIncomingSignals, so
                // subscribers get signals from both sources on one flow.
                launch { incomingFlow.passToCollector(mutableIncomingSignals) }
                // The session connection is requested only after the forwarding collectors have
                // been launched.
                connectSessions(
                    incomingSessionInfo.sessionId,
                    incomingSessionInfo.token,
                    outgoingSessionInfo.sessionId,
                    outgoingSessionInfo.token
                )
            }
        }
    }

    override fun disconnect() {
        // Runs before the base disconnect, while the manager is still reachable through
        // currentManager().
        connectionManager()?.emitStop()
        super.disconnect()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The base class does not own mqttManager, so it is cancelled here, and only if
        // connectMqtt ever ran.
        if (::mqttManager.isInitialized) mqttManager.cancel()
    }

    /**
     * The elvis operator makes the result Unit whether or not a manager exists.
     */
    fun setLanguage(languageInfo: LanguageInfo) = connectionManager()?.changeIncomingLanguage(languageInfo) ?: Unit

    fun updateLanguages(
        incomingLanguageInfo: LanguageInfo,
        outgoingLanguageInfo: LanguageInfo,
        originalIncomingLanguageInfo: LanguageInfo
    ) {
        connectionManager()?.updateLanguages(
            incomingLanguageInfo,
            outgoingLanguageInfo,
            originalIncomingLanguageInfo
        )
    }

    fun setOutgoingLanguage(languageInfo: LanguageInfo) {
        connectionManager()?.resetOutgoingLanguage(languageInfo)
    }

    /**
     * A report that a stream became active or inactive becomes a session change request on the
     * manager.
     */
    override fun onStreamActive(streamId: String, active: Boolean) {
        connectionManager()?.requestSessionChange(streamId, active)
    }

    override fun onConnected(connected: Boolean) {
        connectionManager()?.setConnected(connected)
    }

    override fun onStartStream() {
        connectionManager()?.setOnAir(true)
    }

    override fun onStopStream() {
        connectionManager()?.setOnAir(false)
    }

    fun setStreamActive(streamId: String, active: Boolean) {
        connectionManager()?.setTargetedStream(streamId, active)
    }

    override fun onReset() {
        connectionManager()?.stopTransfer()
    }

    /**
     * The flag is inverted: muted true calls setOnAir(false).
     */
    override fun onMute(muted: Boolean) {
        connectionManager()?.setOnAir(!muted)
    }

    override fun onRefresh() {
        connectionManager()?.refreshTransfer()
    }

    // The view model's publishing controls: the microphone is the on-air toggle.
    override fun toggleMicrophone() = toggleOnAir()

    /**
     * This goes through requestSessionChange via onStreamActive, not through setTargetedStream as
     * setStreamActive does.
     */
    override fun setStreamEnabled(streamId: String, enabled: Boolean) = onStreamActive(streamId, enabled)

    override fun stopStreaming() = onStopStream()

    /**
     * Does what onStartStream and onStopStream do, chosen by the flag.
     */
    override fun setOutgoingEnabled(enabled: Boolean) = connectionManager()?.setOnAir(enabled) ?: Unit

    fun events(): SharedFlow<EventSession> = getEvents()

    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context, ServiceInterpreter::class.java)
        }

        // Suspends in awaitService on the same intent that getStartIntent returns, and yields the
        // running service.
        suspend fun awaitIntent(context: Context): ServiceInterpreter {
            return context.awaitService(createIntent(context))
        }
    }
}
