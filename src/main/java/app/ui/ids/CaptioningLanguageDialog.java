/*
 * Each of the three DialogBuilder callbacks posts an empty fragment result under its own key,
 * ending in OK, CANCEL or CANCELED, so a listener on those keys learns which callback fired.
 */
package app.ui.ids;

import kotlin.jvm.internal.DefaultConstructorMarker;

import androidx.fragment.app.FragmentKt;

import kotlin.jvm.internal.Intrinsics;

import android.os.Bundle;

import org.jetbrains.annotations.NotNull;

public final class CaptioningLanguageDialog extends DialogBuilder {
    @NotNull
    public static final Companion Companion = new Companion(null);

    @Override
    public void onCancelPressed() {
        Bundle bundle = Bundle.EMPTY;
        // Bundle.EMPTY carries no data; the key alone is the signal.
        Intrinsics.checkNotNullExpressionValue(bundle, "EMPTY");
        FragmentKt.setFragmentResult(this, "DialogUpdateCaptioningLanguageCommon_CANCEL", bundle);
    }

    @Override
    public void onDismissedByUser() {
        Bundle bundle = Bundle.EMPTY;
        Intrinsics.checkNotNullExpressionValue(bundle, "EMPTY");
        FragmentKt.setFragmentResult(this, "DialogUpdateCaptioningLanguageCommon_CANCELED", bundle);
    }

    @Override
    public void onOkPressed() {
        Bundle bundle = Bundle.EMPTY;
        Intrinsics.checkNotNullExpressionValue(bundle, "EMPTY");
        FragmentKt.setFragmentResult(this, "DialogUpdateCaptioningLanguageCommon_OK", bundle);
    }

    /**
     * Holds no members; the marker constructor only forwards to the no-argument one.
     */
    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
