package com.lorvotix.seltarix.main.ui.delegates;

import androidx.lifecycle.LiveData;

import app.ui.ids.Checks;
import app.ui.ids.EventsSignal;
import common.ForceLogoutHandler;
import common.SignalDismissHandler;

import com.lorvotix.seltarix.main.roles.speaker.FragmentSpeaker;

/**
 * Creates and returns a speaker signal delegate. It is driven by the given signal live data and
 * uses separate dismiss and force-logout handlers.
 */
public abstract class SpeakerClassroomSignalKt {
    public static final SpeakerClassroomSignalDelegate attachSpeakerClassroomSignal(FragmentSpeaker speaker, SignalDismissHandler dismissHandler, ForceLogoutHandler forceLogoutHandler, LiveData<EventsSignal> liveData) {
        Checks.checkNotNullParameter(speaker, "<this>");
        Checks.checkNotNullParameter(dismissHandler, "dismissHandler");
        Checks.checkNotNullParameter(forceLogoutHandler, "forceLogoutHandler");
        Checks.checkNotNullParameter(liveData, "liveData");
        return new SpeakerClassroomSignalDelegate(speaker, dismissHandler, forceLogoutHandler, liveData);
    }
}
