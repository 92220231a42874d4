/*
 * Simulates a swipe on a ViewPager2 with a value animator and raises its swipe threshold through
 * reflection. animateFakeDrag animates an int from 0 to the pager width and turns each frame's
 * increase into a fakeDragBy call. beginFakeDrag runs on animation start and endFakeDrag on
 * animation end, and dragState reports true before starting and false at the end. enlargeTouchSlop
 * reads a RecyclerView out of the pager and scales an Int field on it.
 */
package app.ui.ids

import kotlin.Unit

import android.animation.Animator
import android.animation.ValueAnimator
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

abstract class PagerDragAnimations {

  companion object {

    /**
     * Fakes a drag across the full width of the pager, reporting the start and
     * the end of the drag through [dragState].
     */
    @JvmStatic
    fun animateFakeDrag(
      v: ViewPager2,
      reverse: Boolean,
      duration: Long,
      dragFactor: Int,
      dragState: (Boolean) -> Unit
    ) {

      val pixelsDrag: ValueAnimator = ValueAnimator.ofInt(0, v.width)
      // Holds the previous frame's value, so each update applies only the new increment and the
      // increments add up to the width times dragFactor.
      var lastValue = 0

      dragState.invoke(true)

      pixelsDrag.addUpdateListener { dragSurface ->
        val currValue = dragSurface.animatedValue as Int
        // Example: width 1000 with frames at 0, 300 and 1000 and dragFactor 2 gives deltas of 600
        // and 1400, 2000 in total, with each delta negated when reverse is set.
        val dragDelta = ((currValue - lastValue).toFloat() * dragFactor).let {
          if (reverse) -it else it
        }

        v.fakeDragBy(dragDelta)

        lastValue = currValue
      }

      pixelsDrag.addListener(object : Animator.AnimatorListener {
        override fun onAnimationCancel(p0: Animator) {}
        override fun onAnimationRepeat(p0: Animator) {}
        override fun onAnimationStart(p0: Animator) {
          v.beginFakeDrag()
        }

        override fun onAnimationEnd(p0: Animator) {
          dragState.invoke(false)
          v.endFakeDrag()
        }
      })

      pixelsDrag.interpolator = AccelerateDecelerateInterpolator()
      pixelsDrag.duration = duration
      pixelsDrag.start()
    }

    /**
     * Multiplies the touch slop of the pager's inner RecyclerView by eight.
     */
    @JvmStatic
    fun enlargeTouchSlop(pager: ViewPager2) {
      // getDeclaredField throws NoSuchFieldException if no field of this name exists.
      val recyclerViewField =
        ViewPager2::class.java.getDeclaredField("w").apply { isAccessible = true }
      val recyclerView = recyclerViewField.get(pager) as RecyclerView

      val touchSlopField = RecyclerView::class.java.getDeclaredField("l0").apply {
        isAccessible = true
      }

      var touchSlop = touchSlopField.get(recyclerView) as Int
      // Each call multiplies the current value again, so a value of 8 becomes 64 and then 512 on a
      // second call.
      touchSlop *= 8
      touchSlopField.set(recyclerView, touchSlop)
    }
  }
}
