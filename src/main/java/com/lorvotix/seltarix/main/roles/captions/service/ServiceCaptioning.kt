/*
 * Runs the captioning role in a service. connect builds a CaptioningSession and sends each of its
 * signals to handleSessionEvent. connectMqtt builds a WebSocketConnectionManager and relays its
 * signals into one shared flow that callers read as signalFlow. prepare calls both in that order,
 * and both read webSocketClient, so it must be set first; the audio, video and session controls
 * are implemented without effect.
 */
package com.lorvotix.seltarix.main.roles.captions.service

import android.content.Context
import android.content.Intent
import app.ui.ids.CaptioningServiceBase
import app.CaptioningSession
import app.SessionCallbacks
import app.ui.ids.AudienceControls
import common.awaitService as startActivityAwait
import com.com.lorvotix.seltarix.networking.WebSocketClient
import com.lorvotix.seltarix.core.utils.passToCollector
import com.lorvotix.seltarix.main.roles.audience.service.WebSocketConnectionManager
import com.lorvotix.seltarix.rtc.integration.models.IncomingSignal
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class ServiceCaptioning : CaptioningServiceBase<CaptioningSession>(), SessionCallbacks, AudienceControls {

    lateinit var connectionManager: WebSocketConnectionManager
    /**
     * Never assigned here; reading it in connect or connectMqtt before a caller sets it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var webSocketClient: WebSocketClient

    /**
     * With no replay and no buffer, a signal emitted while nothing collects signalFlow is dropped,
     * and each emit waits until every current collector has taken it.
     */
    private val signals = MutableSharedFlow<IncomingSignal>()
    val signalFlow: SharedFlow<IncomingSignal>
        get() = signals

    fun connect() {
        initConnectionManager{
            CaptioningSession(
                service = this,
                room = room,
                webSocketClient = webSocketClient,
                localStorage = localStorage
            ).also { session ->
                launch{
                    // The collecting coroutine runs in the service's scope, so session events keep
                    // reaching handleSessionEvent after connect returns.
                    session.signalFlow.collect{
                        handleSessionEvent(it)
                    }
                }
                // The result of getComponent is discarded: also returns the session itself, which
                // becomes the lambda's result.
                session.getComponent()
            }
        }

    }

    /**
     * Connects the captions session and the event's MQTT signals.
     */
    fun prepare() {
        connect()
        connectMqtt()
    }

    override fun onMuteChanged(mute: Boolean) {

    }

    override fun onLoudSpeakerChanged(loudspeaker: Boolean) {

    }

    override fun onReset() {

    }

    /**
     * Each call makes a new flow that stays at 0, so collectors only ever see 0.
     */
    override fun getAudioLevel(): StateFlow<Float> {
       return MutableStateFlow(0f)
    }

    // Captions carry no media: the listening controls have nothing to act on.
    override fun audioLevel(): StateFlow<Float> = getAudioLevel()

    override fun setAudioEnabled(enabled: Boolean) = Unit

    override fun setLoudSpeakerEnabled(enabled: Boolean) = Unit

    override fun stopAudio() = Unit

    override fun reconnect() = Unit

    override fun setVideoEnabled(enabled: Boolean) = Unit

    override fun switchSession(toSessionId: String) = Unit

    override fun onSessionTokenSet(toSessionId: String) {

    }

    override fun getStartIntent(): Intent = newIntent(this)

    override fun onPublishChanged(publish: Boolean) {

    }

    override fun onStop() {

    }

    fun connectMqtt() {
        // The manager of an earlier call is cancelled, so only one relays the signals.
        if (::connectionManager.isInitialized) connectionManager.cancel()
        // signalFlow stays the same object while managers are replaced, so its collectors need not
        // subscribe again after a reconnect.
        connectionManager = WebSocketConnectionManager(
            context = this,
            room = room,
            webSocketsClient = webSocketClient,
            sessionDataStorage = localStorage
        ).also { service ->
            launch{
                val signals = service.signalFlow
                signals.passToCollector(this@ServiceCaptioning.signals)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The guard is needed because the service can be destroyed before connectMqtt ever
        // assigned a manager.
        if (::connectionManager.isInitialized) connectionManager.cancel()
    }

    companion object {
        private fun newIntent(context: Context) = Intent(context, ServiceCaptioning::class.java)

        /**
         * Returns what awaitService, imported as startActivityAwait, produces for an intent aimed
         * at this class.
         */
        suspend fun startServiceAwait(context: Context): ServiceCaptioning {
            return context.startActivityAwait(intent = newIntent(context))
        }
    }
}
