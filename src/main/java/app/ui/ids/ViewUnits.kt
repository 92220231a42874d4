/*
 * Converts sizes: dp only widens an Int to Float, and toPixels scales by the density of
 * Resources.getSystem, not of any view's context, then rounds to the nearest pixel, e.g.
 * 56.dp.toPixels() at density 2.625 gives 147.
 */
package app.ui.ids

import android.content.res.Resources
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import kotlin.math.roundToInt

/** A size in dp, e.g. 56.dp. */
val Int.dp: Float get() = toFloat()

/** A dp size in whole pixels of the display. */
fun Float.toPixels(): Int =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this, Resources.getSystem().displayMetrics).pixelsToDisplayUnits()

/** A pixel size rounded to whole pixels. */
fun Float.pixelsToDisplayUnits(): Int = roundToInt()

fun ViewGroup.getChild(index: Int): View = getChildAt(index)

/** The same rounding in the function form some callers use. */
@JvmName("toPixelsRounded")
fun toPixels(pixels: Float): Int = pixels.pixelsToDisplayUnits()
