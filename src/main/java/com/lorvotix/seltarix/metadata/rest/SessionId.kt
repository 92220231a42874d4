/*
 * Wraps a session id as text; SessionId(42) and SessionId("42") hold the same string and are
 * equal.
 */
package com.lorvotix.seltarix.metadata.rest

import kotlinx.serialization.Serializable

/**
 * An rtc session, by its number or its stream session id.
 */
@Serializable
@JvmInline
value class SessionId(val sessionId: String) {
    constructor(id: Int) : this(id.toString())
}
