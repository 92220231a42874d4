package com.lorvotix.seltarix.main.ui.delegates;

import androidx.lifecycle.LiveData;

import app.ui.ids.Checks;
import common.ClassroomUIEvent;

import com.lorvotix.seltarix.main.roles.speaker.FragmentSpeaker;
import com.lorvotix.seltarix.main.roles.speaker.SpeakerViewStateDelegate;
import com.lorvotix.seltarix.main.ui.WidgetStreamMessage;

/**
 * Creates and returns a speaker classroom UI delegate. It is driven by the given live data of
 * classroom UI events, and all arguments must be non-null.
 */
public abstract class SpeakerClassroomUIKt {
    public static final SpeakerClassroomUIDelegate attachSpeakerClassroomUI(FragmentSpeaker speaker, SpeakerViewStateDelegate viewStateDelegate, WidgetStreamMessage messageWidget, LiveData<ClassroomUIEvent> liveData) {
        Checks.checkNotNullParameter(speaker, "<this>");
        Checks.checkNotNullParameter(viewStateDelegate, "viewStateDelegate");
        Checks.checkNotNullParameter(messageWidget, "messageWidget");
        Checks.checkNotNullParameter(liveData, "liveData");
        return new SpeakerClassroomUIDelegate(speaker, viewStateDelegate, messageWidget, liveData);
    }
}
