/*
 * An image button that overlays a filled circle showing a number whenever its counter is above
 * zero. The constructor reads the label colours and text size from styled attributes, then
 * precomputes the baseline offset used to centre the digits. setCounterValue invalidates only on a
 * real change, and onDraw paints the badge after the normal button content.
 */
package com.lorvotix.seltarix.main.ui.buttons;

import androidx.appcompat.widget.AppCompatImageButton;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.math.MathKt;
import com.lorvotix.seltarix.R;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ButtonPolls extends AppCompatImageButton {
   public final TextPaint textPaint;
   public final float textBaselineOffset;
   public final int textColor;
   public final int backgroundColor;
   public final float padding;
   public int counterValue;

   public final int getCounterValue() {
      return this.counterValue;
   }

   public final void setCounterValue(int counterValue) {
      if (this.counterValue != counterValue) {
         this.counterValue = counterValue;
         this.invalidate();
      }
   }

   @Override
   public void onDraw(@NotNull Canvas canvas) {
      super.onDraw(canvas);
      if (this.counterValue > 0) {
         this.drawCounterBadge(canvas);
      }

   }

   public final void drawCounterBadge(Canvas canvas) {
      // With 14 sp text and 4 dp padding at density 1, the radius is 7 + 4 = 11 px and the centre
      // sits 11 + 6 = 17 px left of the right edge, at half the height.
      float radius = this.textPaint.getTextSize() / 2 + this.padding;
      float x = this.getMeasuredWidth() - radius - MathKt.roundToInt(TypedValue.applyDimension(1, 6, Resources.getSystem().getDisplayMetrics()));
      float y = this.getMeasuredHeight() / 2.0F;
      // One TextPaint draws both the circle and the digits, so its colour is switched before each
      // call and this order matters.
      this.textPaint.setColor(this.backgroundColor);
      canvas.drawOval(x - radius, y - radius, x + radius, y + radius, this.textPaint);
      this.textPaint.setColor(this.textColor);
      // Align.CENTER centres the digits on x, and textBaselineOffset puts their vertical middle on
      // y.
      canvas.drawText(String.valueOf(this.counterValue), x, y + this.textBaselineOffset, this.textPaint);
   }

   public ButtonPolls(@NotNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      this.textPaint = new TextPaint(1);
      this.padding = TypedValue.applyDimension(1, 4.0F, Resources.getSystem().getDisplayMetrics());
      Resources.Theme theme = context.getTheme();
      TypedArray a = theme.obtainStyledAttributes(attrs, R.styleable.ButtonPolls, defStyleAttr, 0);
      // The text colour defaults to -1 (opaque white) and the background to -65536 (opaque red);
      // the text size defaults to 14 sp.
      this.textColor = a.getColor(R.styleable.ButtonPolls_bp_labelTextColor, -1);
      this.backgroundColor = a.getColor(R.styleable.ButtonPolls_bp_labelBackgroundColor, -65536);
      float textSize = a.getDimension(R.styleable.ButtonPolls_bp_labelTextSize, TypedValue.applyDimension(2, 14.0F, Resources.getSystem().getDisplayMetrics()));
      this.textPaint.setTextSize(textSize);
      a.recycle();
      this.textPaint.setFakeBoldText(true);
      this.textPaint.setTextAlign(Paint.Align.CENTER);
      // Computed after the text size is set, because ascent and descent depend on it. With ascent
      // -13 and descent 3, the offset is 16 / 2 - 3 = 5 px below the centre line.
      this.textBaselineOffset = (this.textPaint.descent() - this.textPaint.ascent()) / 2 - this.textPaint.descent();
   }

   public ButtonPolls(Context context, AttributeSet attrs, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
      // Bit 2 of mask drops attrs and bit 4 replaces defStyleAttr with imageButtonStyle. The
      // two-argument constructor passes 4, so its 0 is never used.
      this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? androidx.appcompat.R.attr.imageButtonStyle : defStyleAttr);
   }

   public ButtonPolls(@NotNull Context context, @Nullable AttributeSet attrs) {
      this(context, attrs, 0, 4, null);
   }
}
