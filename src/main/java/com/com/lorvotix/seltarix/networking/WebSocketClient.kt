/*
 * Wraps an Android MQTT client to hold one broker session per instance, hand incoming text to a
 * listener and a shared flow, and publish outgoing strings. connect builds the client and installs
 * a message callback that maps payload substrings to listener calls. After a successful connect it
 * subscribes to the user's own topic and, optionally, an audience topic. Outgoing strings pass
 * from send to publish, whose per-message listener reports the result through the same listener.
 * The async callbacks share three pieces of state: the client reference, the listener and the
 * connected flag, which turns true only when a HELLO arrives.
 */
package com.com.lorvotix.seltarix.networking

import android.content.Context
import app.ui.ids.EnvironmentSettings
import org.eclipse.paho.client.mqttv3.MqttClient
import common.Logger
import common.LoggerSetup
import app.ui.ids.PlayerSettings
import common.SignalListener
import com.lorvotix.seltarix.core.utils.isNotNullOrEmpty
import info.mqtt.android.service.Ack
import info.mqtt.android.service.MqttAndroidClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import org.eclipse.paho.client.mqttv3.IMqttActionListener
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken
import org.eclipse.paho.client.mqttv3.IMqttToken
import org.eclipse.paho.client.mqttv3.MqttCallback
import org.eclipse.paho.client.mqttv3.MqttConnectOptions
import org.eclipse.paho.client.mqttv3.MqttMessage

