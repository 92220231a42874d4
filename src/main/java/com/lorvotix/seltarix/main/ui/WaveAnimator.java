/*
 * Animates two sine waves for a View. Once posted to the Choreographer, doFrame reposts itself
 * each frame and, while animating is set, runs update and invalidates the view. update advances
 * the phase and steps both amplitudes toward the targets that flatMode selects. It then has
 * fillWavePaths rebuild the two Paths from waveY points, and draw renders those Paths with the two
 * Paints.
 */
package com.lorvotix.seltarix.main.ui;

import kotlin.ranges.RangesKt;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.Choreographer;
import android.view.View;

public final class WaveAnimator implements Choreographer.FrameCallback {
   public final View view;
   public final Paint firstPaint;
   public final Paint secondPaint;
   public final Paint getFirstPaint() {
      return this.firstPaint;
   }

   public final Paint getSecondPaint() {
      return this.secondPaint;
   }

   public final Path firstPath;
   public final Path secondPath;
   public boolean animating;
   public boolean flatMode;
   public final double amplitudeStep = 3.5D;
   public final float phaseStep = 0.009F;
   public int width;
   public int height;
   public double leftAmplitude;
   public double rightAmplitude;
   public double phase;

   public final boolean isAnimating() {
      return this.animating;
   }

   public final void setAnimating(boolean animating) {
      this.animating = animating;
   }

   public final boolean isFlatMode() {
      return this.flatMode;
   }

   public final void setFlatMode(boolean flatMode) {
      this.flatMode = flatMode;
   }

   public final void draw(Canvas canvas) {
      canvas.drawPath(this.firstPath, this.firstPaint);
      canvas.drawPath(this.secondPath, this.secondPaint);
   }

   @Override
   public void doFrame(long l) {
      if (!this.view.isInEditMode()) {
         if (this.animating) {
            this.update();
            this.view.invalidate();
         }

         Choreographer.getInstance().postFrameCallback(this);
      }
   }

   public final void setSize(int width, int height) {
      this.width = width;
      this.height = height;
      this.update();
   }

   public final void update() {
      // The first wave uses phase/1.9 and the second phase/2.8, so the first drifts faster and the
      // two keep sliding past each other.
      this.phase += this.phaseStep;
      if (this.flatMode) {
         if (this.view.isInEditMode()) {
            this.leftAmplitude = AmplitudeMode.FLAT.getAmplitude();
            this.rightAmplitude = AmplitudeMode.FLAT.getAmplitude();
         } else {
            // Each frame moves an amplitude 3.5 toward its target and clamps it there, so a value
            // 10 above FLAT goes to 6.5, then 3, then exactly FLAT.
            this.leftAmplitude = RangesKt.coerceAtLeast(this.leftAmplitude - this.amplitudeStep, AmplitudeMode.FLAT.getAmplitude());
            this.rightAmplitude = RangesKt.coerceAtLeast(this.rightAmplitude - this.amplitudeStep, AmplitudeMode.FLAT.getAmplitude());
         }
      } else {
         if (this.view.isInEditMode()) {
            this.leftAmplitude = AmplitudeMode.HIGH.getAmplitude();
            this.rightAmplitude = AmplitudeMode.LOW.getAmplitude();
         } else {
            this.leftAmplitude = RangesKt.coerceAtMost(this.leftAmplitude + this.amplitudeStep, AmplitudeMode.HIGH.getAmplitude());
            this.rightAmplitude = RangesKt.coerceAtMost(this.rightAmplitude + this.amplitudeStep, AmplitudeMode.LOW.getAmplitude());
         }
      }

      // the second wave is shifted by 160 degrees (8 * PI / 9)
      this.fillWavePaths(this.width, this.height, this.firstPath, this.secondPath, this.phase / 1.9, this.phase / 2.8, 0.0, 2.792526803190927, this.leftAmplitude, this.rightAmplitude);
   }

   public final void fillWavePaths(int width, int height, Path firstPath, Path secondPath, double firstPhase, double secondPhase, double firstOffset, double secondOffset, double firstAmplitude, double secondAmplitude) {
      firstPath.rewind();
      secondPath.rewind();
      int centerY = height / 2;
      // the amplitudes swell and shrink with the phase
      double firstAmp = Math.abs(firstPhase % 3 - 1.5) * firstAmplitude;
      double secondAmp = Math.abs(secondPhase % 3 - 1.5) * secondAmplitude / 2;
      // Each amplitude ends up scaled between 0.25 and 1. The distance term falls from 1.5 at
      // phase 0 to 0 at phase 1.5, so the first wave has 0.25A at phase 0 and full A at 1.5,
      // repeating every 3 units of phase.
      firstAmplitude -= firstAmp / 2;
      secondAmplitude -= secondAmp;
      firstPath.moveTo(0.0F, (float)this.waveY(width, firstPhase, firstOffset, firstAmplitude, centerY, 0));
      secondPath.moveTo(0.0F, (float)this.waveY(width, secondPhase, secondOffset, secondAmplitude, centerY, 0));

      // Points are placed every 10 px, ending at the first multiple of 10 not below width, so the
      // line reaches the right edge: width 95 ends at x = 100.
      for(int x = 10; x < width + 10; x += 10) {
         firstPath.lineTo((float)x, (float)this.waveY(width, firstPhase, firstOffset, firstAmplitude, centerY, x));
         secondPath.lineTo((float)x, (float)this.waveY(width, secondPhase, secondOffset, secondAmplitude, centerY, x));
      }

   }

   public final double waveY(int width, double phase, double offset, double amplitude, int centerY, int x) {
      // x / width spans 0 to 1, so 4π gives two full periods across the width. A growing phase
      // moves the wave toward larger x.
      return Math.sin(((float)x / width - phase) * 4 * Math.PI + offset) * amplitude + centerY;
   }

   public WaveAnimator(View view) {
      this.view = view;
      this.firstPaint = new Paint(1);
      this.secondPaint = new Paint(1);
      this.firstPath = new Path();
      this.secondPath = new Path();
   }
}
