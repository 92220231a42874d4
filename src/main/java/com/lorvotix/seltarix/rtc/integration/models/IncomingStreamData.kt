/*
 * Sealed event type that tells whether a stream arrived or went away, and carries the affected
 * stream.
 */
package com.lorvotix.seltarix.rtc.integration.models

import com.lorvotix.seltarix.rtc.integration.SeltarixStream

sealed class IncomingStreamData {
    data class Received(val stream: SeltarixStream) : IncomingStreamData()
    data class Dropped(val stream: SeltarixStream) : IncomingStreamData()
}
