/*
 * An Android service that holds at most one connection manager for a session and reports session
 * events to bound clients through a shared flow. A caller creates the manager with
 * initConnectionManager, then calls start to go to the foreground and register a headset receiver.
 * Stop undoes start. Disconnect drops the manager, cancels the scope's running coroutines, then
 * shuts the manager down on the main dispatcher before emitting Disconnected. Loudspeaker and mute
 * go through property delegates, so assigning those properties is the whole effect seen here.
 */
package com.lorvotix.seltarix.main.service

import android.app.Service
import android.bluetooth.BluetoothHeadset
import android.bluetooth.BluetoothProfile
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.IBinder
import dagger.hilt.android.internal.managers.ServiceComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import com.lorvotix.seltarix.datastore.models.ModelRoom
import com.lorvotix.seltarix.main.session.BaseConnectionManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import common.Logger
import app.ui.ids.EventSession
import app.ui.ids.PlayerSettings
import shared.LoudSpeakerDelegate
import shared.MuteDelegate
import app.ui.ids.NotificationFactory
import app.ui.ids.LocalServiceBinder
import shared.AudioSession
import app.ui.ids.ServiceComponentBase
import shared.ServiceController
import shared.ServiceSettings
import shared.startForegroundCompat
import kotlin.coroutines.CoroutineContext

/**
 * Subclasses choose the manager type and supply the start intent. The service is its own coroutine
 * scope and its own Hilt component manager.
 */
