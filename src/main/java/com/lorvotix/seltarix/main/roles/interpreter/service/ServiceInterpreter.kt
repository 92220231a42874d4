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
import common.ConnectionService
import common.IntentProvider
import common.InterpreterCallbacks
import common.ServiceAwaiter
import common.SessionInfo
import app.ui.ids.PlayerSettings
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * Bound service that forwards UI and callback actions to its InterpreterConnectionManager and
 * republishes the manager's flows as read-only flows.
 */
class ServiceInterpreter : ConnectionService<InterpreterConnectionManager>(), InterpreterCallbacks, IntentProvider {
    /**
     * MutableSharedFlow with no replay or buffer: emit suspends until collectors take the value,
     * and events emitted with no collector are dropped.
     */
    private val mutableSessionEvents = MutableSharedFlow<CameraState>()
    val sessionEvents: SharedFlow<CameraState> get() = mutableSessionEvents
    private val mutableIncomingSignals = MutableSharedFlow<IncomingSignal>()
    val incomingSignals: SharedFlow<IncomingSignal> get() = mutableIncomingSignals
    
    /**
     * Level flows start at 0f and keep only the latest value, so a late subscriber sees the
     * current level at once.
     */
    private val mutableIncomingLevel = MutableStateFlow(0f)
    val incomingLevel: StateFlow<Float> get() = mutableIncomingLevel

    private val mutableOutgoingLevel = MutableStateFlow(0f)
    val outgoingLevel: StateFlow<Float> get() = mutableOutgoingLevel

    fun startSession(toIncomingSessionInfo: SessionInfo, toOutgoingSessionInfo: SessionInfo) {
        connectionManager()?.startSession(
            toIncomingSessionInfo.a(), toIncomingSessionInfo.b(),
            toOutgoingSessionInfo.a(), toOutgoingSessionInfo.b()
        )
    }

    fun updateSession(toIncomingSessionInfo: SessionInfo, toOutgoingSessionInfo: SessionInfo) {
        connectionManager()?.updateSession(
            toIncomingSessionInfo.a(), toIncomingSessionInfo.b(),
            toOutgoingSessionInfo.a(), toOutgoingSessionInfo.b()
        )
    }

    /**
     * Accessing mqttManager before connectMqtt runs throws UninitializedPropertyAccessException.
     */
    lateinit var mqttManager: WebSocketConnectionManager

    /**
     * Each call builds a new manager and replaces the previous reference without stopping it.
     */
    fun connectMqtt() {
        mqttManager = WebSocketConnectionManager(
            this,
            roomInfo(),
            webSocketClient,
            sessionData(),
            true
        ).apply {
            launch { passToCollector(signalFlow, mutableIncomingSignals) }
        }
    }

    override fun intent(): Intent {
        return createIntent(this)
    }

    fun setSessionId(sessionId: String) {
        connectionManager()?.setSessionId(sessionId)
    }

    /**
     * webSocketClient and storage must be assigned before connect or connectMqtt, which read them.
     */
    lateinit var webSocketClient: WebSocketClient

    lateinit var storage: PlayerSettings

    fun connect(
        incomingSessionInfo: SessionInfo,
        outgoingSessionInfo: SessionInfo,
        incomingLanguage: LanguageInfo?,
        outgoingLanguage: LanguageInfo?
    ) {
        // The manager is built only through initManager, so every method below is a no-op while
        // connectionManager() returns null, before connect or after teardown.
        initManager {
            // checkNotNull throws IllegalStateException when the session data has no name, so
            // connect fails instead of creating an unnamed interpreter.
            InterpreterConnectionManager(
                this,
                checkNotNull(sessionData().name),
                audioSession(),
                roomInfo(),
                webSocketClient,
                storage,
                incomingLanguage,
                outgoingLanguage
            ).apply {
                // These collectors are started before initSession so events emitted while the
                // session initialises reach the service's flows.
                launch { messages.collect { handleSessionEvent(it) } }
                launch { passToStateValue(volume, mutableIncomingLevel) }
                launch { passToStateValue(audioLevel, mutableOutgoingLevel) }
                launch { passToCollector(streamEvents, mutableSessionEvents) }
                initSession(
                    incomingSessionInfo.a(),
                    incomingSessionInfo.b(),
                    outgoingSessionInfo.a(),
                    outgoingSessionInfo.b()
                )
            }
        }
    }

    fun disconnect() {
        connectionManager()?.disconnect()
    }

    /**
     * The ?: Unit keeps the return type Unit whether or not a manager exists.
     */
    fun setLanguage(languageInfo: LanguageInfo) = connectionManager()?.setLanguage(languageInfo) ?: Unit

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
        connectionManager()?.setOutgoingLanguage(languageInfo)
    }

    override fun onStreamActive(streamId: String, active: Boolean) {
        connectionManager()?.updateStream(streamId, active)
    }

    override fun onConnected(connected: Boolean) {
        connectionManager()?.setConnected(connected)
    }

    override fun onStartStream() {
        connectionManager()?.start()
    }

    override fun onStopStream() {
        connectionManager()?.stop()
    }

    fun setStreamActive(streamId: String, active: Boolean) {
        connectionManager()?.setStreamActive(streamId, active)
    }

    override fun onReset() {
        connectionManager()?.reset()
    }

    override fun onMute(muted: Boolean) {
        connectionManager()?.setMuted(muted)
    }

    override fun onRefresh() {
        connectionManager()?.refresh()
    }

    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context, ServiceInterpreter::class.java)
        }

        /**
         * Suspends until the service for this intent is available, then returns its instance.
         */
        suspend fun awaitIntent(context: Context): ServiceInterpreter {
            return ServiceAwaiter.await(context, createIntent(context))
        }
    }
}
