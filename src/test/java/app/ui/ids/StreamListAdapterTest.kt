/*
 * Exercises StreamListAdapter inside a RecyclerView under Robolectric. Streams are pushed with
 * updateStream, and the list is measured and laid out at 400x300 so that item views exist. The
 * assertions read the bound item views. One test checks merging by stream id, the choice between
 * video and wave, and removal; the other checks that a short tap counts as a click and a swipe
 * does not.
 */
package app.ui.ids

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorvotix.seltarix.R
import com.lorvotix.seltarix.rtc.integration.models.StreamDescription
import com.lorvotix.seltarix.main.ui.WaveVisualization
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class StreamListAdapterTest {
    private val context = RuntimeEnvironment.getApplication()
    private val adapter = StreamListAdapter()
    private val list = RecyclerView(context).apply {
        layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        adapter = this@StreamListAdapterTest.adapter
    }

    /**
     * Builds a StreamDescription whose video flag comes from video and whose view is a new empty
     * View.
     */
    private fun stream(id: String, name: String, video: Boolean = true) =
        StreamDescription(id, name, true, video, View(context))

    /**
     * Without a parent and an exact measure and layout pass, the RecyclerView creates no children,
     * and getChildAt(0) would return null.
     */
    private fun layout() {
        FrameLayout(context).addView(list, ViewGroup.LayoutParams(400, 300))
        list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 400, 300)
    }

    /**
     * Down and up share one timestamp, with the up moved horizontally by dx.
     */
    private fun tap(view: View, dx: Float) {
        val now = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10f + dx, 10f, 0))
    }

    @Test
    fun showsEachStreamOnceWithItsVideoAndDropsIt() {
        adapter.setEnabled(true)
        adapter.updateStream(stream("1", "Bob"))
        adapter.updateStream(stream("2", "Eve", video = false))
        // Sending id 1 again replaces Bob's entry instead of adding one: the count stays at 2 and
        // the later name is shown.
        adapter.updateStream(stream("1", "Bob (stage)"))
        layout()
        assertEquals(2, adapter.itemCount)
        val bob = list.getChildAt(0)
        assertEquals("Bob (stage)", bob.findViewById<android.widget.TextView>(R.id.tvStreamName).text.toString())
        assertEquals(View.VISIBLE, bob.findViewById<View>(R.id.videoContainer).visibility)
        // A stream without video shows the wave, and it moves again when the video goes off after
        // two binds that showed it.
        val eve = adapter.onCreateViewHolder(list, 0).also { adapter.onBindViewHolder(it, 1) }
        val waves = eve.itemView.findViewById<WaveVisualization>(R.id.waves)
        assertEquals(View.VISIBLE, waves.visibility)
        assertTrue(waves.isAnimating)
        adapter.updateStream(stream("2", "Eve"))
        adapter.onBindViewHolder(eve, 1)
        adapter.onBindViewHolder(eve, 1)
        adapter.setEnabled(false)
        adapter.onBindViewHolder(eve, 1)
        assertTrue(waves.isAnimating)

        // Removal matches by id, so a description that still carries the old name removes stream
        // 1.
        adapter.removeStream(stream("1", "Bob"))
        assertEquals(listOf("2"), adapter.streams.map { it.streamId })
    }

    @Test
    fun aTapWithinTheSlopClicksAndASwipeDoesNot() {
        var clicks = 0
        adapter.setClickListener { clicks++ }
        adapter.updateStream(stream("1", "Bob"))
        layout()
        val item = list.getChildAt(0)
        // A 5px move stays within the touch slop and counts as a click, while a 300px move is a
        // drag and does not, so clicks ends at 1.
        tap(item, 5f)
        tap(item, 300f)
        assertEquals(1, clicks)
    }
}
