/*
 * Numeric helpers for transitions. They interpolate linearly between two values, either by a raw
 * fraction or by mapping an input range onto the output. Two more helpers fill a Transition's
 * duration and interpolator from theme attributes, but only when the transition has none set yet.
 */
package app.ui.ids;

import androidx.transition.Transition;
import com.google.android.material.motion.MotionUtils;

import android.animation.TimeInterpolator;
import android.content.Context;
import android.graphics.RectF;

public abstract class InterpolationUtils {

    public static final RectF tempRect = new RectF();

    /**
     * progress is not clamped. 0 gives startValue and 1 gives endValue, while values outside that
     * range extrapolate, for example lerp(10, 20, 1.5) = 25.
     */
    public static float lerp(float startValue, float endValue, float progress) {
        return startValue + (endValue - startValue) * progress;
    }

    public static float interpolate(
            float startValue,
            float endValue,
            float inputRangeStart,
            float inputRangeEnd,
            float inputValue) {
        // Delegates with clampFraction false, so only the range checks below apply.
        return interpolate(
                startValue, endValue, inputRangeStart, inputRangeEnd, inputValue, false);
    }

    public static float interpolate(
            float startValue,
            float endValue,
            float inputRangeStart,
            float inputRangeEnd,
            float inputValue,
            boolean clampFraction) {
        // With clampFraction set, an input outside 0..1 is used directly as the fraction and the
        // input range is not consulted.
        if (clampFraction && (inputValue < 0.0F || inputValue > 1.0F)) {
            return lerp(startValue, endValue, inputValue);
        }
        // Inputs before the range pin to startValue, and inputs after it pin to endValue.
        if (inputValue < inputRangeStart) {
            return startValue;
        }
        if (inputValue > inputRangeEnd) {
            return endValue;
        }
        // Example: output 0..100, input range 0.2..0.6 and input 0.3 give a fraction of 0.1 / 0.4
        // = 0.25, so the result is 25.
        return lerp(
                startValue,
                endValue,
                (inputValue - inputRangeStart) / (inputRangeEnd - inputRangeStart));
    }

    public static boolean applyDurationAttr(Transition builder, Context context, int durationAttrResId) {
        // Check if attr is valid only if we haven't set a value already.
        if (durationAttrResId == 0 || builder.getDuration() != -1) {
            return false;
        }
        // -1 is both the value getDuration reports when no duration is set and the fallback given
        // here, so a theme without the attribute leaves the transition unchanged and the method
        // returns false.
        int duration = MotionUtils.resolveThemeDuration(context, durationAttrResId, -1);
        if (duration != -1) {
            builder.setDuration(duration);
            return true;
        }
        return false;
    }

    public static boolean applyInterpolatorAttr(
            Transition builder, Context context, int interpolatorAttrResId, TimeInterpolator defaultInterpolator) {
        // Check if attr is valid only if we haven't set a value already.
        if (interpolatorAttrResId == 0 || builder.getInterpolator() != null) {
            return false;
        }
        // Sets whatever resolveThemeInterpolator returns, with defaultInterpolator as its
        // fallback, and returns true without checking that result.
        builder.setInterpolator(MotionUtils.resolveThemeInterpolator(context, interpolatorAttrResId, defaultInterpolator));
        return true;
    }
}
