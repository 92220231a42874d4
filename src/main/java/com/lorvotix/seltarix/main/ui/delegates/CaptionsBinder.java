/*
 * Creates a back-press callback from the fragment, view model, widgets and room, and registers it
 * with the hosting activity's dispatcher.
 */
package com.lorvotix.seltarix.main.ui.delegates;

import androidx.activity.OnBackPressedCallback;
import app.ui.ids.BaseSessionFragment;
import kotlin.jvm.internal.Intrinsics;

import com.lorvotix.seltarix.datastore.models.ModelRoom;
import com.lorvotix.seltarix.main.session.BaseVmSession;
import com.lorvotix.seltarix.main.ui.languages.WidgetLanguageList;
import com.lorvotix.seltarix.main.ui.settings.WidgetSettings;

public abstract class CaptionsBinder {
    /**
     * settings and room skip the null checks, so they may arrive null. requireActivity and
     * getViewLifecycleOwner throw if the fragment is detached or has no view, so call this only
     * after the view exists.
     */
    public static final OnBackPressedCallback attachBackPressDelegate(BaseSessionFragment fragment, BaseVmSession<?> vm, WidgetSettings settings, WidgetLanguageList widgetLanguageList, ModelRoom room) {
        Intrinsics.checkNotNullParameter(fragment, "<this>");
        Intrinsics.checkNotNullParameter(vm, "vm");
        Intrinsics.checkNotNullParameter(widgetLanguageList, "widgetLanguageList");
        BackPressDelegate backPressDelegate = new BackPressDelegate(fragment, vm, settings, widgetLanguageList, room);
        // Tying the callback to the view lifecycle removes it when that view is destroyed;
        // returning it lets callers enable or disable it.
        fragment.requireActivity().getOnBackPressedDispatcher().addCallback(fragment.getViewLifecycleOwner(), backPressDelegate);
        return backPressDelegate;
    }
}
