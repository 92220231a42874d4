/*
 * Null-checks a fragment, a stream of session events and a close handler, then builds and returns
 * the progress delegate from them.
 */
package com.lorvotix.seltarix.main.ui.delegates;

import androidx.lifecycle.LiveData;

import app.ui.ids.BaseSessionFragment;
import kotlin.jvm.internal.Intrinsics;
import common.SessionCloser;
import app.ui.ids.EventSession;

public abstract class SessionProgressKt {
    /**
     * Unlike the picker helpers, this returns the delegate, so the caller keeps the reference.
     */
    public static final SessionProgressDelegate attachSessionProgress(BaseSessionFragment fragment, LiveData<EventSession> liveData, SessionCloser dismissHandler) {
        Intrinsics.checkNotNullParameter(fragment, "<this>");
        Intrinsics.checkNotNullParameter(liveData, "liveData");
        Intrinsics.checkNotNullParameter(dismissHandler, "dismissHandler");
        return new SessionProgressDelegate(fragment, liveData, dismissHandler);
    }
}
