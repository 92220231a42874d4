package app.ui.ids;

import kotlin.jvm.internal.Intrinsics;

import android.widget.TextView;

public abstract class TextViewStyles {

    public static final void applyStyle(TextView $this$applyStyle, int resId) {
        Intrinsics.checkNotNull($this$applyStyle, "<this>");
        new TextAppearanceApplier($this$applyStyle).apply(resId);
    }
}
