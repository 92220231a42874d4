/*
 * Scales and fades each page by its distance from the centre: position 0 gives scale 1 and alpha
 * 1, ±0.5 gives 0.95 and 0.75, and anything at or beyond ±1 stays at 0.9 and 0.5.
 */
package app.ui.ids

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs

/**
 * Pages shrink and fade a little as they slide out.
 */
class ZoomPageTransformer : ViewPager2.PageTransformer {
    override fun transformPage(page: View, position: Float) {
        val scale = MIN_SCALE + (1 - MIN_SCALE) * (1 - abs(position).coerceAtMost(1f))
        page.scaleX = scale
        page.scaleY = scale
        page.alpha = MIN_ALPHA + (1 - MIN_ALPHA) * (1 - abs(position).coerceAtMost(1f))
    }

    private companion object {
        const val MIN_SCALE = 0.9f
        const val MIN_ALPHA = 0.5f
    }
}
