/*
 * PopupWindow that reads the overlapAnchor flag and popup background from the PopupWindow
 * styleable at construction. Overlap is handled one of two ways, chosen by the static
 * USE_OVERLAP_ANCHOR: stored locally and applied by shifting the vertical offset in showAsDropDown
 * and update, or handed to PopupWindowCompat. With the flag set to false in the static block, the
 * PopupWindowCompat path is the one taken.
 */
package app.ui.ids;

import androidx.appcompat.R;
import androidx.appcompat.widget.TintTypedArray;
import androidx.core.widget.PopupWindowCompat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.PopupWindow;

public class OverlapAnchorPopupWindow extends PopupWindow {
    /**
     * Consulted only when USE_OVERLAP_ANCHOR is true; otherwise the platform popup holds the
     * setting.
     */
    public boolean overlapAnchor;
    public static final boolean USE_OVERLAP_ANCHOR;

    public OverlapAnchorPopupWindow(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.initAttributes(context, attrs, defStyleAttr, defStyleRes);
    }

    public final void initAttributes(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TintTypedArray a = TintTypedArray.obtainStyledAttributes(context, attrs, R.styleable.PopupWindow, defStyleAttr, defStyleRes);
        // Without the attribute, overlapAnchor keeps its current value instead of being forced to
        // false.
        if (a.hasValue(R.styleable.PopupWindow_overlapAnchor)) {
            boolean overlapAnchorValue = a.getBoolean(R.styleable.PopupWindow_overlapAnchor, false);
            this.setOverlapAnchor(overlapAnchorValue);
        }

        this.setBackgroundDrawable(a.getDrawable(R.styleable.PopupWindow_android_popupBackground));
        // Recycled only after every value is read, since a recycled array must not be read again.
        a.recycle();
    }

    public final void setOverlapAnchor(boolean overlapAnchor) {
        if (USE_OVERLAP_ANCHOR) {
            this.overlapAnchor = overlapAnchor;
        } else {
            PopupWindowCompat.setOverlapAnchor(this, overlapAnchor);
        }

    }

    public void showAsDropDown(View anchor, int xoff, int yoff) {
        if (USE_OVERLAP_ANCHOR && this.overlapAnchor) {
            // Moves the popup up by the anchor's height so it covers the anchor instead of sitting
            // below it; with a 48 px anchor and yoff 0, yoff becomes -48.
            yoff -= anchor.getHeight();
        }

        super.showAsDropDown(anchor, xoff, yoff);
    }

    public void update(View anchor, int xoff, int yoff, int width, int height) {
        if (USE_OVERLAP_ANCHOR && this.overlapAnchor) {
            // Same shift as in showAsDropDown, so updating a shown popup keeps it where showing
            // placed it.
            yoff -= anchor.getHeight();
        }

        super.update(anchor, xoff, yoff, width, height);
    }

    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        if (USE_OVERLAP_ANCHOR && this.overlapAnchor) {
            yoff -= anchor.getHeight();
        }

        super.showAsDropDown(anchor, xoff, yoff, gravity);
    }

    static {
        USE_OVERLAP_ANCHOR = false;
    }
}
