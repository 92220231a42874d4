/*
 * Holds the context, room and audio session of a media session and owns a coroutine scope on
 * Dispatchers.Default. Each command kind has its own buffered channel, and the execute extensions
 * queue a command by launching a send in this scope. Events go out through a shared flow. On
 * construction it registers an app lifecycle observer and switches audio to communication mode.
 * shutdown undoes both, queues a dispose command, stops the tracker and cancels the scope five
 * seconds later.
 */
package com.lorvotix.seltarix.main.session

import android.content.Context
import android.media.AudioManager
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import shared.AudioSession
import app.ui.ids.EventSession
import app.ui.ids.MediaCommand
import app.AudioLevel
import shared.PlaybackViewModel
import app.ui.ids.SessionCommand
import app.ui.ids.SessionEvent2
import shared.TrackerIds
import com.lorvotix.connection.listener.ConnectionListener
import com.lorvotix.connection.listener.ConnectivityStatus
import com.lorvotix.seltarix.core.utils.getContextViewModel
import com.lorvotix.seltarix.datastore.models.ModelRoom
import com.lorvotix.seltarix.rtc.integration.SeltarixStreamSubscriber
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.Channel.Factory.BUFFERED
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

abstract class BaseConnectionManager(
    context: Context,
    name: String,
    participant: AudioSession?,
    room: ModelRoom,
) : CoroutineScope {
    val appContext = context
    val sessionName = name
    val participant = participant
    val room = room

    /**
     * SupervisorJob keeps one failing child coroutine from cancelling the scope or its siblings;
     * the scope lives until shutdown cancels it.
     */
    override val coroutineContext: CoroutineContext = Dispatchers.Default + SupervisorJob()

    /**
     * BUFFERED means a send suspends only when the default buffer is full, and because execute
     * launches each send, callers never suspend.
     */
    val stateEvents = Channel<MediaCommand>(BUFFERED)
    val lifecycleEvents = Channel<SessionCommand.SessionChangeCommand>(BUFFERED)
    val streamEvents = Channel<SessionCommand.StreamCommand>(BUFFERED)
    val transferEvents = Channel<SessionCommand.VideoEventsCommand>(BUFFERED)
    val roomEvents = Channel<SessionEvent2>(BUFFERED)
    val joinEvents = Channel<SessionCommand.ListeningCommand>(BUFFERED)
    val mediaEvents = Channel<AudioLevel>(BUFFERED)

    /**
     * Lazy, so the view model lookup and control creation happen on first use. shutdown always
     * reads tracker, so it creates the control there if no stream was added before.
     */
    private val trackerDelegate = lazy { appContext.getContextViewModel(PlaybackViewModel::class.java).createControl() }
    val tracker get() = trackerDelegate.value
    open val audioSession = AudioSession(context, room)
    private val trackerIdsDelegate = lazy { TrackerIds(this.room) }
    val trackerIds get() = trackerIdsDelegate.value
    var connected = false
        private set
    /**
     * replay = 1 hands a new collector the latest event. With 6 extra slots, emit suspends only
     * when a slow collector falls more than 7 events behind.
     */
    val messages = MutableSharedFlow<EventSession>(replay = 1, extraBufferCapacity = 6)
    val volume = MutableStateFlow(0f)

    /**
     * When the app comes to the foreground, DisconnectAll is queued; when it goes to the
     * background, DisconnectAudience is queued. Both go on lifecycleEvents.
     */
    private val processLifecycleObserver =  object : DefaultLifecycleObserver {
        override fun onStart(owner: LifecycleOwner) {
            SessionCommand.SessionChangeCommand.DisconnectAll.INSTANCE.execute()
        }

        override fun onStop(owner: LifecycleOwner) {
            SessionCommand.SessionChangeCommand.DisconnectAudience.INSTANCE.execute()
        }
    }

    init {
        // The process lifecycle keeps this observer, and with it this manager, until shutdown
        // removes it.
        ProcessLifecycleOwner.get().lifecycle.addObserver(processLifecycleObserver)
        (context.getSystemService(Context.AUDIO_SERVICE) as AudioManager).mode = AudioManager.MODE_IN_COMMUNICATION
    }

    /**
     * Each call creates and starts a new listener. The callback runs on Dispatchers.Default and
     * keeps collecting until the scope is cancelled.
     */
    fun handleConnectStateChanged(onConnectStateChanged: (status: ConnectivityStatus) -> Unit) {
        val listener = ConnectionListener(appContext, ConnectionListener.ConnectivityType.ALL)

        listener.start()
        launch {
            listener.statusFlow().collect {
                onConnectStateChanged(it)
            }
        }
    }

    /**
     * The flag and a SetVideoFullscreen command with the same value are changed together.
     */
    fun setConnected(value: Boolean) {
        connected = value
        MediaCommand.SetVideoFullscreen(value).execute()
    }

    val started = AtomicBoolean(false)
    open fun shutdown() {
        connected = false

        ProcessLifecycleOwner.get().lifecycle.removeObserver(processLifecycleObserver)

        val audioManager = appContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        audioManager.mode = AudioManager.MODE_NORMAL
        if (audioManager.isBluetoothScoOn) {
            audioManager.isBluetoothScoOn = false
            audioManager.stopBluetoothSco()
        }
        // The dispose command is queued before the tracker stops. The 5 second delay leaves time
        // for queued commands to be handled before cancel stops every coroutine in the scope, this
        // one included.
        launch {
            stateEvents.send(MediaCommand.DisposeCommand.INSTANCE)
            tracker.shutdown()
            delay(5_000)
            this@BaseConnectionManager.cancel()
        }
    }

    /**
     * Splits the subscribers by isSource and visits each matching value once, in the map's value
     * order.
     */
    fun Map<String, SeltarixStreamSubscriber>.forEachNonSourceSubscriber(action: (SeltarixStreamSubscriber) -> Unit) {
        values.asSequence().filterNot(SeltarixStreamSubscriber::isSource).forEach(action)
    }

    fun Map<String, SeltarixStreamSubscriber>.forEachSourceSubscriber(action: (SeltarixStreamSubscriber) -> Unit) {
        values.asSequence().filter(SeltarixStreamSubscriber::isSource).forEach(action)
    }

    fun addStreamId(streamId: String?) {
        streamId?.let {
            // The first stream listened to starts the usage statistics (the interpreter's manager starts them at setup).
            if (!tracker.isStarted) tracker.start()
            tracker.track(trackerIds.add(it))
        }
    }

    fun removeStreamId(streamId: String?) {
        streamId?.let {
            // Derives the value to untrack through trackerIds.add, just as addStreamId does.
            tracker.unTrack(trackerIds.add(it))
        }
    }

    /**
     * Returns the launched Job. Because each emit is a separate coroutine on a multi-threaded
     * dispatcher, two quick emits may arrive out of order.
     */
    fun EventSession.emit() = launch {
        messages.emit(this@emit)
    }

    /**
     * Nothing is emitted if the id is absent or the description is null.
     */
    fun Map<String, SeltarixStreamSubscriber>.emitSubscriberDescription(streamId: String) {
        get(streamId)?.streamDescription()?.let {
            EventSession.SubscriberDescription(it).emit()
        }
    }

    /**
     * Each execute overload picks the channel by command type. The same ordering caveat as emit
     * applies.
     */
    fun SessionCommand.ListeningCommand.execute() = launch {
        joinEvents.send(this@execute)
    }

    fun SessionCommand.SessionChangeCommand.execute() = launch {
        lifecycleEvents.send(this@execute)
    }

    fun SessionCommand.StreamCommand.execute() = launch {
        streamEvents.send(this@execute)
    }

    fun SessionCommand.VideoEventsCommand.execute() = launch {
        transferEvents.send(this@execute)
    }

    fun MediaCommand.execute() = launch {
        stateEvents.send(this@execute)
    }
}
