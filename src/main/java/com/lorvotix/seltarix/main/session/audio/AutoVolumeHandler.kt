/*
 * Routes a listener's audio between the source session and the other subscribed sessions by muting
 * subscribers. Level readings and callers post tasks into an unbounded channel. One coroutine on
 * the main dispatcher feeds the tasks in order to AutoVolumeTaskCollector, whose steps are the
 * top-level switch functions below. The subscribers map and channel are shared with that
 * collector, and routing does nothing until a subscriber is added.
 */
package com.lorvotix.seltarix.main.session.audio

import com.lorvotix.seltarix.rtc.integration.SeltarixStreamSubscriber
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.channels.Channel as TaskQueue

/**
 * Auto volume of a listening role: the secondary (interpreted) session is heard while it speaks,
 * and after five seconds of silence the source (floor) session. The role handlers post the tasks;
 * they run one after another on the main thread through [AutoVolumeTaskCollector].
 */
abstract class AutoVolumeHandler(
    sourceSessionId: String,
    private val initialState: Boolean,
    private val scope: CoroutineScope
) {
    enum class Task { SwitchToSecondary, SwitchToSourceDelayed, SwitchToSource, Both, Reset }

    enum class Channel { Source, AwaitSource, Secondary, AwaitBoth, Both }

    /** The source session; a new one re-applies the routing. */
    var sourceSessionId: String by ChangeObserver(sourceSessionId, this)

    /** The subscribers heard, by session id. */
    val subscribers = linkedMapOf<String, SeltarixStreamSubscriber>()

    open var isEnabled: Boolean = false

    var channel: Channel = Channel.Secondary
        internal set

    private var initialApplied = false
    private var secondaryLevel = 0f
    private var muted = false
    /**
     * With unlimited capacity, trySend in post never drops a task for lack of room and never
     * suspends the caller.
     */
    private val tasks = TaskQueue<Task>(TaskQueue.UNLIMITED)

    init {
        scope.launch(Dispatchers.Main) {
            // A single collector is launched once per handler and takes tasks in posting order
            // while scope is active; the ObjectRef gives it one mutable Job slot.
            tasks.receiveAsFlow().collect(AutoVolumeTaskCollector(this@AutoVolumeHandler, Ref.ObjectRef<Job?>()))
        }
    }

    fun scope(): CoroutineScope = scope

    fun post(task: Task) {
        tasks.trySend(task)
    }

    fun runTask(task: Task) = post(task)

    /** Sets [isEnabled] again (the role handlers route on every assignment); the first time to the initial state. */
    fun refresh() {
        // The reassignment matters because isEnabled is open, so a subclass setter runs on each
        // call. Example: with initialState true, the first subscriber sets true; if isEnabled is
        // later set false, the next subscriber keeps false.
        isEnabled = if (initialApplied) isEnabled else initialState
        initialApplied = true
    }

    open fun onSubscriberAdded(subscriber: SeltarixStreamSubscriber) {
        subscribers[subscriber.sessionId] = subscriber
        refresh()
    }

    fun onSubscriberRemoved(sessionId: String) {
        subscribers.remove(sessionId)
    }

    /** The secondary session's level: speech switches to it, silence starts the delayed switch back. */
    fun onAudioLevel(level: Float) {
        // The level is stored before the guard, so isAudioLevelZero reflects the last reading even
        // while auto volume cannot apply.
        secondaryLevel = level
        if (!canApplyAutoVolume()) return
        if (level > 0f) {
            if (channel != Channel.Secondary) post(Task.SwitchToSecondary)
        } else if (channel == Channel.Secondary) {
            // Each zero reading while channel is still Secondary posts another
            // SwitchToSourceDelayed; the repeats stop only once something moves channel off
            // Secondary.
            post(Task.SwitchToSourceDelayed)
        }
    }

    fun setMuted(value: Boolean) {
        // Only records the flag read by isMuted; no subscriber is muted here.
        muted = value
    }

    fun isMuted(): Boolean = muted

    fun isAudioLevelZero(): Boolean = secondaryLevel == 0f

    fun hasActiveSpeaker(): Boolean = !isAudioLevelZero()

    fun sessionIds(): Set<String> = subscribers.keys

    fun hasSourceStream(): Boolean = subscribers.containsKey(sourceSessionId)

    fun hasSecondaryStream(): Boolean = subscribers.keys.any { it != sourceSessionId }

    fun isSourceAvailable(): Boolean = hasSourceStream()

    fun isSecondaryAvailable(): Boolean = hasSecondaryStream()

    /**
     * AwaitSource counts as secondary here, just as AwaitBoth counts as Both in isListeningBoth.
     */
    fun isSecondarySelected(): Boolean = channel == Channel.Secondary || channel == Channel.AwaitSource

    fun isListeningSource(): Boolean = channel == Channel.Source

    fun isListeningSecondary(): Boolean = isSecondarySelected()

    fun isListeningBoth(): Boolean = channel == Channel.Both || channel == Channel.AwaitBoth

    open fun isSwitchAllowed(): Boolean = subscribers.isNotEmpty()

    /**
     * All three conditions are needed: with either stream missing there is nothing to switch
     * between, and onAudioLevel posts nothing.
     */
    open fun canApplyAutoVolume(): Boolean = isEnabled && hasSourceStream() && hasSecondaryStream()

    internal fun applySource() {
        if (!isSwitchAllowed()) return
        // Leaves only the source audible. Unlike applySecondary, it leaves channel unchanged;
        // switchToSource sets it afterwards.
        subscribers.values.forEach { it.setMuted(it.sessionId != sourceSessionId) }
    }

    internal fun applySecondary() {
        if (!isSwitchAllowed()) return
        // This is the reverse of applySource: only the source is muted, so every non-source
        // subscriber is heard together.
        subscribers.values.forEach { it.setMuted(it.sessionId == sourceSessionId) }
        channel = Channel.Secondary
    }
}

internal fun setChannel(handler: AutoVolumeHandler, channel: AutoVolumeHandler.Channel) {
    handler.channel = channel
}

// The collector's steps. Top-level, so that the role handlers' own switchToSource and
// switchToSecondary (which post tasks) stay apart from them.
internal fun AutoVolumeHandler.switchToSecondary() = applySecondary()

/**
 * Makes the source audible but keeps the current channel, whereas switchToSource below also
 * records Source.
 */
internal fun AutoVolumeHandler.switchToMain() = applySource()

internal fun AutoVolumeHandler.switchToSource() {
    applySource()
    channel = AutoVolumeHandler.Channel.Source
}
