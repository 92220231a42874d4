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
      Intrinsics.checkNotNullParameter(context, "context");
      // A mask of 4 defaults only defStyleAttr to 0, while attrs is passed through unchanged.
      this(context, attrs, 0, 4, null);
   }

   // applies the default arguments selected by the bits of defaultsMask
   public WidgetThemableLayout(Context context, AttributeSet attrs, int defStyleAttr, int defaultsMask, DefaultConstructorMarker marker) {
      // Bit 2 resets attrs to null and bit 4 resets defStyleAttr to 0. Context has no default bit.
      if ((defaultsMask & 2) != 0) {
         attrs = null;
      }

      if ((defaultsMask & 4) != 0) {
         defStyleAttr = 0;
      }

      this(context, attrs, defStyleAttr);
   }

   public WidgetThemableLayout(Context context, AttributeSet attrs, int defStyleAttr) {
      Intrinsics.checkNotNullParameter(context, "context");
      super(context, attrs, defStyleAttr);
   }
}
