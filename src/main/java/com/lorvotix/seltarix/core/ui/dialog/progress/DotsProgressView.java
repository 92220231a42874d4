/*
 * Draws a row of round dots with one highlighted dot that fades in and then steps back and forth
 * across the row. The constructor reads sizes, count and colors from XML attributes and builds two
 * paints and a frame callback; onMeasure sizes the view from them, onSizeChanged fills dotCenters,
 * and onDraw paints every dot plus the current one. The callback runs only while the view is
 * attached: onAttachedToWindow posts it, it reposts itself each frame, and onDetachedFromWindow
 * removes it.
 */
package com.lorvotix.seltarix.core.ui.dialog.progress;

import androidx.core.content.ContextCompat;
import com.lorvotix.seltarix.R;
import kotlin.math.MathKt;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Choreographer;
import android.view.View;

import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class DotsProgressView extends View {
    public final Paint normalPaint;
    public final Paint highlightPaint;
    public final float dotSize;
    public final float dotSpacing;
    public final int dotCount;
    public final int normalColor;
    public final int highlightedColor;
    /**
     * Interleaved x,y pairs, so dot i sits at indexes 2i and 2i+1; every value stays zero until
     * onSizeChanged runs.
     */
    public final float[] dotCenters;
    public int currentDot;
    public final Choreographer.FrameCallback frameCallback;

    public DotsProgressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.normalPaint = new Paint(1);
        this.highlightPaint = new Paint(1);
        // Missing attributes fall back to 4 and 8 scaled by screen density for size and spacing, 8
        // dots, and the two color resources.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DotsProgressView, defStyle, 0);
        this.dotSize = a.getDimension(R.styleable.DotsProgressView_dotSizeNormal, TypedValue.applyDimension(1, 4.0f, Resources.getSystem().getDisplayMetrics()));
        this.dotSpacing = a.getDimension(R.styleable.DotsProgressView_dotSpaceBetweenSize, TypedValue.applyDimension(1, 8.0f, Resources.getSystem().getDisplayMetrics()));
        this.dotCount = a.getInteger(R.styleable.DotsProgressView_dotCount, 8);
        this.normalColor = a.getColor(R.styleable.DotsProgressView_dotColorNormal, ContextCompat.getColor(context, R.color.color_dot_progress_normal));
        this.highlightedColor = a.getColor(R.styleable.DotsProgressView_dotHighlightedColor, ContextCompat.getColor(context, R.color.color_dot_progress_highlighted));
        a.recycle();
        this.dotCenters = new float[this.dotCount * 2];
        Paint normal = this.normalPaint;
        normal.setColor(this.normalColor);
        // A round-capped stroke as wide as dotSize turns each drawn point into a circle of
        // diameter dotSize.
        normal.setStyle(Paint.Style.STROKE);
        normal.setStrokeCap(Paint.Cap.ROUND);
        normal.setStrokeWidth(this.dotSize);
        Paint highlight = this.highlightPaint;
        highlight.setColor(this.highlightedColor);
        highlight.setStyle(Paint.Style.STROKE);
        highlight.setStrokeCap(Paint.Cap.ROUND);
        highlight.setStrokeWidth(this.dotSize);
        this.frameCallback = new Choreographer.FrameCallback() {
            public long lastFrameTime;
            // Fade amount for the current dot, grown by progressStep until it passes 1, so each
            // dot takes about twenty accepted frames.
            public float progress;
            public final long frameIntervalNanos = 24;
            public final float progressStep = 0.05f;
            public boolean reversing;

            // Interpolates between two ARGB colors with the RGB channels blended in gamma 2.2 space.
            public final int blendColor(float progress, int startColor, int endColor) {
                // Alpha is mixed linearly, while color channels are raised to 2.2, mixed, and
                // raised to 1/2.2 again; black to white at 0.5 gives 0.5 to the power 1/2.2, about
                // 0.73, so a channel of 186 rather than 128.
                float startA = ((startColor >> 24) & 255) / 255.0f;
                float startR = (float) Math.pow(((startColor >> 16) & 255) / 255.0f, 2.2d);
                float startG = (float) Math.pow(((startColor >> 8) & 255) / 255.0f, 2.2d);
                float startB = (float) Math.pow((startColor & 255) / 255.0f, 2.2d);
                float endA = ((endColor >> 24) & 255) / 255.0f;
                float endR = (float) Math.pow(((endColor >> 16) & 255) / 255.0f, 2.2d);
                float endG = (float) Math.pow(((endColor >> 8) & 255) / 255.0f, 2.2d);
                float endB = (float) Math.pow((endColor & 255) / 255.0f, 2.2d);
                float outR = (float) Math.pow(startR + ((endR - startR) * progress), 0.45454545454545453d);
                float outG = (float) Math.pow(startG + ((endG - startG) * progress), 0.45454545454545453d);
                float outB = (float) Math.pow(startB + ((endB - startB) * progress), 0.45454545454545453d);
                float outR2 = outR * 255.0f;
                float outG2 = outG * 255.0f;
                float outB2 = outB * 255.0f;
                return (MathKt.roundToInt((startA + ((endA - startA) * progress)) * 255.0f) << 24) | (MathKt.roundToInt(outR2) << 16) | (MathKt.roundToInt(outG2) << 8) | MathKt.roundToInt(outB2);
            }

            // Fades the highlight in on the current dot, then moves it one step, bouncing at both ends.
            @Override
            public void doFrame(long frameTimeNanos) {
                long timeSinceLastFrame = frameTimeNanos - this.lastFrameTime;
                // The interval is read as milliseconds, so the fade advances at most once every 24
                // ms; lastFrameTime starts at 0, so the first frame always passes.
                if (timeSinceLastFrame > TimeUnit.MILLISECONDS.toNanos(this.frameIntervalNanos)) {
                    this.lastFrameTime = frameTimeNanos;
                    highlightPaint.setColor(blendColor(this.progress, normalColor, highlightedColor));
                    this.progress += this.progressStep;
                    if (this.progress > 1.0f) {
                        this.progress = 0.0f;
                        highlightPaint.setColor(normalPaint.getColor());
                        // For 8 dots the highlight visits 0, 1 through 7, 6 down to 0, then 1
                        // upward again: stepping past either end flips reversing and jumps two
                        // back inside the row.
                        if (this.reversing) {
                            currentDot = currentDot + 1;
                            if (currentDot >= dotCount) {
                                this.reversing = false;
                                currentDot = currentDot - 2;
                            }
                        } else {
                            currentDot = currentDot - 1;
                            if (currentDot < 0) {
                                this.reversing = true;
                                currentDot = currentDot + 2;
                            }
                        }
                    }
                    DotsProgressView.this.invalidate();
                }
                // Reposting even on frames that were skipped keeps the loop alive until
                // onDetachedFromWindow removes it.
                Choreographer.getInstance().postFrameCallback(this);
            }
        };
    }

    public DotsProgressView(@NotNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override // android.view.View
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        Choreographer.getInstance().postFrameCallback(this.frameCallback);
    }

    @Override // android.view.View
    public void onDetachedFromWindow() {
        Choreographer.getInstance().removeFrameCallback(this.frameCallback);
        super.onDetachedFromWindow();
    }

    @Override // android.view.View
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The current dot is drawn a second time on top of the row with the highlight paint.
        canvas.drawPoints(this.dotCenters, this.normalPaint);
        canvas.drawPoint(this.dotCenters[this.currentDot * 2], this.dotCenters[(this.currentDot * 2) + 1], this.highlightPaint);
    }

    @Override // android.view.View
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width covers dots, gaps, padding and one extra dotSize: 8 dots of 4 px with 8 px gaps
        // and no padding give 32 + 56 + 4 = 92. The incoming measure specs are not consulted.
        int desiredWidth = MathKt.roundToInt((this.dotSize * this.dotCount) + (this.dotSpacing * (this.dotCount - 1)) + getPaddingStart() + getPaddingEnd() + this.dotSize);
        int desiredHeight = (int) this.dotSize;
        super.onMeasure(View.MeasureSpec.makeMeasureSpec(desiredWidth, 1073741824), View.MeasureSpec.makeMeasureSpec(desiredHeight + getPaddingTop() + getPaddingBottom(), 1073741824));
    }

    @Override // android.view.View
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        float radius = this.dotSize / 2.0f;
        int i = 0;
        int inx = 0;
        int iny = 1;
        int count = this.dotCount;
        while (i < count) {
            float[] centers = this.dotCenters;
            // Dot i is centered at paddingStart + dotSize + i * (dotSpacing + dotSize), so the
            // last of those 8 dots is centered at 88; y is half the full height, padding included.
            centers[inx] = getPaddingStart() + radius + (i * (this.dotSpacing + this.dotSize)) + (this.dotSize / 2.0f);
            centers[iny] = h / 2.0f;
            inx += 2;
            iny += 2;
            i++;
        }
    }
}
