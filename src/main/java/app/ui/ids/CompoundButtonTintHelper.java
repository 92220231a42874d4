/*
 * Keeps a compound button's button-drawable tint list and blending mode, with flags that record
 * whether each was set, and pushes them onto the drawable. Each setter stores its value, raises
 * its flag and applies at once. applyTint wraps and mutates the current button drawable, tints it,
 * syncs its state and installs it back on the view. loadFromAttributes chooses the button drawable
 * from XML, preferring the compat attribute over the framework one, and routes any tint and mode
 * through CompoundButtonCompat.
 */
package app.ui.ids;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.DrawableUtils;
import androidx.appcompat.widget.TintTypedArray;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.ViewCompat;
import androidx.core.widget.CompoundButtonCompat;

import com.lorvotix.seltarix.R;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.CompoundButton;

public class CompoundButtonTintHelper {

    public final CompoundButton view;
    public ColorStateList buttonTintList = null;
    public PorterDuff.Mode buttonTintMode = null;
    /**
     * The flags are separate from the values because null is a valid tint: after
     * setButtonTintList(null) the flag is true, so the null list is still applied.
     */
    public boolean hasButtonTint = false;
    public boolean hasButtonTintMode = false;

    public CompoundButtonTintHelper(final CompoundButton view) {
        this.view = view;
    }

    public void applyTint() {
        // Nothing happens when the view has no button drawable or when neither tint nor mode was
        // ever set, so an untinted drawable is left as it was.
        final Drawable drawableIfKnown = CompoundButtonCompat.getButtonDrawable(view);
        if (drawableIfKnown != null && (hasButtonTint || hasButtonTintMode)) {
            // Mutating the wrapped drawable keeps the tint from reaching other views that share
            // the same drawable resource.
            Drawable drawable = DrawableCompat.wrap(drawableIfKnown).mutate();

            if (hasButtonTint) {
                DrawableCompat.setTintList(drawable, buttonTintList);
            }
            if (hasButtonTintMode) {
                DrawableCompat.setTintMode(drawable, buttonTintMode);
            }

            // A stateful drawable gets the view's current state, so its tint list resolves at once
            // rather than at the next state change.
            if (drawable.isStateful()) {
                drawable.setState(view.getDrawableState());
            }
            view.setButtonDrawable(drawable);
        }
    }

    public void loadFromAttributes(AttributeSet attrs, int defStyleAttr) {
        final Context context = view.getContext();
        TintTypedArray a = TintTypedArray.obtainStyledAttributes(
                context, attrs, R.styleable.CompoundButton, defStyleAttr, 0);
        // Records the resolved attributes on the view for layout inspection tools.
        ViewCompat.saveAttributeDataForStyleable(view, view.getContext(),
                R.styleable.CompoundButton, attrs, a.getWrappedTypeArray(), defStyleAttr, 0);
        try {

            boolean didSetButtonDrawable = false;
            if (a.hasValue(R.styleable.CompoundButton_buttonCompat)) {
                // First try to obtain a drawable from the compound API value
                final int resourceId = a.getResourceId(
                        R.styleable.CompoundButton_buttonCompat, 0);
                // A zero id means the attribute held no resource reference. If loading throws
                // NotFoundException, the flag stays false and the framework attribute is tried
                // next.
                if (resourceId != 0) {
                    try {
                        view.setButtonDrawable(AppCompatResources.getDrawable(view.getContext(),
                                resourceId));
                        // Remember that we successfully set a compound drawable
                        didSetButtonDrawable = true;
                    } catch (Resources.NotFoundException nfe) {
                        // ignore
                    }
                }
            }

            // If we didn't set the compound drawable, fallback to the framework's button drawable
            if (!didSetButtonDrawable &&
                    a.hasValue(R.styleable.CompoundButton_android_button)) {
                final int resourceId = a.getResourceId(
                        R.styleable.CompoundButton_android_button, 0);
                if (resourceId != 0) {
                    view.setButtonDrawable(AppCompatResources.getDrawable(
                            view.getContext(), resourceId));
                }
            }

            if (a.hasValue(R.styleable.CompoundButton_buttonTint)) {
                CompoundButtonCompat.setButtonTintList(view,
                        a.getColorStateList(R.styleable.CompoundButton_buttonTint));
            }

            if (a.hasValue(R.styleable.CompoundButton_buttonTintMode)) {
                CompoundButtonCompat.setButtonTintMode(view,
                        DrawableUtils.parseTintMode(
                                a.getInt(R.styleable.CompoundButton_buttonTintMode, -1), null));
            }
        } finally {
            // Recycling in finally returns the typed array even if a lookup above throws.
            a.recycle();
        }
    }

    /**
     * Starts false, so the first guarded call applies the tint.
     */
    public boolean skipNextApply;

    // Applies the tint only on every other call.
    public void applyGuarded() {
        if (skipNextApply) {
            skipNextApply = false;
        } else {
            skipNextApply = true;
            applyTint();
        }
    }


    public void setButtonTintList(ColorStateList tint) {
        this.buttonTintList = tint;
        this.hasButtonTint = true;
        applyTint();
    }

    public void setButtonTintMode(PorterDuff.Mode tintMode) {
        this.buttonTintMode = tintMode;
        this.hasButtonTintMode = true;
        applyTint();
    }

    public ColorStateList getButtonTintList() {
        return buttonTintList;
    }

    public PorterDuff.Mode getButtonTintMode() {
        return buttonTintMode;
    }

    public int passThrough(int defValue) {
        return defValue;
    }
}
