/*
 * Extends the platform toggle button so its background and compound drawables accept tint lists
 * and blending modes, and so its text settings pass through an emoji helper. The constructor
 * builds one helper per concern and hands each the same attribute set and default style. After
 * that, the framework callbacks for background changes, compound drawable changes and drawable
 * state changes are forwarded to the matching helper. The public tint getters and setters are thin
 * delegates, and the emoji helper is created on first use so it exists whenever text settings
 * reach it.
 */
package app.ui.ids;

import com.lorvotix.seltarix.R;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.widget.ToggleButton;

/**
 * {@link ToggleButton} with support for background tint, compound drawable tint
 * and emoji handling.
 */
public class AppCompatToggleButton extends ToggleButton {

    /**
     * Assigned only after super(...) returns, so any override reached from the superclass
     * constructor still sees null here; that is why the background and state overrides check it
     * before use.
     */
    public final AppCompatBackgroundHelper backgroundTintHelper;
    /**
     * Same timing as the background helper: it is null while the superclass constructor runs, so
     * the compound drawable overrides guard against that.
     */
    public final AppCompatCompoundDrawablesHelper compoundDrawablesTintHelper;
    /**
     * Not final and without an initializer, so a helper created lazily while super(...) is still
     * running is kept rather than reset when the constructor body starts.
     */
    public EmojiTextViewHelper emojiTextViewHelper;

    public AppCompatToggleButton(Context context, AttributeSet attrs) {
        // Uses the platform toggle button style attribute as the default style, so XML inflation
        // starts from the standard toggle appearance before any tint is applied.
        this(context, attrs, android.R.attr.buttonStyleToggle);
    }

    public AppCompatToggleButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        EmojiInit.init(this, getContext());

        backgroundTintHelper = new AppCompatBackgroundHelper(this);
        backgroundTintHelper.loadFromAttributes(attrs, defStyleAttr);

        compoundDrawablesTintHelper = new AppCompatCompoundDrawablesHelper(this);
        compoundDrawablesTintHelper.loadFromAttributes(attrs, defStyleAttr);

        // Goes through the lazy getter because the helper may already exist if the superclass
        // constructor reached setAllCaps or setFilters.
        getEmojiTextViewHelper().loadFromAttributes(attrs, defStyleAttr);
    }

    @Override
    public void setAllCaps(boolean allCaps) {
        super.setAllCaps(allCaps);
        // Mirrors the caps setting into the emoji helper; the getter is used because this can run
        // during super(...), before the constructor body.
        getEmojiTextViewHelper().setAllCaps(allCaps);
    }

    @Override
    public void setBackgroundDrawable(Drawable background) {
        super.setBackgroundDrawable(background);
        if (backgroundTintHelper != null) {
            backgroundTintHelper.onSetBackgroundDrawable(background);
        }
    }

    @Override
    public void setBackgroundResource(int resId) {
        super.setBackgroundResource(resId);
        if (backgroundTintHelper != null) {
            backgroundTintHelper.onSetBackgroundResource(resId);
        }
    }

    @Override
    public void drawableStateChanged() {
        // Runs on every state change, such as checked or pressed, and reapplies both tints so
        // state-dependent tint lists follow the new state.
        super.drawableStateChanged();

        if (backgroundTintHelper != null) {
            backgroundTintHelper.applyBackgroundTint();
        }
        if (compoundDrawablesTintHelper != null) {
            compoundDrawablesTintHelper.applyCompoundDrawablesTint();
        }
    }

    public void setSupportBackgroundTintList(ColorStateList tint) {
        if (backgroundTintHelper != null) {
            backgroundTintHelper.setSupportBackgroundTintList(tint);
        }
    }

    public ColorStateList getSupportBackgroundTintList() {
        // Returns null while the helper is not yet assigned.
        return (backgroundTintHelper != null)
                ? backgroundTintHelper.getSupportBackgroundTintList() : null;
    }

    public void setSupportBackgroundTintMode(PorterDuff.Mode tintMode) {
        if (backgroundTintHelper != null) {
            backgroundTintHelper.setSupportBackgroundTintMode(tintMode);
        }
    }

    public PorterDuff.Mode getSupportBackgroundTintMode() {
        return (backgroundTintHelper != null)
                ? backgroundTintHelper.getSupportBackgroundTintMode() : null;
    }

    @Override
    public void setCompoundDrawables(Drawable left, Drawable top,
                                     Drawable right, Drawable bottom) {
        super.setCompoundDrawables(left, top, right, bottom);

        if (compoundDrawablesTintHelper != null) {
            // Notifies the helper only after the framework has stored the new drawables, so the
            // helper sees the replacements.
            compoundDrawablesTintHelper.onSetCompoundDrawables();
        }
    }

    @Override
    public void setCompoundDrawablesRelative(Drawable start, Drawable top,
                                             Drawable end, Drawable bottom) {
        super.setCompoundDrawablesRelative(start, top, end, bottom);

        if (compoundDrawablesTintHelper != null) {
            compoundDrawablesTintHelper.onSetCompoundDrawables();
        }
    }

    /**
     * Applies a tint to the compound drawables.
     *
     * @param tint the tint to apply
     */
    public void setSupportCompoundDrawablesTintList(ColorStateList tint) {
        // Dereferences the helper without a null check, so this must only be called after
        // construction; the tint is applied immediately instead of waiting for the next state
        // change.
        compoundDrawablesTintHelper.setSupportCompoundDrawablesTintList(tint);
        compoundDrawablesTintHelper.applyCompoundDrawablesTint();
    }

    /**
     * @return the tint applied to the compound drawables
     * @see #setSupportCompoundDrawablesTintList(ColorStateList)
     */
    public ColorStateList getSupportCompoundDrawablesTintList() {
        return compoundDrawablesTintHelper.getSupportCompoundDrawablesTintList();
    }

    /**
     * Specifies the blending mode used to apply the tint specified by
     * {@link #setSupportCompoundDrawablesTintList(ColorStateList)} to the compound
     * drawables.
     *
     * @param tintMode the blending mode used to apply the tint
     */
    public void setSupportCompoundDrawablesTintMode(PorterDuff.Mode tintMode) {
        // Like the tint list setter, this needs a fully constructed view and applies the change at
        // once.
        compoundDrawablesTintHelper.setSupportCompoundDrawablesTintMode(tintMode);
        compoundDrawablesTintHelper.applyCompoundDrawablesTint();
    }

    /**
     * @return the blending mode used to apply the tint to the compound
     * drawables
     * @see #setSupportCompoundDrawablesTintMode(PorterDuff.Mode)
     */
    public PorterDuff.Mode getSupportCompoundDrawablesTintMode() {
        return compoundDrawablesTintHelper.getSupportCompoundDrawablesTintMode();
    }

    /**
     * Sets whether the emoji helper is enabled for this view.
     *
     * @param enabled {@code false} to disable it
     */
    public void setEmojiCompatEnabled(boolean enabled) {
        getEmojiTextViewHelper().setEnabled(enabled);
    }

    @Override
    public void setFilters(InputFilter[] filters) {
        // Every filter array passes through the emoji helper, so the helper can adjust it before
        // the framework stores it.
        super.setFilters(getEmojiTextViewHelper().sanitizeFilters(filters));
    }

    /**
     * Creates the helper on the first call and returns that same instance on every later call.
     */
    private EmojiTextViewHelper getEmojiTextViewHelper() {
        if (emojiTextViewHelper == null) {
            emojiTextViewHelper = new EmojiTextViewHelper(this);
        }
        return emojiTextViewHelper;
    }
}
