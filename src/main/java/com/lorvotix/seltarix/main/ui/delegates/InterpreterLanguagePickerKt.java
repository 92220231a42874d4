/*
 * Wires two language buttons, one for the incoming and one for the outgoing language, to one
 * shared language list on the interpreter screen, through a delegate built on the spot.
 */
package com.lorvotix.seltarix.main.ui.delegates;

import android.widget.TextView;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

import com.lorvotix.seltarix.main.roles.interpreter.FragmentInterpreter;
import com.lorvotix.seltarix.main.roles.interpreter.interaction.VmInterpreter;
import com.lorvotix.seltarix.main.ui.languages.LanguageInfo;
import com.lorvotix.seltarix.main.ui.languages.WidgetLanguageList;

public abstract class InterpreterLanguagePickerKt {
    /**
     * All eight arguments are null-checked before construction, so a missing callback fails here
     * rather than on a later click. onPickerShown takes no argument and is separate from the two
     * selection callbacks, which each receive the chosen language.
     */
    public static final void attachInterpreterLanguagePicker(FragmentInterpreter interpreter, TextView btnInLanguage, TextView btnOutLanguage, WidgetLanguageList picker, VmInterpreter vm, Function1<? super LanguageInfo, Unit> onIncomingLangSelected, Function1<? super LanguageInfo, Unit> onOutgoingLangSelected, Function0<Unit> onPickerShown) {
        Intrinsics.checkNotNullParameter(interpreter, "<this>");
        Intrinsics.checkNotNullParameter(btnInLanguage, "btnInLanguage");
        Intrinsics.checkNotNullParameter(btnOutLanguage, "btnOutLanguage");
        Intrinsics.checkNotNullParameter(picker, "picker");
        Intrinsics.checkNotNullParameter(vm, "vm");
        Intrinsics.checkNotNullParameter(onIncomingLangSelected, "onIncomingLangSelected");
        Intrinsics.checkNotNullParameter(onOutgoingLangSelected, "onOutgoingLangSelected");
        Intrinsics.checkNotNullParameter(onPickerShown, "onPickerShown");
        // The constructor takes the buttons and picker ahead of the fragment and view model, an
        // order unlike this method's. The delegate is not kept.
        new InterpreterLanguagePickerDelegate(btnInLanguage, btnOutLanguage, picker, interpreter, vm, onIncomingLangSelected, onOutgoingLangSelected, onPickerShown);
    }
}
