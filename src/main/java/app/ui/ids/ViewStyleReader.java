/*
 * Base for classes that resolve colors, dimensions and drawables for a view. The constructor
 * captures the context, its resources and the attribute set, and each helper resolves one resource
 * or theme attribute on demand.
 */
package app.ui.ids;

import androidx.core.content.ContextCompat;

import com.lorvotix.seltarix.R;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;

public abstract class ViewStyleReader {

    public Context context;
    public Resources resources;
    public AttributeSet attributes;

    public ViewStyleReader(Context context, AttributeSet attributes) {
        this.context = context;
        this.resources = context.getResources();
        this.attributes = attributes;
    }

    public final int getStyledColor(int resId) {
        TypedValue typedValue = new TypedValue();
        TypedArray a = context.obtainStyledAttributes(typedValue.data, new int[] { resId });
        // Returns 0 when the attribute has no color value; the typed array is recycled before the
        // value is returned.
        int color = a.getColor(0, 0);
        a.recycle();
        return color;
    }

    public final int getColor(int resId) {
        return ContextCompat.getColor(context, resId);
    }

    public final int getDimensionPixelSize(int resId) {
        // Resources converts the dimension to whole pixels by rounding, and a nonzero size never
        // drops below one pixel.
        return resources.getDimensionPixelSize(resId);
    }

    public final Drawable getDrawable(int resId) {
        return ContextCompat.getDrawable(context, resId);
    }

    public final int getColorAccent() {
        // colorAccent is a theme attribute rather than a color resource, so it goes through the
        // styled lookup instead of getColor.
        return getStyledColor(R.attr.colorAccent);
    }

    public final Drawable getDrawableCompat(int id) {
        // Performs the same lookup as getDrawable.
        return ContextCompat.getDrawable(context, id);
    }
}
