/*
 * Declares only the tracker contract: stream ids are Ints, and callers can read isStarted but not
 * set it.
 */
package app.ui.ids

/**
 * Reports which streams a session listens to, for the event's statistics.
 */
interface StatTracker {
    val isStarted: Boolean

    fun start()

    fun track(id: Int)

    fun unTrack(id: Int)

    fun shutdown()
}
