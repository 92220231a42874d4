/*
 * Helpers that apply a text appearance resource to a TextView through TextAppearanceApplier.
 * applyTint and applyTextColor behave exactly like applyStyle.
 */
package app.ui.ids;

import kotlin.jvm.internal.Intrinsics;

import android.widget.TextView;

public abstract class TextViewStyles {

    public static final void applyStyle(TextView $this$applyStyle, int resId) {
        // Throws when the view is null, before any applier is created.
        Intrinsics.checkNotNull($this$applyStyle, "<this>");
        new TextAppearanceApplier($this$applyStyle).apply(resId);
    }

    public static final void applyTint(TextView view, int resId) {
        applyStyle(view, resId);
    }

    public static final void applyTextColor(TextView view, int resId) {
        applyStyle(view, resId);
    }
}
