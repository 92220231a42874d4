/*
 * Contract for two-way signalling: a caller registers a coroutine SendChannel that receives
 * IncomingSignal values, and sends each OutgoingSignal with a call that returns a
 * SignalSendingResult.
 */
package com.lorvotix.seltarix.signaling.interfaces;

import kotlinx.coroutines.channels.SendChannel;

import com.lorvotix.seltarix.rtc.integration.models.IncomingSignal;
import com.lorvotix.seltarix.rtc.integration.models.OutgoingSignal;
import com.lorvotix.seltarix.rtc.integration.models.SignalSendingResult;

import org.jetbrains.annotations.NotNull;

public interface SignalsMessenger {
    void registerSignalsChannel(@NotNull SendChannel<? super IncomingSignal> channel);

    @NotNull
    SignalSendingResult sendSignal(@NotNull OutgoingSignal outgoingSignal);
}
