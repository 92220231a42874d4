package com.lorvotix.seltarix.main.ui.delegates;

import android.widget.TextView;

import common.Callback0;
import common.Callback1;
import app.ui.ids.Checks;
import common.NoResult;

import com.lorvotix.seltarix.main.roles.interpreter.FragmentInterpreter;
import com.lorvotix.seltarix.main.roles.interpreter.interaction.VmInterpreter;
import com.lorvotix.seltarix.main.ui.languages.LanguageInfo;
import com.lorvotix.seltarix.main.ui.languages.WidgetLanguageList;

/**
 * Builds the interpreter picker delegate. It has separate incoming and outgoing language buttons
 * and callbacks, plus a callback for when the picker is shown.
 */
public abstract class InterpreterLanguagePickerKt {
    /**
     * Every argument must be non-null. The incoming and outgoing callbacks are distinct parameters
     * and must not be swapped.
     */
    public static final void attachInterpreterLanguagePicker(FragmentInterpreter interpreter, TextView btnInLanguage, TextView btnOutLanguage, WidgetLanguageList picker, VmInterpreter vm, Callback1<? super LanguageInfo, NoResult> onIncomingLangSelected, Callback1<? super LanguageInfo, NoResult> onOutgoingLangSelected, Callback0<NoResult> onPickerShown) {
        Checks.checkNotNullParameter(interpreter, "<this>");
        Checks.checkNotNullParameter(btnInLanguage, "btnInLanguage");
        Checks.checkNotNullParameter(btnOutLanguage, "btnOutLanguage");
        Checks.checkNotNullParameter(picker, "picker");
        Checks.checkNotNullParameter(vm, "vm");
        Checks.checkNotNullParameter(onIncomingLangSelected, "onIncomingLangSelected");
        Checks.checkNotNullParameter(onOutgoingLangSelected, "onOutgoingLangSelected");
        Checks.checkNotNullParameter(onPickerShown, "onPickerShown");
        // The delegate's argument order differs from this method's: the buttons and picker come
        // first, then the fragment.
        new InterpreterLanguagePickerDelegate(btnInLanguage, btnOutLanguage, picker, interpreter, vm, onIncomingLangSelected, onOutgoingLangSelected, onPickerShown);
    }
}
