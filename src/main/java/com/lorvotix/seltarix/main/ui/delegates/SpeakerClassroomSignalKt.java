/*
 * Checks the speaker-screen inputs for null and returns a delegate that receives a stream of
 * signal events, along with handlers for dismissal and forced logout.
 */
package com.lorvotix.seltarix.main.ui.delegates;

import androidx.lifecycle.LiveData;

import kotlin.jvm.internal.Intrinsics;
import app.ui.ids.EventsSignal;
import common.ForceLogoutHandler;
import com.lorvotix.seltarix.main.roles.speaker.StreamingOptionListener;

import com.lorvotix.seltarix.main.roles.speaker.FragmentSpeaker;

public abstract class SpeakerClassroomSignalKt {
    /**
     * The parameter named dismissHandler is typed as a StreamingOptionListener, not as a close
     * handler. Arguments reach the constructor in the order received, and the delegate is returned
     * to the caller.
     */
    public static final SpeakerClassroomSignalDelegate attachSpeakerClassroomSignal(FragmentSpeaker speaker, StreamingOptionListener dismissHandler, ForceLogoutHandler forceLogoutHandler, LiveData<EventsSignal> liveData) {
        Intrinsics.checkNotNullParameter(speaker, "<this>");
        Intrinsics.checkNotNullParameter(dismissHandler, "dismissHandler");
        Intrinsics.checkNotNullParameter(forceLogoutHandler, "forceLogoutHandler");
        Intrinsics.checkNotNullParameter(liveData, "liveData");
        return new SpeakerClassroomSignalDelegate(speaker, dismissHandler, forceLogoutHandler, liveData);
    }
}
