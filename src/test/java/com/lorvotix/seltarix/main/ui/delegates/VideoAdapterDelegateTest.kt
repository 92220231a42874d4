/*
 * Drives a VideoAdapterDelegate built over a real ViewPager2 and CustomCircleIndicator under
 * Robolectric. The fake container and session listener append every callback they get to one
 * shared calls list. The single test adds one stream, which leaves a StreamListAdapter on the
 * pager, then checks that each setter reaches the adapter, the pager or the indicator. It finishes
 * by checking that clear empties the adapter and the current stream without firing a single
 * callback.
 */
package com.lorvotix.seltarix.main.ui.delegates

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import app.ui.ids.SessionListener
import app.ui.ids.StreamListAdapter
import app.ui.ids.VideoContainer
import com.lorvotix.seltarix.main.ui.CustomCircleIndicator
import com.lorvotix.seltarix.rtc.integration.models.StreamDescription
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class VideoAdapterDelegateTest {
    private val context = RuntimeEnvironment.getApplication()
    private val pager = ViewPager2(context)
    private val indicator = CustomCircleIndicator(context)
    /**
     * Records every container and listener callback in call order; the test expects it to stay
     * empty, so none of the setters or clear may report a selection, click, start or stop.
     */
    private val calls = mutableListOf<String>()
    /**
     * Value returned by isStreamingAllowed; no test changes it.
     */
    private var allowed = true

    private val container = object : VideoContainer {
        override fun isStreamingAllowed() = allowed
        override fun onStreamSelected(streamDescription: StreamDescription) { calls += "selected ${streamDescription.streamId}" }
        override fun onVideoItemClicked() { calls += "clicked" }
    }
    private val viewModel = object : SessionListener {
        override fun onStreamEnabled(streamId: String) { calls += "start $streamId" }
        override fun onStreamDisabled(streamId: String) { calls += "stop $streamId" }
    }
    private val delegate = VideoAdapterDelegate(container, viewModel, pager, indicator)

    /**
     * Builds a stream whose display name is derived from its id, e.g. "a" gives "Speaker a", with
     * both boolean flags true and a fresh View attached.
     */
    private fun stream(id: String) = StreamDescription(id, "Speaker $id", true, true, View(context))

    @Test
    fun playingShowsTheRowsVideoAndClearEmptiesThePager() {
        delegate.addStream(stream("a"))
        // The pager's adapter is expected to be a StreamListAdapter once a stream has been added;
        // the setters below are checked through its fields.
        val adapter = pager.adapter as StreamListAdapter
        delegate.setPlaying(true)
        assertTrue(adapter.enabled)
        // Hiding the video overrides the earlier setPlaying(true), so enabled follows the latest
        // of the two calls.
        delegate.setVideoVisible(false)
        assertFalse(adapter.enabled)
        delegate.setBottomOffset(12f)
        assertEquals(12f, adapter.offset)
        delegate.setPagingEnabled(false)
        assertFalse(pager.isUserInputEnabled)
        delegate.setIndicatorVisible(false)
        assertEquals(View.GONE, indicator.visibility)

        delegate.clear()
        assertEquals(0, adapter.itemCount)
        assertEquals(null, delegate.currentStream())
        assertTrue(calls.isEmpty())
    }
}
