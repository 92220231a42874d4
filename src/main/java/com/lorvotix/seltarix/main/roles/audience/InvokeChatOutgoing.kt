/*
 * Function object that passes outgoing chat data, which may be null, on to the session's outgoing
 * chat handler.
 */
package com.lorvotix.seltarix.main.roles.audience

import com.lorvotix.seltarix.rtc.integration.models.ChatOutgoingData

private class InvokeChatOutgoing(private val session: FragmentAudienceAudioVideoSession) : (ChatOutgoingData?) -> Unit {
    override fun invoke(data: ChatOutgoingData?) {
        session.onChatOutgoingEvent(data)
    }
}
