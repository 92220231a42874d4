/*
 * Frame layout that turns raw touches into tap, double-tap, long-press and pinch-zoom callbacks.
 * onTouchEvent sends events with more than one pointer to the scale detector and single-pointer
 * events to the gesture detector. On the final pointer-up it clears the multi-touch flag and
 * records when any pinch ended. The tap listener reads scaleInProgress, multiTouch and
 * lastScaleEndTime so that touches belonging to a pinch do not fire taps. The scale listener moves
 * currentScale in fixed steps within the zoom limits and reports the new value through onScale.
 * Each callback is optional and is skipped when null.
 */
package com.lorvotix.seltarix.main.ui;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;
import androidx.core.math.MathUtils;
import kotlin.Unit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.FrameLayout;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class GestureDetectionView extends FrameLayout {
  /**
   * Zoom factor held by this view, starting at 1.0; every pinch step is added to this value, and
   * it can also be replaced directly through setCurrentScaleFactor.
   */
  public float currentScale;
  public float maximumZoomLevel;
  @Nullable
  public Function0<Unit> onDoubleTap;
  @Nullable
  public Function0<Unit> onLongPress;
  @Nullable
  public Function1<? super Float, Unit> onScale;
  @Nullable
  public Function0<Unit> onTap;
  /**
   * When false, the scale listener returns without changing the scale or marking a pinch as
   * running.
   */
  public boolean scaleEnabled;
  public float minimalZoomLevel;
  public final GestureDetector gestureDetector;
  public final ScaleGestureDetector scaleDetector;

  /**
   * Ловит одиночные и двойные тапы и долгое нажатие
   */
  public final GestureDetector.SimpleOnGestureListener tapListener = new GestureDetector.SimpleOnGestureListener() {
    @Override
    public boolean onDoubleTap(@NotNull MotionEvent e) {
      Intrinsics.checkNotNullParameter(e, "e");
      // Skipped while a pinch is running, so a second finger landing during a zoom does not count
      // as a double tap.
      if (!GestureDetectionView.isScaleInProgress(GestureDetectionView.this)) {
        Function0<Unit> global = GestureDetectionView.this.getOnDoubleTap();
        if (global != null)
          global.invoke();
      }
      // Returns true even when no callback runs, so the detector treats the double tap as
      // consumed.
      return true;
    }

    @Override
    public void onLongPress(@NotNull MotionEvent e) {
      Intrinsics.checkNotNullParameter(e, "e");
      super.onLongPress(e);
      if (GestureDetectionView.this.getOnLongPress() != null) {
        // Fires only when a callback is registered, the touch has a single finger and no pinch is
        // in progress.
        if (!GestureDetectionView.isMultiTouch(GestureDetectionView.this)
                && !GestureDetectionView.isScaleInProgress(GestureDetectionView.this)) {
          Function0<Unit> global = GestureDetectionView.this.getOnLongPress();
          if (global != null)
            global.invoke();
        }
      }
    }

    @Override
    public boolean onSingleTapConfirmed(@NotNull MotionEvent e) {
      Intrinsics.checkNotNullParameter(e, "e");
      if (!GestureDetectionView.isScaleInProgress(GestureDetectionView.this)) {
        // Taps within one second of the last pinch end are dropped; a pinch ending at event time
        // 5000 ms and a tap at 5800 ms give 800, which is not over 1000, so onTap is not called.
        if (e.getEventTime() - GestureDetectionView.readLastScaleEndTime(GestureDetectionView.this)
                > 1000L) {
          Function0<Unit> global = GestureDetectionView.this.getOnTap();
          if (global != null)
            global.invoke();
        }
      }
      return true;
    }
  };

  /**
   * Меняет масштаб шагами по 0.1 в пределах минимального и максимального уровня
   */
  public final ScaleGestureDetector.SimpleOnScaleGestureListener scaleListener = new ScaleGestureDetector.SimpleOnScaleGestureListener() {
    @Override
    public boolean onScale(@NotNull ScaleGestureDetector detector) {
      Intrinsics.checkNotNullParameter(detector, "detector");
      if (!GestureDetectionView.this.isScaleEnabled()) {
        // Returning false means the detector does not treat this event as handled, so the factor
        // keeps accumulating from the last handled event.
        return false;
      }
      // Marking the pinch makes the tap handlers ignore input; the flag is cleared only on
      // pointer-up in onTouchEvent.
      GestureDetectionView.writeScaleInProgress(GestureDetectionView.this, true);
      float scaleFactor = detector.getScaleFactor();
      if (scaleFactor != 1.0F) {
        // Only the direction of the finger movement matters, so any spread adds 0.1 and any pinch
        // subtracts 0.1. A factor of exactly 1.0 changes nothing and fires no callback.
        float step = scaleFactor > 1.0F ? 0.1F : -0.1F;
        GestureDetectionView view = GestureDetectionView.this;
        // Clamping keeps the value within the configured range; with the defaults, 3.95 + 0.1
        // becomes 4.0, and 1.0 - 0.1 stays at 1.0.
        GestureDetectionView.writeScaleFactor(view,
                MathUtils.clamp(GestureDetectionView.readScaleFactor(view) + step,
                        GestureDetectionView.this.getMinimalZoomLevel(),
                        GestureDetectionView.this.getMaximumZoomLevel()));
        Function1<Float, Unit> scaleCallback = GestureDetectionView.this.getOnScale();
        if (scaleCallback != null)
          scaleCallback.invoke(GestureDetectionView.readScaleFactor(GestureDetectionView.this));
      }
      // Returning true marks the event as handled, so the next factor is measured from this event
      // rather than accumulated.
      return true;
    }
  };

  public boolean scaleInProgress;
  public boolean multiTouch;
  public long lastScaleEndTime;

  /**
   * Default-argument bridge: bit 2 of mask replaces attrs with null and bit 4 replaces defStyle
   * with 0.
   */
  public GestureDetectionView(Context context, @Nullable AttributeSet attrs, int defStyle, int mask, DefaultConstructorMarker marker) {
    this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyle);
  }

  @Override
  public boolean onTouchEvent(@NotNull MotionEvent event) {
    Intrinsics.checkNotNullParameter(event, "event");
    // With two or more pointers only the scale detector sees the event, so the gesture detector
    // gets no multi-finger input for taps or long presses.
    if (event.getPointerCount() > 1) {
      this.scaleDetector.onTouchEvent(event);
      this.multiTouch = true;
    } else {
      this.gestureDetector.onTouchEvent(event);
    }

    // Action 1 is ACTION_UP, when the last finger lifts; it ends multi-touch and, if a pinch ran,
    // records its end time for the tap cooldown.
    if (event.getAction() == 1) {
      this.multiTouch = false;
      if (this.scaleInProgress) {
        this.lastScaleEndTime = event.getEventTime();
        this.scaleInProgress = false;
      }
    }
    // Every event is consumed, so the remaining events of the gesture keep coming to this view.
    return true;
  }

  public GestureDetectionView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    // Default state: scale 1.0, zoom range 1.0 to 4.0, and scaling enabled.
    this.currentScale = 1.0F;
    this.minimalZoomLevel = 1.0F;
    this.maximumZoomLevel = 4.0F;
    this.scaleEnabled = true;
    // The listeners are field initializers that run right after super, so they already exist when
    // the detectors are built here.
    this.gestureDetector = new GestureDetector(context, (GestureDetector.OnGestureListener)this.tapListener);
    this.scaleDetector = new ScaleGestureDetector(context, (ScaleGestureDetector.OnScaleGestureListener)this.scaleListener);
  }

  public GestureDetectionView(@NotNull Context context, @Nullable AttributeSet attrs) {
    // Mask 4 makes the bridge constructor pass defStyle 0.
    this(context, attrs, 0, 4, null);
  }

  public final boolean isScaleEnabled() {
    return this.scaleEnabled;
  }

  public final float getCurrentScaleFactor() {
    return currentScale;
  }

  @Nullable
  public final Function0<Unit> getOnDoubleTap() {
    return this.onDoubleTap;
  }

  public final float getMinimalZoomLevel() {
    return minimalZoomLevel;
  }

  @Nullable
  public final Function0<Unit> getOnLongPress() {
    return this.onLongPress;
  }

  @Nullable
  public final Function1<Float, Unit> getOnScale() {
    return (Function1<Float, Unit>) this.onScale;
  }

  public final float getMaximumZoomLevel() {
    return maximumZoomLevel;
  }

  @Nullable
  public final Function0<Unit> getOnTap() {
    return onTap;
  }

  public final void setOnTap(@Nullable Function0<Unit> onTap) {
    this.onTap = onTap;
  }

  public final void setMaximumZoomLevel(float maximumZoomLevel) {
    this.maximumZoomLevel = maximumZoomLevel;
  }

  public final void setOnDoubleTap(@Nullable Function0<Unit> onDoubleTap) {
    this.onDoubleTap = onDoubleTap;
  }

  public final void setScaleEnabled(boolean scaleEnabled) {
    this.scaleEnabled = scaleEnabled;
  }

  public final void setMinimalZoomLevel(float minimalZoomLevel) {
    this.minimalZoomLevel = minimalZoomLevel;
  }

  public final void setOnLongPress(@Nullable Function0<Unit> onLongPress) {
    this.onLongPress = onLongPress;
  }

  public final void setOnScale(@Nullable Function1<? super Float, Unit> onScale) {
    this.onScale = onScale;
  }

  /**
   * No clamping happens here; the next pinch step starts from this value and is clamped only then.
   */
  public final void setCurrentScaleFactor(float currentScale) {
    this.currentScale = currentScale;
  }

  /**
   * Static accessors that the anonymous listeners use to read and write this view's gesture state.
   */
  public static final boolean isMultiTouch(GestureDetectionView $this) {
    return $this.multiTouch;
  }

  public static final float readScaleFactor(GestureDetectionView $this) {
    return $this.currentScale;
  }

  public static final long readLastScaleEndTime(GestureDetectionView $this) {
    return $this.lastScaleEndTime;
  }

  public static final boolean isScaleInProgress(GestureDetectionView $this) {
    return $this.scaleInProgress;
  }

  public static final void writeScaleFactor(GestureDetectionView $this, float newFactor) {
    $this.currentScale = newFactor;
  }

  public static final void writeScaleInProgress(GestureDetectionView $this, boolean newProgress) {
    $this.scaleInProgress = newProgress;
  }
}