class WebSocketClient(
    private val context: Context,
    private val sessionStorage: PlayerSettings,
    private val config: EnvironmentSettings
) {

    private var client: MqttAndroidClient? = null
    private var callback: SignalListener? = null
    /**
     * Every received message is emitted here. tryEmit never suspends, and with 64 extra slots and
     * DROP_OLDEST a slow collector loses the oldest messages instead of blocking the MQTT
     * callback.
     */
    private val signalFlow = MutableSharedFlow<String>(
        extraBufferCapacity = 64,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    private var inboundTopic = ""

    /**
     * publish uses this when send gets no topic, so items forwarded by setOutgoingFlow go to
     * "main".
     */
    private var defaultTopic = MAIN_TOPIC
    /**
     * Set by a HELLO payload and cleared on connection loss, failure or disconnect, so isConnected
     * can be false while isActive is already true during the handshake.
     */
    private var connected = false

    fun connect(
        willTopic: String? = null,
        willMessage: String? = null,
        listener: SignalListener? = null,
        audience: String? = null
    ) {
        LoggerSetup.init()
        Logger.info("User id = ${sessionStorage.getUserId()}")
        // A client that exists, even one still connecting, makes connect return here, and the
        // listener argument is then ignored; call disconnect first to reconnect.
        if (client != null) return

        if (listener != null)
            this.callback = listener

        // Without a user id a freshly generated client id is used, so the broker sees a new client
        // each time.
        val mqttClient = MqttAndroidClient(
            context,
            config.getServerUri(),
            sessionStorage.getUserId() ?: MqttClient.generateClientId(),
            Ack.AUTO_ACK
        )

        mqttClient.setCallback(object : MqttCallback {
            override fun connectionLost(cause: Throwable?) {
                if (cause != null) Logger.error(cause, "MQTT connection lost")
                else Logger.warn("MQTT connection lost cause is NULL")
                connected = false
            }

            override fun messageArrived(topic: String, message: MqttMessage) {
                Logger.debug("MQTT message received in $topic topic")
                // Only messages on the inbound topic are encoded and need decoding
                val msg = if (topic != inboundTopic) message.payload?.toString(Charsets.UTF_8) ?: ""
                else decodeMessage(message)
                Logger.debug("MQTT message received $msg")
                // These are substring checks and are not exclusive: a payload holding both
                // "ADMITTED" and "REJECTED" fires both callbacks, and every message still reaches
                // signalFlow afterwards.
                if (msg.contains("HELLO")) {
                    connected = true
                    callback?.onHello()
                }
                if (msg.contains("ADMITTED"))
                    callback?.onAdmitted(msg)
                if (msg.contains("TRANSCRIPT_STATUS"))
                    callback?.onTranscriptStatus(msg)
                if (msg.contains("REJECTED"))
                    callback?.onRejected()
                if (msg.contains("USER_RETURNED_TO_LOBBY"))
                    callback?.onReturnedToLobby()
                if (msg.contains("EVENT_UPDATED"))
                    callback?.onEventUpdated()
                signalFlow.tryEmit(msg)
            }

            override fun deliveryComplete(token: IMqttDeliveryToken) {
                Logger.debug("MQTT signal delivery completed")
            }
        })

        val options = MqttConnectOptions().apply {
            // Automatic reconnect is off and connectionLost leaves client set, so after a drop
            // connect returns early until disconnect clears it.
            isCleanSession = false
            userName = sessionStorage.getUserId()
            password = sessionStorage.getPassword()?.toCharArray()
            keepAliveInterval = 30
            isAutomaticReconnect = false
        }

        if (willTopic != null && willMessage != null) {
            Logger.debug("MQTT last will message set")
            // The will is published at QoS 1 with the retained flag, so the broker keeps it for
            // later subscribers of willTopic after an ungraceful drop.
            options.setWill(willTopic, willMessage.toByteArray(Charsets.UTF_8), 1, true)
        }

        mqttClient.connect(options, null, object : IMqttActionListener {
            override fun onSuccess(asyncActionToken: IMqttToken) {
                Logger.debug("MQTT client connected $asyncActionToken")
                // Subscriptions happen only after the connect succeeds; the first uses the user id
                // itself as the topic name.
                sessionStorage.getUserId()?.also { mqttClient.subscribe(it, 1) }
                if (audience.isNotNullOrEmpty()) mqttClient.subscribe("/topic/event.audience.$audience", 1)
                sessionStorage.setStatus(0)

                callback?.onConnected()
            }

            override fun onFailure(token: IMqttToken?, exception: Throwable?) {
                Logger.debug("MQTT client connection failed $token")
                if (exception != null) Logger.error(exception, "MQTT connection failed")
                else Logger.warn("MQTT connection failed exception = NULL")
                // Clearing the client lets a later connect build a fresh one instead of returning
                // early.
                client?.close()
                client = null
                callback?.onConnectionFailed()
                connected = false
            }
        })
        client = mqttClient
    }

    private fun publish(client: MqttAndroidClient, message: String, topic: String?) {
        val publishTopic = topic ?: defaultTopic
        val mqttMessage = MqttMessage(message.toByteArray(Charsets.UTF_8))
        // The listener receives the original nullable topic, so its log falls back to defaultTopic
        // when none was given.
        client.publish(publishTopic, mqttMessage, null, SendSignalListener(topic, this, message))
    }

    fun disconnect() {
        LoggerSetup.init()
        connected = false
        client?.close()
        client = null
    }

    /**
     * Sends are dropped when there is no client; nothing is queued, so signals sent before connect
     * or after disconnect are lost.
     */
    fun send(signal: String, topic: String? = null) {
        client?.let { publish(it, signal, topic) }
    }

    fun sendMain(message: String) = send(message, MAIN_TOPIC)
    fun sendCommand(message: String) = send(message, INTERPRETER_TOPIC)
    fun sendLobby(message: String) = send(message, LOBBY_TOPIC)
    fun isActive(): Boolean = client != null
    fun getSignalFlow(): Flow<String> = signalFlow
    fun isConnected() = connected
    fun setCallback(listener: SignalListener) {
        callback = listener
    }

    /**
     * The collector runs until the scope is cancelled and sends each item to the default topic;
     * calling this twice sends each item twice.
     */
    fun setOutgoingFlow(scope: CoroutineScope, flow: SharedFlow<String>) {
        scope.launch {
            flow.collect {
                send(it)
            }
        }
    }

    /**
     * A null or empty payload comes back as an empty string without calling MessageUtility.decode.
     */
    fun decodeMessage(message: MqttMessage): String =
        (message.payload?.toString(Charsets.UTF_8) ?: "").run {
            if (this.isNotNullOrEmpty()) MessageUtility.decode(this) else this
        }

    /**
     * Reads the outer instance's callback when the publish completes, so a listener set through
     * setCallback after publishing still gets the result.
     */
    private class SendSignalListener(
        private val topic: String?,
        private val client: WebSocketClient,
        private val message: String
    ) : IMqttActionListener {

        override fun onSuccess(asyncActionToken: IMqttToken) {
            Logger.debug("MQTT signal sent successfully to ${topic ?: client.defaultTopic} topic with $message. $asyncActionToken")
            client.callback?.onSignalSent()
        }

        override fun onFailure(token: IMqttToken?, exception: Throwable?) {
            Logger.debug("MQTT send signal failed $token")
            if (exception != null) Logger.error(exception, "MQTT send signal failed $message")
            else Logger.warn("MQTT send signal failed exception is NULL  $message")
            client.callback?.onSignalSendFailed()
        }
    }

    /**
     * COMMAND_TOPIC and GOODBYE_TOPIC have no send helper here; publishing to them goes through
     * send with an explicit topic.
     */
    companion object {
        const val MAIN_TOPIC = "main"
        const val INTERPRETER_TOPIC = "interpreter"
        const val COMMAND_TOPIC = "command"
        const val GOODBYE_TOPIC = "goodbye"
        const val LOBBY_TOPIC = "lobby"

        fun getGoodbyeTopic(): String = GOODBYE_TOPIC
    }
}
