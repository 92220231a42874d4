/*
 * Checks its inputs for null and returns a delegate linking a host-state stream on the speaker
 * screen to a sticky message widget, the view-state helper and a presence handler.
 */
package com.lorvotix.seltarix.main.ui.delegates;

import androidx.lifecycle.LiveData;

import kotlin.jvm.internal.Intrinsics;
import app.ui.ids.HostState;
import common.HostPresenceHandler;

import com.lorvotix.seltarix.main.roles.speaker.FragmentSpeaker;
import com.lorvotix.seltarix.main.roles.speaker.SpeakerViewStateDelegate;
import com.lorvotix.seltarix.main.ui.WidgetStreamMessage;

public abstract class SpeakerHostPresenceKt {
    /**
     * All five null checks run first, so any null throws before construction. The widget comes
     * before the view-state helper here and in the constructor call, so the two must not be
     * swapped. The caller holds the returned delegate.
     */
    public static final SpeakerHostPresenceDelegate attachSpeakerHostPresence(FragmentSpeaker speaker, WidgetStreamMessage widgetStickyMessage, SpeakerViewStateDelegate viewStateDelegate, HostPresenceHandler handler, LiveData<HostState> liveData) {
        Intrinsics.checkNotNullParameter(speaker, "<this>");
        Intrinsics.checkNotNullParameter(widgetStickyMessage, "widgetStickyMessage");
        Intrinsics.checkNotNullParameter(viewStateDelegate, "viewStateDelegate");
        Intrinsics.checkNotNullParameter(handler, "handler");
        Intrinsics.checkNotNullParameter(liveData, "liveData");
        return new SpeakerHostPresenceDelegate(speaker, widgetStickyMessage, viewStateDelegate, handler, liveData);
    }
}
