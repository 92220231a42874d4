package com.opentok.android

/** A stream of the stand-in as a session would receive it, for tests that need no publisher. */
fun testStream(name: String): Stream = Stream(name, true, false)

/**
 * How many sessions of the id are connected in this process: the stand-in's sessions outlive a
 * test, so a test that connects waits for them to leave.
 */
fun connectedSessions(sessionId: String): Int {
    val connected = Session::class.java.getDeclaredField("CONNECTED").apply { isAccessible = true }.get(null) as Map<*, *>
    return (connected[sessionId] as List<*>?)?.size ?: 0
}