abstract class BaseOpenTokService<CM : BaseConnectionManager> : Service(), ServiceController, CoroutineScope,
    GeneratedComponentManager<Any> {

    /**
     * The graph's component of this service, as Hilt's generated service bases hold it; the
     * connection managers get their statistics tracker from it.
     */
    private val componentManager by lazy { ServiceComponentManager(this) }

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    override fun onCreate() {
        // Role services without a generated base get their fields from the graph here.
        (generatedComponent() as? ServiceComponentBase)?.injectService(this)
        super.onCreate()
    }

    /**
     * A replay of 1 hands a late subscriber the latest event. The extra buffer of 2 gives the
     * receiver's tryEmit room for three events while subscribers lag.
     */
    private val events = MutableSharedFlow<EventSession>(replay = 1, extraBufferCapacity = 2)

    val binder: LocalServiceBinder<BaseOpenTokService<CM>> by lazy { LocalServiceBinder(this) }

    /**
     * SupervisorJob keeps one failing child from cancelling its siblings or the scope, and all
     * work runs on the main thread.
     */
    private val scopeContext = Dispatchers.Main + SupervisorJob()

    override val coroutineContext: CoroutineContext
        get() = scopeContext

    /**
     * Null means not connected, and both isConnected and disconnect rely on that.
     */
    private var connectionManager: CM? = null
    lateinit var settings: ServiceSettings
    lateinit var notificator: NotificationFactory
    lateinit var localStorage: PlayerSettings
    override lateinit var room: ModelRoom

    suspend fun handleSessionEvent(event: EventSession) {
        events.emit(event)
    }

    override fun getEvents(): SharedFlow<EventSession> = events

    override fun onBind(intent: Intent): IBinder = binder

    /**
     * START_STICKY asks the system to recreate the service after it is killed, and the intent is
     * ignored.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        return START_STICKY
    }

    /**
     * While a manager is held, the factory is not run and the first manager stays. After it
     * creates a manager, it applies the stored loudspeaker setting, which needs settings to be
     * set.
     */
    fun initConnectionManager(createManager: () -> CM) {
        if (!isConnected()) {
            connectionManager = createManager()
            applyLoudSpeakerSetting()
        }
    }

    override fun isConnected() = connectionManager != null

    override fun setMuteEnabled(isMuteEnabled: Boolean) {
        updateMuteEnabled(isMuteEnabled)
    }

    private var useMuteDelegate: Boolean by MuteDelegate()

    fun updateMuteEnabled(isMuteEnabled: Boolean) {
        useMuteDelegate = isMuteEnabled
    }

    /**
     * This is ignored while no manager is held, and initConnectionManager applies the stored
     * setting later.
     */
    override fun setLoudSpeaker(useLoudSpeaker: Boolean) {
        if (isConnected()) {
            updateLoudSpeaker(useLoudSpeaker)
        }
    }

    override var isStarted: Boolean = false

    private var useLoudSpeaker: Boolean by LoudSpeakerDelegate()

    fun applyLoudSpeakerSetting() {
        updateLoudSpeaker(settings.isLoudSpeakerEnabled())
    }

    fun updateLoudSpeaker(value: Boolean) { useLoudSpeaker = value }

    /**
     * The delegate sees false first and then the stored value, so a stored true is assigned again
     * rather than left as it was.
     */
    fun reattachAudio(isReattach: Boolean) {
        if (isReattach) {
            updateLoudSpeaker(false)
            applyLoudSpeakerSetting()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        disconnect()
    }

    fun currentManager() = connectionManager

    fun audioSession() = AudioSession(this, room)

    fun sessionDataStorage() = localStorage

    override fun onTaskRemoved(rootIntent: Intent?) {
        super.onTaskRemoved(rootIntent)
        Logger.log("onTaskRemoved: $this")

        // Stop undoes start only if start ran, so stopForeground below also covers the case where
        // start never ran.
        disconnect()
        stop()
        stopForeground(true) // Notification will be automatically removed
    }

    override fun disconnect() {
        if (isConnected()) {
            // The manager is captured and the field cleared first, so isConnected turns false at
            // once and a second disconnect does nothing.
            connectionManager.let { safeManager ->
                connectionManager = null
                // Only coroutines already running are cancelled; the shutdown launched next is
                // not, because the SupervisorJob itself stays active.
                coroutineContext.cancelChildren()
                launch {
                    safeManager?.shutdown()
                    events.emit(EventSession.Disconnected)
                }
            }
        }
    }

    override fun start() {
        isStarted = true

        // The notification text falls back from title to name to a fixed label, and room must be
        // set before start.
        val eventName = room.event.title ?: room.event.name ?: "Unknown event"

        val intent = getStartIntent()
        startForegroundCompat(this, intent, notificator.createNotification(this, eventName))
        headsetReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                if (intent?.action == Intent.ACTION_HEADSET_PLUG) {
                    // A state of 1 means a wired headset was plugged in, while an unplug or a
                    // missing extra reads as 0 and is ignored.
                    val state = intent?.getIntExtra("state", 0)
                    if (state == 1) {
                        // tryEmit does not suspend, which onReceive needs because it is not a
                        // coroutine, and it drops the event when the buffer is full.
                        events.tryEmit(EventSession.Mute(false))
                    }
                }
                if (intent?.action == BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED) {
                    // The default of -1 never equals STATE_CONNECTED, so an intent without the
                    // extra is ignored.
                    val stateBT = intent?.getIntExtra(BluetoothProfile.EXTRA_STATE, -1)
                    if (stateBT == BluetoothProfile.STATE_CONNECTED) {
                        events.tryEmit(EventSession.Loud(false))
                    }
                }
            }
        }
        val filter = IntentFilter(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED)
        filter.addAction(Intent.ACTION_HEADSET_PLUG)
        baseContext.registerReceiver(headsetReceiver,  filter)
    }

    override fun stop() {
        // Because of this guard, the receiver is unregistered only once, and calling stop before
        // start or a second time does nothing.
        if (isStarted) {
            stopSelf()
            isStarted = false
            stopForeground(true)
            baseContext.unregisterReceiver(headsetReceiver)
        }
    }

    abstract fun getStartIntent(): Intent

    /**
     * Start sets this, and it is not cleared after stop unregisters it.
     */
    private var headsetReceiver : BroadcastReceiver? = null
}
