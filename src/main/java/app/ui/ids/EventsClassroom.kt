/*
 * Models the classroom-mode signals about the speaker's hand and the host, and the state the
 * speaker's screen shows for them. Two extension functions translate signals into screen state:
 * toConnectionState maps each hand signal to a ConnectionState, and toHostState maps each host
 * signal to a HostState with an optional message from resources. Both whens are exhaustive over
 * sealed classes, so a new subclass fails to compile until it is mapped.
 */
package app.ui.ids

import android.content.Context
import com.lorvotix.seltarix.R

/**
 * The speaker's raised hand in classroom mode, as the hand signals sent to the host report it.
 */
sealed class EventsClassroom {
    object Idle : EventsClassroom()
    object HandRaised : EventsClassroom()
    object HandLowered : EventsClassroom()

    // The hand signal could not be delivered.
    object Failed : EventsClassroom()
}

/**
 * The host of a classroom event: present or not, and whether the host stopped the speaker's
 * streaming.
 */
sealed class EventsHost {
    object HostEntered : EventsHost()
    object HostLeft : EventsHost()
    object StreamingStopped : EventsHost()
}

/**
 * Classroom state of the speaker's screen: whether the speaker may stream (Ready) and where the
 * raised hand stands.
 */
sealed class ConnectionState {
    object Ready : ConnectionState()
    object NotReady : ConnectionState()
    object Idle : ConnectionState()
    object Waiting : ConnectionState()
    object Failed : ConnectionState()
}

/**
 * Host presence as the speaker's screen shows it, with the message to show (null: none).
 */
data class HostState(val isHostPresent: Boolean, val message: String?)

fun EventsClassroom.toConnectionState(): ConnectionState = when (this) {
    /**
     * A lowered hand and one never raised look the same to the screen, since both map to Idle;
     * Ready and NotReady never come from this mapping.
     */
    EventsClassroom.Idle, EventsClassroom.HandLowered -> ConnectionState.Idle
    EventsClassroom.HandRaised -> ConnectionState.Waiting
    EventsClassroom.Failed -> ConnectionState.Failed
}

fun EventsHost.toHostState(context: Context): HostState = when (this) {
    EventsHost.HostEntered -> HostState(true, null)
    EventsHost.HostLeft -> HostState(false, context.getString(R.string.classroom_need_wait_for_host))
    // Stopped streaming keeps the host counted as present with no message, just like HostEntered;
    // only HostLeft reads a string, so the context is used for that case alone.
    EventsHost.StreamingStopped -> HostState(true, null)
}
