/*
 * AppCompat text view that adds no behaviour of its own; its constructors only choose attrs and a
 * default style before handing off to AppCompatTextView.
 */
package com.lorvotix.seltarix.main.ui;

import androidx.appcompat.widget.AppCompatTextView;
import kotlin.jvm.internal.DefaultConstructorMarker;

import android.content.Context;
import android.util.AttributeSet;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class TextViewVideoStreamTitle extends AppCompatTextView {
  public TextViewVideoStreamTitle(Context context, AttributeSet attrs, int defStyle, int mask, DefaultConstructorMarker marker) {
    // Bit 2 of mask replaces attrs with null, and bit 4 substitutes the platform textViewStyle
    // attribute as the default style.
    this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? android.R.attr.textViewStyle : defStyle);
  }

  public TextViewVideoStreamTitle(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  public TextViewVideoStreamTitle(@NotNull Context context, @Nullable AttributeSet attrs) {
    // Mask 4 makes the two-argument form use textViewStyle instead of the 0 passed here.
    this(context, attrs, 0, 4, null);
  }
}
