/*
 * Turns a Drawable into a Bitmap of a requested size and config. createBitmap reuses or scales a
 * BitmapDrawable's own bitmap when the config allows, and otherwise renders the drawable onto a
 * new bitmap. createBitmapDefaults first replaces the arguments flagged in a bit mask, then
 * delegates to createBitmap.
 */
package app.ui.ids;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public abstract class BitmapUtil {
    public static final Bitmap createBitmap(Drawable drawable, int width, int height, Bitmap.Config config) {
        if (drawable instanceof BitmapDrawable) {
            if (((BitmapDrawable) drawable).getBitmap() == null) {
                throw new IllegalArgumentException("bitmap is null");
            }

            // A null config accepts any bitmap config. When the size also matches, the drawable's
            // own bitmap object is returned, so the caller shares it with the drawable.
            if (config == null || ((BitmapDrawable) drawable).getBitmap().getConfig() == config) {
                if (width == ((BitmapDrawable) drawable).getBitmap().getWidth() && height == ((BitmapDrawable) drawable).getBitmap().getHeight()) {
                    return ((BitmapDrawable) drawable).getBitmap();
                }

                return Bitmap.createScaledBitmap(((BitmapDrawable) drawable).getBitmap(), width, height, true);
            }
        }

        // The bounds are saved so the drawable can be stretched to 0,0,width,height for drawing
        // and then put back as they were.
        Rect bounds = drawable.getBounds();
        int left = bounds.left;
        int top = bounds.top;
        int right = bounds.right;
        int bottom = bounds.bottom;
        Bitmap bitmap;
        if (config == null) {
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        } else {
            bitmap = Bitmap.createBitmap(width, height, config);
        }
        drawable.setBounds(0, 0, width, height);
        drawable.draw(new Canvas(bitmap));
        drawable.setBounds(left, top, right, bottom);
        return bitmap;
    }

    // Fills in the intrinsic size and a null config for each bit set in the mask.
    public static Bitmap createBitmapDefaults(Drawable drawable, int width, int height, Bitmap.Config config, int mask, Object marker) {
        // Example: mask 3 takes both sizes from the drawable's intrinsic size and keeps the given
        // config. Mask 4 alone keeps width and height and, through the null config, draws with
        // ARGB_8888.
        if ((mask & 1) != 0) {
            width = drawable.getIntrinsicWidth();
        }

        if ((mask & 2) != 0) {
            height = drawable.getIntrinsicHeight();
        }

        if ((mask & 4) != 0) {
            config = null;
        }

        return createBitmap(drawable, width, height, config);
    }
}
