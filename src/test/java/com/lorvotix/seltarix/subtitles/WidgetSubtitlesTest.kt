/*
 * Drives the subtitle widget with synthetic two-finger MotionEvents. It checks that pinching
 * scales the text on a 0.5 step within limits, that the end of each pinch is reported once, and
 * that a pinch never counts as a tap.
 */
package com.lorvotix.seltarix.subtitles

import android.os.SystemClock
import android.view.ContextThemeWrapper
import android.view.MotionEvent
import com.lorvotix.seltarix.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class WidgetSubtitlesTest {
    private val widget = WidgetSubtitles(ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme))

    /**
     * Plays a whole pinch: one finger goes down, then a second, then evenly spaced moves take the
     * gap from fromSpan to toSpan, then both fingers lift.
     */
    private fun pinch(fromSpan: Float, toSpan: Float, steps: Int) {
        val t = SystemClock.uptimeMillis()
        val props = Array(2) { MotionEvent.PointerProperties().apply { id = it; toolType = MotionEvent.TOOL_TYPE_FINGER } }
        // Pointer 0 sits at 500 - span/2 and pointer 1 at 500 + span/2, so span is the distance
        // between them. For example, span 200 puts the fingers at 400 and 600. All events share
        // one timestamp, and single-finger events pass count 1.
        fun event(action: Int, span: Float, count: Int = 2) = MotionEvent.obtain(t, t, action, count, props,
            Array(2) { MotionEvent.PointerCoords().apply { x = 500f + (if (it == 0) -span else span) / 2; y = 500f } },
            0, 0, 1f, 1f, 0, 0, 0, 0)
        widget.onTouchEvent(event(MotionEvent.ACTION_DOWN, fromSpan, 1))
        // The pointer index shifted into the action marks pointer 1 as the finger that went down
        // or up.
        widget.onTouchEvent(event(MotionEvent.ACTION_POINTER_DOWN or (1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT), fromSpan))
        for (i in 1..steps) widget.onTouchEvent(event(MotionEvent.ACTION_MOVE, fromSpan + (toSpan - fromSpan) * i / steps))
        widget.onTouchEvent(event(MotionEvent.ACTION_POINTER_UP or (1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT), toSpan))
        // With fromSpan, the last finger lifts exactly where the first one went down; the tap test
        // depends on this.
        widget.onTouchEvent(event(MotionEvent.ACTION_UP, fromSpan, 1))
    }

    @Test
    fun pinchSpreadingGrowsTheTextAndPinchingShrinksItWithinTheLimits() {
        var pinchesEnded = 0
        widget.onTextChange = { pinchesEnded++ }
        pinch(200f, 600f, 10)
        val grown = widget.textSize
        // Spreading the fingers from 200 to 600 must grow the size past 25, and the size must stay
        // on a 0.5 grid anchored at 25.
        assertTrue(grown > 25f)
        assertEquals(0f, (grown - 25f) % 0.5f, 0.001f)
        // One callback for the whole pinch, not one per move.
        assertEquals(1, pinchesEnded)

        pinch(600f, 100f, 200)
        // Closing the gap from 600 to 100 over 200 moves drives the size down to the lower limit
        // of 16 and no further.
        assertEquals(16f, widget.textSize, 0.001f)
    }

    @Test
    fun aPinchIsNoTapThoughTheLastFingerLiftsWhereItWentDown() {
        var taps = 0
        widget.onClick = { taps++ }
        pinch(200f, 600f, 10)
        // The final up lands where the down did, yet the pinch must produce no click.
        assertEquals(0, taps)
    }
}
