/*
 * Tints surface colours to suggest elevation: an overlay colour is layered over the colour with an
 * alpha that grows with the logarithm of the elevation in dp, plus a faint accent layer. Settings
 * come from theme attributes or from the explicit constructor, and applyOverlayIfSurface only
 * tints when the overlay is enabled and the colour equals the surface colour.
 */
package app.ui.ids;

import androidx.core.graphics.ColorUtils;
import com.google.android.material.R;
import com.google.android.material.color.MaterialColors;
import com.google.android.material.resources.MaterialAttributes;

import android.content.Context;
import android.graphics.Color;

public class ElevationOverlayProvider {
    /**
     * Rounds to 5 out of 255, the alpha given to the accent layer.
     */
    public static final int ACCENT_ALPHA = (int) Math.round(5.1000000000000005D);
    public final boolean overlayEnabled;
    public final int overlayColor;
    public final int accentColor;
    public final int surfaceColor;
    public final float density;

    public ElevationOverlayProvider(Context context) {
        this(MaterialAttributes.resolveBoolean(context, R.attr.elevationOverlayEnabled, false), MaterialColors.getColor(context, R.attr.elevationOverlayColor, 0), MaterialColors.getColor(context, R.attr.elevationOverlayAccentColor, 0), MaterialColors.getColor(context, R.attr.colorSurface, 0), context.getResources().getDisplayMetrics().density);
    }

    public ElevationOverlayProvider(boolean overlayEnabled, int overlayColor, int accentColor, int surfaceColor, float displayDensity) {
        this.overlayEnabled = overlayEnabled;
        this.overlayColor = overlayColor;
        this.accentColor = accentColor;
        this.surfaceColor = surfaceColor;
        this.density = displayDensity;
    }

    public float calculateOverlayAlpha(float elevation) {
        if (!(this.density <= 0.0F) && !(elevation <= 0.0F)) {
            // Pixels to dp. Example: 8 px at density 2 is 4 dp; ln(5) is about 1.609, so (4.5 ×
            // 1.609 + 2) / 100 gives about 0.092.
            float elevationDp = elevation / this.density;
            float alphaRatio = (4.5F * (float)Math.log1p((double)elevationDp) + 2.0F) / 100.0F;
            // Capped at 1 for very large elevations.
            return Math.min(alphaRatio, 1.0F);
        } else {
            // A zero or negative density or elevation means no overlay at all.
            return 0.0F;
        }
    }

    public final boolean isSurfaceColor(int color) {
        // Only the argument's alpha is forced opaque; surfaceColor is compared as stored.
        return ColorUtils.setAlphaComponent(color, 255) == this.surfaceColor;
    }

    public int blendOverlay(int color, float elevation) {
        float overlayAlphaFraction = this.calculateOverlayAlpha(elevation);
        int alpha = Color.alpha(color);
        // Layering works on the opaque colour and the original alpha is restored at the end, so
        // the input's translucency survives.
        color = ColorUtils.setAlphaComponent(color, 255);
        int colorBlended = MaterialColors.layer(color, this.overlayColor, overlayAlphaFraction);
        // The accent layer is skipped when there is no elevation overlay or the accent colour is
        // 0.
        if (overlayAlphaFraction > 0.0F && this.accentColor != 0) {
            int accentBlended = ColorUtils.setAlphaComponent(this.accentColor, ACCENT_ALPHA);
            colorBlended = MaterialColors.layer(colorBlended, accentBlended);
        }

        return ColorUtils.setAlphaComponent(colorBlended, alpha);
    }

    public int applyOverlayIfSurface(int color, float elevation) {
        return this.overlayEnabled && this.isSurfaceColor(color) ? this.blendOverlay(color, elevation) : color;
    }

    public boolean isEnabled() {
        return this.overlayEnabled;
    }
}
