/*
 * Applies a mode value to a view through a new ViewModeHelper on each call; tint and applyTint
 * pass their int straight to setViewMode.
 */
package app.ui.ids;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;

public abstract class ViewTintHelper {
    public static final void setViewMode(View $this$setViewMode, int mode) {
        Intrinsics.checkNotNullParameter($this$setViewMode, "<this>");
        new ViewModeHelper($this$setViewMode).setMode(mode);
    }

    public static final void tint(View view, int resId) {
        setViewMode(view, resId);
    }

    public static final void applyTint(View view, int resId) {
        setViewMode(view, resId);
    }
}
