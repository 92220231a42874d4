package com.lorvotix.seltarix.main.roles.speaker.service

import com.lorvotix.seltarix.rtc.integration.models.IncomingSignal
import kotlin.jvm.internal.Ref
import common.Logger

/**
 * While the counter is above zero, a moderator streaming signal is handled as sent with the host
 * present.
 */
internal class SpeakerEventLoopSignalCollector(
    private val counter: Ref.IntRef,
    private val manager: SpeakerConnectionManager
) : suspend (IncomingSignal) -> Unit {

    override suspend fun invoke(it: IncomingSignal) {
        Logger.log("Signal received: $it. Update UI.")

        if (it is IncomingSignal.ModeratorAllowOrDisallowStreaming && counter.element > 0){
            manager.run { handleSignal(it.copy(hostPresent = true)) }
        } else {
            manager.run { handleSignal(it) }
        }
    }
}
