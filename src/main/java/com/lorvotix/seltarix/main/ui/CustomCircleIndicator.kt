/*
 * Draws one oval dot per pager page and dims all but the current one. setViewPager registers a
 * page callback that moves the highlight. Adapter changes rebuild the dots only once the caller
 * registers adapterDataObserver on the adapter, which setViewPager does not do. dotColor is kept
 * across rebuilds, so new dots take the last style.
 */
package com.lorvotix.seltarix.main.ui

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

/**
 * Page dots of a ViewPager2: one dot per page, the current page's dot opaque. The dots follow the
 * pager's adapter through [adapterDataObserver].
 */
class CustomCircleIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    private var viewPager: ViewPager2? = null
    private var dotColor = DEFAULT_COLOR
    /**
     * Converted once at construction with the display density.
     */
    private val dotSize = dp(6f)
    private val dotMargin = dp(4f)

    /** Number of dots, that is of pages when the indicator was last built. */
    val indicatorChildCount: Int
        get() = childCount

    val adapterDataObserver = object : RecyclerView.AdapterDataObserver() {
        override fun onChanged() = createIndicators()

        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = createIndicators()

        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) = createIndicators()
    }

    private val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) = selectIndicator(position)
    }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
    }

    fun setViewPager(pager: ViewPager2) {
        // Removes the callback from any previous pager so that pager stops moving these dots.
        viewPager?.unregisterOnPageChangeCallback(pageChangeCallback)
        viewPager = pager
        pager.registerOnPageChangeCallback(pageChangeCallback)
        createIndicators()
    }

    fun applyDefaultStyle() = applyColor(DEFAULT_COLOR)

    /** Light dots over the video. */
    fun applyFullscreenStyle() = applyColor(Color.WHITE)

    fun setNormalMode() = applyDefaultStyle()

    fun setFullscreenMode() = applyFullscreenStyle()

    private fun createIndicators() {
        removeAllViews()
        // No pager or no adapter gives zero dots.
        val count = viewPager?.adapter?.itemCount ?: 0
        repeat(count) {
            val dot = View(context)
            dot.background = GradientDrawable().apply {
                shape = GradientDrawable.OVAL
                setColor(dotColor)
            }
            addView(dot, LayoutParams(dotSize, dotSize).apply { setMargins(dotMargin, 0, dotMargin, 0) })
        }
        // Applies the highlight again, since every new dot starts opaque.
        selectIndicator(viewPager?.currentItem ?: 0)
    }

    private fun selectIndicator(position: Int) {
        for (i in 0 until childCount) {
            // A position with no dot, such as 3 with three dots, leaves every dot at
            // UNSELECTED_ALPHA.
            getChildAt(i).alpha = if (i == position) 1f else UNSELECTED_ALPHA
        }
    }

    private fun applyColor(color: Int) {
        dotColor = color
        // Recolors the existing dots in place; dots added later take dotColor when they are
        // created.
        for (i in 0 until childCount) {
            (getChildAt(i).background as? GradientDrawable)?.setColor(color)
        }
    }

    /**
     * The result is truncated: 6 dp at density 2.75 is 16.5 and becomes 16 px.
     */
    private fun dp(value: Float): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, resources.displayMetrics).toInt()

    private companion object {
        // The hex literal is a Long in Kotlin, so toInt keeps its 32 bits as an ARGB color int.
        const val DEFAULT_COLOR = 0xFF616161.toInt()
        const val UNSELECTED_ALPHA = 0.4f
    }
}
