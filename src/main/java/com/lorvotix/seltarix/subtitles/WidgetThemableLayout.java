/*
 * Defines a LinearLayout subclass that adds nothing beyond construction. The two-argument
 * constructor chains through the defaults-mask constructor to the three-argument one, which passes
 * all arguments to LinearLayout.
 */
package com.lorvotix.seltarix.subtitles;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class WidgetThemableLayout extends LinearLayout {
   public WidgetThemableLayout(@NotNull Context context, @Nullable AttributeSet attrs) {
      this(context, attrs, 0, 4, null);
      Intrinsics.checkNotNullParameter(context, "context");
   }

   // applies the default arguments selected by the bits of defaultsMask
   public WidgetThemableLayout(Context context, AttributeSet attrs, int defStyleAttr, int defaultsMask, DefaultConstructorMarker marker) {
      // Bit 2 swaps attrs for null and bit 4 swaps defStyleAttr for 0. The two-argument
      // constructor passes 4, so attrs are kept and defStyleAttr becomes 0.
      this(context, (defaultsMask & 2) != 0 ? null : attrs, (defaultsMask & 4) != 0 ? 0 : defStyleAttr);
   }

   public WidgetThemableLayout(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      Intrinsics.checkNotNullParameter(context, "context");
   }
}
