/*
 * Extension helpers that move a ViewPager2 by fake drags. fakeDrag animates a pixel distance and
 * feeds it to the pager frame by frame, fakeDragDelayed jumps to a page and then drags one page
 * after a delay, and resetPager clears the adapter.
 */
package app.ui.ids

import android.animation.ValueAnimator
import androidx.core.animation.doOnEnd
import androidx.core.animation.doOnStart
import androidx.viewpager2.widget.ViewPager2

/**
 * Drags the pager by [repeatCount] pages, forward or back, over [delay] ms as a user's swipe
 * would; [action] hears true when the drag starts and false when it ends.
 */
fun ViewPager2.fakeDrag(isForward: Boolean, delay: Long, repeatCount: Int, action: (Boolean) -> Unit) {
    var dragged = 0f
    ValueAnimator.ofFloat(0f, width.toFloat() * repeatCount).apply {
        duration = delay
        addUpdateListener {
            val value = it.animatedValue as Float
            // fakeDragBy takes a step, so only the change since the last frame is passed, negative
            // when going forward; with width 1080 and repeatCount 1, the animator runs from 0 to
            // 1080.
            if (isFakeDragging) fakeDragBy(if (isForward) dragged - value else value - dragged)
            dragged = value
        }
        doOnStart {
            beginFakeDrag()
            action(true)
        }
        doOnEnd {
            if (isFakeDragging) endFakeDrag()
            action(false)
        }
    }.start()
}

/**
 * After [delayed] ms the pager drags one page on from [initPage] (forward when [isRunning]), a
 * hint that the pages can be swiped; not while another drag (to a new captions page) runs.
 */
fun ViewPager2.fakeDragDelayed(isRunning: Boolean, delayed: Long, initPage: Int, action: (Boolean) -> Unit) {
    postDelayed({
        if (isFakeDragging) return@postDelayed
        // Jumping without animation makes the drag start exactly from initPage.
        setCurrentItem(initPage, false)
        fakeDrag(isRunning, FAKE_DRAG_MILLIS, 1, action)
    }, delayed)
}

/**
 * Drops the pages the pager showed before it is set up again.
 */
fun ViewPager2.resetPager() {
    adapter = null
}

private const val FAKE_DRAG_MILLIS = 500L
