package app.ui.ids;

import android.widget.TextView;

public abstract class TextViewStyles {

    public static final void applyStyle(TextView $this$applyStyle, int resId) {
        Checks.checkNotNull($this$applyStyle, "<this>");
        new TextAppearanceApplier($this$applyStyle).apply(resId);
    }
}
