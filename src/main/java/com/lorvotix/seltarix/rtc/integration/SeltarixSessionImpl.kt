/*
 * Wraps one SDK session behind the app's session interface. connect builds and connects it,
 * turning the SDK's callbacks into a suspending call, and then forwards connection, stream and
 * signal events to the listeners from the supplied config and from setSignalListener. The session
 * field is the shared state: connect sets it as soon as it starts, and a connect error, a
 * cancellation or a disconnect clears it. The other methods act only while it is non-null, and
 * every public method checks that it runs on the main thread.
 */
package com.lorvotix.seltarix.rtc.integration

import android.content.Context
import com.lorvotix.seltarix.rtc.integration.models.IncomingConnectionData
import com.lorvotix.seltarix.rtc.integration.models.IncomingSignal
import com.lorvotix.seltarix.rtc.integration.models.IncomingStreamData
import com.lorvotix.seltarix.rtc.integration.models.OutgoingSignal
import com.lorvotix.seltarix.rtc.integration.models.SessionIncomingSignal
import com.lorvotix.seltarix.rtc.integration.models.SignalSendingResult
import com.lorvotix.seltarix.rtc.integration.models.StreamDataConnectionInfo
import com.opentok.android.Connection
import com.opentok.android.OpentokError
import com.opentok.android.Session
import com.opentok.android.Stream
import app.ui.ids.Session as InterprefySession
import common.InterprefySessionOptions
import common.Logger
import app.ui.ids.SessionListeners as SessionConfig
import common.asAudienceHubError
import common.ensureCalledOnMainThread
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * isSourceSession decides two things: whether sendSignal may send, and the isSources flag passed
 * to each stream wrapper.
 */
