/*
 * Turns a subscriber's audio enabled and disabled callbacks into true or false on a channel,
 * ignoring disconnect and reconnect.
 */
package com.lorvotix.seltarix.rtc.integration

import com.opentok.android.SubscriberKit
import kotlinx.coroutines.channels.SendChannel

class AudioEnabledListener(private val channel: SendChannel<Boolean>) : SubscriberKit.StreamListener {
    override fun onDisconnected(subscriberKit: SubscriberKit) = Unit
    override fun onReconnected(subscriberKit: SubscriberKit) = Unit
    override fun onAudioDisabled(subscriberKit: SubscriberKit) {
        // Non-blocking send; a failed send is ignored.
        channel.trySend(false)
    }

    override fun onAudioEnabled(subscriberKit: SubscriberKit) {
        channel.trySend(true)
    }
}
