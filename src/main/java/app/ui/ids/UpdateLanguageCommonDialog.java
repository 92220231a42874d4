/*
 * Reports which of three ways this dialog closed by posting an empty Bundle as a fragment result
 * under a distinct key. The OK button, the cancel button and a dismissal by the user each use
 * their own key. Listeners must register for these exact strings, and the results carry no data
 * beyond which key arrived.
 */
package app.ui.ids;

import androidx.fragment.app.FragmentKt;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

import android.os.Bundle;

import org.jetbrains.annotations.NotNull;

public final class UpdateLanguageCommonDialog extends DialogBuilder {
    @NotNull
    public static final UpdateLanguageCommonDialog.Companion Companion = new UpdateLanguageCommonDialog.Companion(null);

    @Override
    public void onOkPressed() {
        Bundle bundle = Bundle.EMPTY;
        Intrinsics.checkNotNullExpressionValue(bundle, "EMPTY");
        FragmentKt.setFragmentResult(this, "DialogUpdateLanguageCommon_OK", bundle);
    }

    @Override
    public void onCancelPressed() {
        Bundle bundle = Bundle.EMPTY;
        Intrinsics.checkNotNullExpressionValue(bundle, "EMPTY");
        // The cancel button posts CANCEL. A dismissal posts CANCELED instead, so a listener
        // registered for one key never receives the other.
        FragmentKt.setFragmentResult(this, "DialogUpdateLanguageCommon_CANCEL", bundle);
    }

    @Override
    public void onDismissedByUser() {
        Bundle bundle = Bundle.EMPTY;
        Intrinsics.checkNotNullExpressionValue(bundle, "EMPTY");
        // A dismissal by the user posts CANCELED, which differs from the cancel button's key. A
        // caller that treats both as cancellation must listen for both keys.
        FragmentKt.setFragmentResult(this, "DialogUpdateLanguageCommon_CANCELED", bundle);
    }

    public static final class Companion {
        public Companion() {}

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
