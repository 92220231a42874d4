/*
 * A MaterialRadioButton that slides its start compound drawable inward so the drawable, its gap
 * and the text sit centred as a group. Each measure pass recomputes the shift from the measured
 * width, and the drawable is reapplied only when the shift changes.
 */
package com.lorvotix.seltarix.main.ui.buttons;

import kotlin.jvm.internal.DefaultConstructorMarker;
import androidx.core.widget.TextViewCompat;
import androidx.core.view.ViewCompat;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.google.android.material.radiobutton.MaterialRadioButton;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class RadioButtonWithCenterDrawable extends MaterialRadioButton {
   public int centerOffset;

   public final boolean isRtl() {
      return ViewCompat.getLayoutDirection(this) == 1;
   }

   @Override
   public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
      Drawable startDrawable = this.getCompoundDrawablesRelative()[0];
      if (startDrawable != null) {
         Paint paint = this.getPaint();
         String text = this.getText().toString();
         int textWidth = (int)paint.measureText(text);
         int intrinsicDrawableWidth = startDrawable.getIntrinsicWidth();
         // Half the space left after the text, both paddings, the drawable and its gap. For
         // example, width 300, text 100, paddings 16 each, drawable 24 and gap 8 give (300 - 100 -
         // 16 - 24 - 8 - 16) / 2 = 68 px.
         int leftOffset = (this.getMeasuredWidth() - textWidth - ViewCompat.getPaddingStart(this) - intrinsicDrawableWidth - this.getCompoundDrawablePadding() - ViewCompat.getPaddingEnd(this)) / 2;
         if (this.isRtl()) {
            // In RTL the start drawable sits on the right, so it must move left instead.
            leftOffset = -leftOffset;
         }

         // Only a changed offset is applied, which avoids redundant drawable updates on repeated
         // measure passes.
         if (this.centerOffset != leftOffset) {
            this.centerOffset = leftOffset;
            this.placeStartDrawable(startDrawable, leftOffset);
         }
      }

   }

   public final void placeStartDrawable(Drawable drawable, int offset) {
      Drawable mutatedDrawable = drawable.mutate();
      // setCompoundDrawablesRelative keeps the bounds set here, unlike its WithIntrinsicBounds
      // variant, so the offset survives.
      mutatedDrawable.setBounds(offset, 0, mutatedDrawable.getIntrinsicWidth() + offset, mutatedDrawable.getIntrinsicHeight());
      TextViewCompat.setCompoundDrawablesRelative(this, mutatedDrawable, null, null, null);
   }

   public RadioButtonWithCenterDrawable(@NotNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
   }

   public RadioButtonWithCenterDrawable(Context context, AttributeSet attrs, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
      // Bit 2 of mask drops attrs and bit 4 substitutes radioButtonStyle. The two-argument
      // constructor passes 4, so its 0 is ignored.
      this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? android.R.attr.radioButtonStyle : defStyleAttr);
   }

   public RadioButtonWithCenterDrawable(@NotNull Context context, @Nullable AttributeSet attrs) {
      this(context, attrs, 0, 4, null);
   }
}
