package com.opentok.android

/** A stream of the stand-in as a session would receive it, for tests that need no publisher. */
fun testStream(name: String): Stream = Stream(name, true, false)
