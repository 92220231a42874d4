/*
 * An event-loop step that, given a coroutine scope, calls sendToLobby on the speaker connection
 * manager.
 */
package com.lorvotix.seltarix.main.roles.speaker.service

import kotlinx.coroutines.CoroutineScope

internal class SpeakerEventLoopSentToLobby(
    private val manager: SpeakerConnectionManager
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        manager.run { sendToLobby() }
    }
}
