/*
 * A LinearLayout with no behaviour of its own beyond its constructors; the two-argument one is the
 * form used when inflating from XML.
 */
package com.lorvotix.seltarix.main.ui.settings;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class RevealLinearLayout extends LinearLayout {
    public RevealLinearLayout(@NotNull Context context, @Nullable AttributeSet attrs) {
        // Mask 4 marks defStyleAttr as defaulted, so the three-argument constructor gets 0
        // whatever value was passed, while attrs passes through because the 2 bit is clear.
        this(context, attrs, 0, 4, (DefaultConstructorMarker)null);
    }

    public RevealLinearLayout(Context context, AttributeSet attrs, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    public RevealLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Intrinsics.checkNotNullParameter(context, "context");
    }
}
