/*
 * Wires a single speaker language button and a language list to the speaker view model through a
 * delegate built on the spot.
 */
package com.lorvotix.seltarix.main.ui.delegates;

import android.widget.TextView;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

import com.lorvotix.seltarix.main.roles.speaker.FragmentSpeaker;
import com.lorvotix.seltarix.main.roles.speaker.interaction.VmSpeaker;
import com.lorvotix.seltarix.main.ui.languages.LanguageInfo;
import com.lorvotix.seltarix.main.ui.languages.WidgetLanguageList;

public abstract class SpeakerLanguagePickerKt {
    /**
     * Works like the interpreter version but has one button and one selection callback;
     * onPickerShown is still required to be non-null. The delegate receives the button and picker
     * before the fragment and is not kept.
     */
    public static final void attachSpeakerLanguagePicker(FragmentSpeaker speaker, TextView btnInLanguage, WidgetLanguageList picker, VmSpeaker vm, Function1<? super LanguageInfo, Unit> onLangSelected, Function0<Unit> onPickerShown) {
        Intrinsics.checkNotNullParameter(speaker, "<this>");
        Intrinsics.checkNotNullParameter(btnInLanguage, "btnInLanguage");
        Intrinsics.checkNotNullParameter(picker, "picker");
        Intrinsics.checkNotNullParameter(vm, "vm");
        Intrinsics.checkNotNullParameter(onLangSelected, "onLangSelected");
        Intrinsics.checkNotNullParameter(onPickerShown, "onPickerShown");
        new SpeakerLanguagePickerDelegate(btnInLanguage, picker, speaker, vm, onLangSelected, onPickerShown);
    }
}
