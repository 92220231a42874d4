/*
 * Builds and returns the polls delegate for the speaker screen from the view model and a polls
 * widget.
 */
package com.lorvotix.seltarix.main.ui.delegates;

import kotlin.jvm.internal.Intrinsics;
import com.lorvotix.seltarix.main.ui.polls.WidgetPolls;

import com.lorvotix.seltarix.main.roles.speaker.FragmentSpeaker;
import com.lorvotix.seltarix.main.roles.speaker.interaction.VmSpeaker;

public abstract class SpeakerPollsSignalKt {
    /**
     * The signal stream is read from the view model once, here, and handed over alongside the view
     * model itself. Only the three parameters are null-checked; the stream is derived, not passed
     * in.
     */
    public static final SpeakerPollsSignalDelegate attachSpeakerPollsSignal(FragmentSpeaker speaker, VmSpeaker viewModel, WidgetPolls widgetPolls) {
        Intrinsics.checkNotNullParameter(speaker, "<this>");
        Intrinsics.checkNotNullParameter(viewModel, "viewModel");
        Intrinsics.checkNotNullParameter(widgetPolls, "widgetPolls");
        return new SpeakerPollsSignalDelegate(speaker, viewModel.getSignalsLiveData(), viewModel, widgetPolls);
    }
}
