/*
 * Animates a circular reveal that clips the view given to the constructor, growing it from a small
 * circle around one view's center or shrinking it toward another view's center. The public expand
 * and collapse turn two views' global visible rectangles into reveal coordinates. Both paths end
 * in startReveal, which cancels any reveal still running before it starts a new one, so only one
 * animator is tracked in currentAnimator at a time.
 */
package com.lorvotix.seltarix.main.ui

import android.animation.Animator
import android.content.res.Resources
import android.graphics.Rect
import android.util.TypedValue
import android.view.View
import android.view.ViewAnimationUtils
import android.view.ViewTreeObserver
import androidx.interpolator.view.animation.FastOutLinearInInterpolator
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator
import com.lorvotix.seltarix.core.utils.hideView
import kotlin.math.hypot

class Revealer(private val view: View, private val duration: Long = 350L) {

    /**
     * The running reveal, or null once it has ended; startReveal reads it to cancel a reveal that
     * is still in progress.
     */
    private var currentAnimator: Animator? = null

    private fun startReveal(x: Int, y: Int, startRadius: Float, endRadius: Float, onEnd: () -> Unit) {
        // Listeners are removed before cancel because cancelling an Animator also fires
        // onAnimationEnd, which would otherwise run the old onEnd callback and clear this field.
        currentAnimator?.removeAllListeners()
        currentAnimator?.cancel()

        val anim = ViewAnimationUtils.createCircularReveal(view, x, y, startRadius, endRadius)

        anim.duration = duration
        anim.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) = Unit

            override fun onAnimationEnd(animation: Animator) {
                currentAnimator = null
                onEnd()
            }

            override fun onAnimationCancel(animation: Animator) = Unit

            override fun onAnimationRepeat(animation: Animator) = Unit
        })
        // A growing reveal decelerates into place, while a shrinking one accelerates away.
        anim.interpolator = if (startRadius < endRadius) LinearOutSlowInInterpolator() else FastOutLinearInInterpolator()
        currentAnimator = anim
        // Made visible here because expandWithReveal leaves the view INVISIBLE, and the reveal
        // only clips content that is drawn.
        view.visibility = View.VISIBLE
        currentAnimator?.start()
    }

    fun expand(expandFrom: View, expandTo: View, onEnd: () -> Unit) {
        val fromRect = Rect().also { expandFrom.getGlobalVisibleRect(it) }
        val toRect = Rect().also { expandTo.getGlobalVisibleRect(it) }
        val revealX = fromRect.centerX()
        // This works out to fromRect.centerY() minus toRect.top, so y is relative to the top of
        // expandTo. For example, toRect 0..1000 and fromRect 800..900 give 1000 - 100 - 50 = 850.
        // Only y is shifted this way; x stays a global coordinate.
        val revealY = toRect.height() - (toRect.bottom - fromRect.bottom) - fromRect.height() / 2

        expandWithReveal(revealX, revealY, onEnd)
    }

    private fun expandWithReveal(x: Int, y: Int, onEnd: () -> Unit) {
        // Kept hidden until the animation starts, so the full view does not flash on screen before
        // the clipping begins.
        view.visibility = View.INVISIBLE
        if (view.measuredHeight > 0) {
            // The diagonal reaches every corner from any point inside the view; for example, 1080
            // by 1920 gives about 2203.
            val finalRadius = hypot(view.measuredHeight.toDouble(), view.measuredWidth.toDouble()).toFloat()
            startReveal(
                    x,
                    y,
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, Resources.getSystem().displayMetrics),
                    finalRadius,
                    onEnd
            )
        } else {
            // Not measured yet: wait for the first layout pass to know the final radius
            view.viewTreeObserver.addOnGlobalLayoutListener(
                    object : ViewTreeObserver.OnGlobalLayoutListener {
                        override fun onGlobalLayout() {
                            // The listener is removed first so the reveal starts only once, on the
                            // first layout pass.
                            view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                            val finalRadius =
                                    hypot(view.measuredHeight.toDouble(), view.measuredWidth.toDouble()).toFloat()
                            startReveal(
                                    x,
                                    y,
                                    TypedValue.applyDimension(
                                            TypedValue.COMPLEX_UNIT_DIP,
                                            16f,
                                            Resources.getSystem().displayMetrics
                                    ),
                                    finalRadius,
                                    onEnd
                            )
                        }
                    }
            )
        }
    }

    fun collapse(collapseFrom: View, collapseTo: View, onEnd: () -> Unit) {
        val fromRect = Rect().also { collapseFrom.getGlobalVisibleRect(it) }
        val toRect = Rect().also { collapseTo.getGlobalVisibleRect(it) }
        val potentialCollapseBottom = fromRect.bottom
        // This works out to toRect.centerY() minus fromRect.top, the target's center relative to
        // the collapsing area. For example, fromRect 0..1000 and toRect 900..1000 give 1000 - 0 -
        // 50 = 950.
        val collapseRevealY = fromRect.height() - (potentialCollapseBottom - toRect.bottom) - toRect.height() / 2
        collapseWithReveal(toRect.centerX(), collapseRevealY, onEnd)
    }

    private fun collapseWithReveal(x: Int, y: Int, onEnd: () -> Unit) {
        // Uses the current measured size with no wait for layout, so the view must already have
        // been laid out, as it is after an expand.
        val finalRadius = hypot(view.measuredHeight.toDouble(), view.measuredWidth.toDouble()).toFloat()
        startReveal(x, y, finalRadius,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, Resources.getSystem().displayMetrics)) {
            // The reveal stops at a 16dp circle rather than zero, so the view is hidden here
            // before the caller's callback runs.
            hideView(view)
            onEnd()
        }
    }
}
