/*
 * A FrameLayout whose constructors only forward to the parent.
 */
package com.lorvotix.seltarix.authorization.ui;

import kotlin.jvm.internal.DefaultConstructorMarker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ShapedFrameLayout extends FrameLayout {

    // Bits in mask mark parameters that take their default value
    public ShapedFrameLayout(Context context, AttributeSet attrs, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        // Bit 2 replaces attrs with null and bit 4 replaces defStyleAttr with 0; for example, mask
        // 6 gives (context, null, 0).
        this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    public ShapedFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ShapedFrameLayout(@NotNull Context context, @Nullable AttributeSet attrs) {
        // Mask 4 keeps the given attrs and forces defStyleAttr to 0, so the 0 passed in here is
        // ignored.
        this(context, attrs, 0, 4, (DefaultConstructorMarker)null);
    }
}
