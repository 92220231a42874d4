/*
 * Test helpers that read the private static CONNECTED map and the per-session publishers and
 * subscribers lists of this package's Session through reflection. They count connected sessions,
 * fake a speaker's audio level, print who hears which stream, and track the streams a session
 * receives by name. Session changes this state on the main thread, so the helpers are meant to run
 * there.
 */
package com.opentok.android

/** A stream of the stand-in as a session would receive it, for tests that need no publisher. */
fun testStream(name: String): Stream = Stream(name, true, false)

/**
 * How many sessions of the id are connected in this process: the stand-in's sessions outlive a
 * test, so a test that connects waits for them to leave.
 */
fun connectedSessions(sessionId: String): Int = (connected()[sessionId] as List<*>?)?.size ?: 0

/**
 * Field.get returns the live static map, not a copy, so later connects and disconnects show
 * through it.
 */
private fun connected() = Session::class.java.getDeclaredField("CONNECTED").apply { isAccessible = true }.get(null) as Map<*, *>

/**
 * What the stand-in has no media for: someone speaks at the level into every stream published in
 * the sessions of the id; their publishers and the subscribers of those streams report it.
 */
@Suppress("UNCHECKED_CAST")
fun speak(sessionId: String, level: Float) {
    val connected = connected()
    // When no session of the id is connected, speak does nothing.
    val sessions = connected[sessionId] as List<Session>? ?: return
    // Reads a private list field of one session by name; the cast is unchecked.
    fun <T> Session.list(name: String) = Session::class.java.getDeclaredField(name).apply { isAccessible = true }.get(this) as List<T>
    val publishers = sessions.flatMap { it.list<PublisherKit>("publishers") }
    // Listeners are called at once on the calling thread, not posted to the main looper.
    publishers.forEach { it.audioLevelListener?.onAudioLevelUpdated(it, level) }
    val streams = publishers.map { it.stream }
    // Searches the subscribers of every session of every id, matching streams by identity.
    connected.values.flatMap { it as List<Session> }.flatMap { it.list<SubscriberKit>("subscribers") }
        .filter { it.stream in streams }
        .forEach { it.audioLevelListener?.onAudioLevelUpdated(it, level) }
}

/** For the start command: the sessions connected in this process, with what each one subscribes to. */
@Suppress("UNCHECKED_CAST")
fun describeSessions(): String = connected().entries.joinToString("\n") { (id, sessions) ->
    "  $id: " + (sessions as List<Session>).joinToString("; ") { s ->
        val subscribers = Session::class.java.getDeclaredField("subscribers").apply { isAccessible = true }.get(s) as List<SubscriberKit>
        "connection" + subscribers.joinToString("") { " (hears ${it.stream.name}: audio ${it.subscribeToAudio}, video ${it.subscribeToVideo})" }
    }
}

/** The streams the session receives, by name, as they come and go. */
fun Session.receivedStreams(): MutableMap<String, Stream> = java.util.Collections.synchronizedMap(mutableMapOf<String, Stream>()).also { streams ->
    setSessionListener(object : Session.SessionListener {
        override fun onConnected(session: Session) = Unit
        override fun onDisconnected(session: Session) = Unit
        override fun onStreamReceived(session: Session, stream: Stream) { streams[stream.name] = stream }
        override fun onStreamDropped(session: Session, stream: Stream) { streams.remove(stream.name) }
        override fun onError(session: Session, error: OpentokError) = Unit
    })
}
