package com.lorvotix.seltarix.main.ui.delegates;

import android.widget.TextView;

import common.Callback0;
import common.Callback1;
import app.ui.ids.Checks;
import common.NoResult;

import com.lorvotix.seltarix.main.roles.speaker.FragmentSpeaker;
import com.lorvotix.seltarix.main.roles.speaker.interaction.VmSpeaker;
import com.lorvotix.seltarix.main.ui.languages.LanguageInfo;
import com.lorvotix.seltarix.main.ui.languages.WidgetLanguageList;

/**
 * Builds the speaker language picker delegate, with a single incoming language button. All
 * arguments must be non-null.
 */
public abstract class SpeakerLanguagePickerKt {
    public static final void attachSpeakerLanguagePicker(FragmentSpeaker speaker, TextView btnInLanguage, WidgetLanguageList picker, VmSpeaker vm, Callback1<? super LanguageInfo, NoResult> onLangSelected, Callback0<NoResult> onPickerShown) {
        Checks.checkNotNullParameter(speaker, "<this>");
        Checks.checkNotNullParameter(btnInLanguage, "btnInLanguage");
        Checks.checkNotNullParameter(picker, "picker");
        Checks.checkNotNullParameter(vm, "vm");
        Checks.checkNotNullParameter(onLangSelected, "onLangSelected");
        Checks.checkNotNullParameter(onPickerShown, "onPickerShown");
        // The delegate is not stored or returned, so the caller keeps no handle to it.
        new SpeakerLanguagePickerDelegate(btnInLanguage, picker, speaker, vm, onLangSelected, onPickerShown);
    }
}
