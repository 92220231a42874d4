/*
 * Builds the delegate that ties connection-state updates on the speaker screen to a view-state
 * helper and a message widget, after null-checking all inputs.
 */
package com.lorvotix.seltarix.main.ui.delegates;

import androidx.lifecycle.LiveData;

import kotlin.jvm.internal.Intrinsics;
import app.ui.ids.ConnectionState;

import com.lorvotix.seltarix.main.roles.speaker.FragmentSpeaker;
import com.lorvotix.seltarix.main.roles.speaker.SpeakerViewStateDelegate;
import com.lorvotix.seltarix.main.ui.WidgetStreamMessage;

public abstract class SpeakerClassroomUIKt {
    /**
     * The LiveData is passed on as given and is not observed here. Any subscription is left to the
     * returned delegate, which the caller keeps.
     */
    public static final SpeakerClassroomUIDelegate attachSpeakerClassroomUI(FragmentSpeaker speaker, SpeakerViewStateDelegate viewStateDelegate, WidgetStreamMessage messageWidget, LiveData<ConnectionState> liveData) {
        Intrinsics.checkNotNullParameter(speaker, "<this>");
        Intrinsics.checkNotNullParameter(viewStateDelegate, "viewStateDelegate");
        Intrinsics.checkNotNullParameter(messageWidget, "messageWidget");
        Intrinsics.checkNotNullParameter(liveData, "liveData");
        return new SpeakerClassroomUIDelegate(speaker, viewStateDelegate, messageWidget, liveData);
    }
}