class SeltarixSessionImpl(
    private val context: Context,
    private val apiKey: String,
    private val sessionId: String,
    private val sessionToken: String,
    private val isSourceSession: Boolean,
    private val isListenOnly: Boolean,
    private val sessionSecretKey: String,
) : InterprefySession {
    /**
     * Stays non-null from the start of connect until an error, a cancellation or a disconnect
     * clears it. A second connect while it is set returns at once without reconnecting.
     */
    private var session: Session? = null

    /**
     * Set independently of connect, so signals that arrive before a listener is set are silently
     * ignored by the null-safe call in onSignalReceived.
     */
    private var signalListener: ((SessionIncomingSignal) -> Unit)? = null

    override suspend fun connect(
        config: SessionConfig,
        connectionEventsSuppressed: Boolean,
    ) {
        ensureCalledOnMainThread()
        if (session != null) return

        // The session is stored before connecting, so a repeated connect during the handshake
        // already returns early at the null check.
        val sessionToConnect = Session.Builder(context, apiKey, getSessionId())
            .setIpWhitelist(true)
            .sessionOptions(InterprefySessionOptions())
            .connectionEventsSuppressed(connectionEventsSuppressed)
            .build()
        session = sessionToConnect

        sessionToConnect.setSignalListener { incSession, type, data, connection ->
            onSignalReceived(incSession, type, data, connection)
        }

        // Connection events are hooked up only when the config supplies a callback. Each event
        // parses the connection's data with createFromJson.
        config.connectionListener()?.let { callback ->
            sessionToConnect.setConnectionListener(object : Session.ConnectionListener {
                override fun onConnectionCreated(session: Session, connection: Connection) {
                    callback(
                        IncomingConnectionData.Created(
                            StreamDataConnectionInfo.createFromJson(connection.data),
                        ),
                    )
                }

                override fun onConnectionDestroyed(session: Session, connection: Connection) {
                    callback(
                        IncomingConnectionData.Destroyed(
                            StreamDataConnectionInfo.createFromJson(connection.data),
                        ),
                    )
                }
            })
        }

        // Suspends until onConnected or onError. This listener then stays registered and keeps
        // forwarding stream events until disconnect replaces it.
        suspendCancellableCoroutine<Unit> {
            sessionToConnect.setSessionListener(object : Session.SessionListener {
                override fun onConnected(session: Session) {
                    it.resume(Unit)
                }

                override fun onDisconnected(session: Session) {
                }

                // An error before the connect completes fails the connect call with SessionError.
                // Once the continuation has resumed, later errors are only logged. In both cases
                // the field is cleared, so the next connect builds a new session.
                override fun onError(session: Session, error: OpentokError) {
                    this@SeltarixSessionImpl.session = null
                    if (it.isActive) {
                        Logger.error(error.exception, "Connection error: ${error.message}")
                        it.resumeWithException(
                            SessionError(error.asAudienceHubError, error.message),
                        )
                    } else {
                        Logger.error(error.exception, "Session error: ${error.message}")
                    }
                }

                // Each Received or Dropped event builds a fresh SeltarixStream, so the two events
                // for one stream yield different objects. Match them by getStreamId.
                private fun dispatchStream(
                    session: Session,
                    stream: Stream,
                    eventFactory: (data: SeltarixStream) -> IncomingStreamData,
                ) {
                    val seltarixStream =
                        SeltarixStream(
                            context,
                            session,
                            stream,
                            isSources = isSourceSession,
                        )
                    val event = eventFactory.invoke(seltarixStream)
                    config.streamListener().invoke(event)
                }

                override fun onStreamReceived(
                    session: Session,
                    stream: Stream,
                ) {
                    dispatchStream(session, stream) { IncomingStreamData.Received(it) }
                }

                override fun onStreamDropped(
                    session: Session,
                    stream: Stream,
                ) {
                    dispatchStream(session, stream) { IncomingStreamData.Dropped(it) }
                }
            })

            it.invokeOnCancellation {
                // On cancellation the field is cleared and, since connect was already requested,
                // the SDK session object itself is disconnected too.
                this.session = null
                sessionToConnect.disconnect()
            }

            // Connect is requested last, after the session listener and the cancellation handler
            // are registered.
            sessionToConnect.connect(sessionToken)
        }
    }

    override fun setSignalListener(listener: (SessionIncomingSignal) -> Unit) {
        ensureCalledOnMainThread()
        signalListener = listener
    }

    /**
     * Returns at once when not connected. Otherwise it swaps in a listener that only waits for
     * onDisconnected, so stream events stop reaching the config's listener.
     */
    override suspend fun disconnect() {
        ensureCalledOnMainThread()
        if (session == null) return

        suspendCancellableCoroutine<Unit> { continuation ->
            session?.setSessionListener(object : Session.SessionListener {
                override fun onConnected(session: Session) {
                }

                override fun onDisconnected(session: Session) {
                    continuation.resume(Unit)
                }

                override fun onError(session: Session, error: OpentokError) {
                }

                override fun onStreamReceived(
                    session: Session,
                    stream: Stream
                ) {
                }

                override fun onStreamDropped(
                    session: Session,
                    stream: Stream
                ) {
                }
            })

            session?.disconnect()
            // The field is cleared right after the disconnect request, before onDisconnected
            // arrives, so a connect issued meanwhile starts a new session.
            session = null
        }
    }

    /**
     * Returns NON_SRC_SESSION for non-source sessions and NO_CONNECTION until the session has its
     * own connection id. Otherwise it sends and reports SUCCESS. Chat signals carry
     * generateChatData, and all other signals carry a payload built from the local connection id.
     */
    override fun sendSignal(signal: OutgoingSignal): SignalSendingResult {
        ensureCalledOnMainThread()
        if (!isSourceSession) return SignalSendingResult.NON_SRC_SESSION
        val connectionId = session?.connection?.connectionId
        if (connectionId == null) {
            Logger.warn("Can't send signal, session isn't connected!")
            return SignalSendingResult.NO_CONNECTION
        }
        if (signal is OutgoingSignal.Chat) {
            session!!.sendSignal(signal.signalId, signal.generateChatData(), false)
        } else {
            session!!.sendSignal(signal.signalId, signal.generatePayload(connectionId), false)
        }
        return SignalSendingResult.SUCCESS
    }

    override suspend fun attachPublisher(publisher: SeltarixPublisher) {
        ensureCalledOnMainThread()
        session?.let { publisher.attachToSession(it) }
    }

    /**
     * Pause and resume forward to the SDK session and do nothing when not connected.
     */
    override fun pauseSession() {
        ensureCalledOnMainThread()
        session?.onPause()
    }

    override fun resumeSession() {
        ensureCalledOnMainThread()
        session?.onResume()
    }

    private fun onSignalReceived(
        session: Session,
        type: String?,
        data: String?,
        connection: Connection?,
    ) {
        // Only types that IncomingSignal recognises reach the listener, and all others are logged.
        // The listener gets the connection and connectionId of the local session, not the
        // connection argument, and a null id becomes an empty string.
        if (IncomingSignal.isIncomingSignal(type!!)) {
            signalListener?.invoke(
                SessionIncomingSignal(
                    connection = session.connection,
                    connectionId = session.connection.connectionId ?: "",
                    signalId = type,
                    payload = data!!,
                ),
            )
        } else {
            Logger.info("Unknown signal: $type with data: $data")
        }
    }

    override fun getSessionId(): String {
        return sessionId
    }
}
