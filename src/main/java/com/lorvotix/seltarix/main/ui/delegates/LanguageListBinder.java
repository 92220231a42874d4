/*
 * Checks its inputs for null, then builds the delegate that connects a captioning language list to
 * a session view model and a selection callback.
 */
package com.lorvotix.seltarix.main.ui.delegates;

import app.ui.ids.BaseSessionFragment;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

import com.lorvotix.seltarix.main.session.BaseVmListenableSession;
import com.lorvotix.seltarix.main.ui.languages.LanguageInfo;
import com.lorvotix.seltarix.main.ui.languages.WidgetLanguageList;

public abstract class LanguageListBinder {
    /**
     * Unlike the audience picker, this takes no button, only the list. A null throws before
     * construction, and the delegate is discarded, so nothing here can detach it later.
     */
    public static final void attachCaptioningLanguagePicker(BaseSessionFragment fragment, WidgetLanguageList picker, BaseVmListenableSession<?> vm, Function1<? super LanguageInfo, Unit> onLangSelected) {
        Intrinsics.checkNotNullParameter(fragment, "<this>");
        Intrinsics.checkNotNullParameter(picker, "picker");
        Intrinsics.checkNotNullParameter(vm, "vm");
        Intrinsics.checkNotNullParameter(onLangSelected, "onLangSelected");
        new CaptioningLanguagePickerDelegate(picker, fragment, vm, onLangSelected);
    }
}
