/*
 * Checks its inputs for null, then builds the delegate that joins an audience language button, a
 * language list, a session view model and a selection callback.
 */
package com.lorvotix.seltarix.main.ui.delegates;

import app.ui.ids.BaseSessionFragment;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

import com.lorvotix.seltarix.main.session.BaseVmListenableSession;
import com.lorvotix.seltarix.main.ui.languages.LanguageInfo;
import com.lorvotix.seltarix.main.ui.languages.WidgetLanguageList;
import com.lorvotix.seltarix.main.ui.views.CompactButtonView;

public abstract class AudienceLanguagePickerKt {
    /**
     * Every argument is null-checked first, so a null throws before any delegate exists. The new
     * delegate is neither stored nor returned, so whatever it does must begin in its constructor,
     * and the caller gets no handle to it.
     */
    public static final void attachAudienceLanguagePicker(BaseSessionFragment fragment, CompactButtonView btnInLanguage, WidgetLanguageList picker, BaseVmListenableSession<?> vm, Function1<? super LanguageInfo, Unit> onLangSelected) {
        Intrinsics.checkNotNullParameter(fragment, "<this>");
        Intrinsics.checkNotNullParameter(btnInLanguage, "btnInLanguage");
        Intrinsics.checkNotNullParameter(picker, "picker");
        Intrinsics.checkNotNullParameter(vm, "vm");
        Intrinsics.checkNotNullParameter(onLangSelected, "onLangSelected");
        new AudienceLanguagePickerDelegate(btnInLanguage, picker, fragment, vm, onLangSelected);
    }
}
