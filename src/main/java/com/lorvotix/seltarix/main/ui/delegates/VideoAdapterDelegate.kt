/*
 * Wires a ViewPager2 to a stream list adapter and a circle page indicator, and forwards display
 * settings to the adapter, pager and indicator. The constructor installs the page callback, sets
 * the adapter and links the indicator, so everything is live once the object exists. Enabling and
 * disabling streams reaches the view model only when the container allows streaming, while page
 * selection reaches the container every time. Several public methods are plain aliases that
 * delegate to another method.
 */
package com.lorvotix.seltarix.main.ui.delegates

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import app.ui.ids.VideoContainer
import app.ui.ids.StreamListAdapter as VideoPagerAdapter
import app.ui.ids.SessionListener as VideoViewModel
import com.lorvotix.seltarix.main.ui.CustomCircleIndicator
import com.lorvotix.seltarix.rtc.integration.models.StreamDescription

/**
 * Binds video streams to a ViewPager2; when paging settles, the stream of the
 * previous page is stopped and the one of the current page is started.
 */
class VideoAdapterDelegate(
    private val container: VideoContainer,
    private val viewModel: VideoViewModel,
    private val videoList: ViewPager2,
    private val pageIndicator: CustomCircleIndicator,
) {
    private val adapter: VideoPagerAdapter = VideoPagerAdapter()
    private var interactive: Boolean = false
    /**
     * Starts true, matching ViewPager2's default of user input enabled, so a first
     * setPagingEnabled(true) changes nothing.
     */
    private var pagingEnabled: Boolean = true
    private var pageOffset: Float = 0f

    init {
        videoList.registerOnPageChangeCallback(
            object : ViewPager2.OnPageChangeCallback() {
                // -1 until the first page has settled
                private var last = -1

                override fun onPageScrollStateChanged(state: Int) {
                    // Acts only once scrolling comes to rest, so dragging and settling states
                    // never toggle streams.
                    if (state != ViewPager2.SCROLL_STATE_IDLE) return

                    val current = videoList.currentItem
                    // Example: swiping from page 0 to page 2 settles with last=0 and current=2, so
                    // stream 0 is disabled, then stream 2 is enabled; settling back on the same
                    // page does nothing.
                    if (last != current) {
                        // Skipped on the first settle, while last is still -1, because there is no
                        // previous page; an index without a stream returns null and is ignored.
                        if (last != -1 && container.isStreamingAllowed()) {
                            adapter.getStream(last)?.let { viewModel.onStreamDisabled(it.streamId) }
                        }

                        // last advances even when streaming is not allowed, so the next settle
                        // targets the page that was actually current.
                        last = current
                        if (container.isStreamingAllowed()) {
                            adapter.getStream(current)?.let { viewModel.onStreamEnabled(it.streamId) }
                        }
                    }
                }

                override fun onPageSelected(position: Int) {
                    // Runs on every selection, regardless of scroll state or isStreamingAllowed.
                    adapter.getStream(position)?.let { s -> container.onStreamSelected(s) }
                }
            },
        )

        // Keeps up to three pages on each side of the current one attached, so nearby video pages
        // are not rebuilt while paging.
        videoList.offscreenPageLimit = 3
        videoList.adapter = adapter
        pageIndicator.setViewPager(videoList)
        // The indicator observes adapter changes, so its dots follow streams being added or
        // removed.
        adapter.registerAdapterDataObserver(pageIndicator.adapterDataObserver)
        adapter.setClickListener(container::onVideoItemClicked)
    }

    fun setPageOffset(value: Float) {
        pageOffset = value
        adapter.setOffset(value)
    }

    fun setPagingEnabled(enabled: Boolean) {
        // Repeated calls with the same value are ignored and not forwarded to the pager.
        if (pagingEnabled == enabled) return
        pagingEnabled = enabled
        videoList.isUserInputEnabled = enabled
    }

    fun setInteractive(interactive: Boolean) {
        this.interactive = interactive
        adapter.setInteractive(interactive)
    }

    fun releaseAll() {
        adapter.clearStreams()
    }

    /**
     * Renames the getter on the JVM so it does not clash with the explicit getCurrentStream()
     * method declared below.
     */
    @get:JvmName("currentStreamOrNull")
    val currentStream: StreamDescription?
        get() = adapter.getStream(videoList.currentItem)

    fun addStream(description: StreamDescription) {
        adapter.updateStream(description)
    }

    fun removeStream(description: StreamDescription) {
        adapter.removeStream(description)
    }

    fun setMuted(muted: Boolean) {
        // The adapter takes an enabled flag, so the value is negated; setPlaying and
        // setVideoVisible negate again, so playing=true ends as setEnabled(true).
        adapter.setEnabled(!muted)
    }

    fun setBottomOffset(value: Float) = setPageOffset(value)

    fun clear() = releaseAll()

    fun getCurrentStream(): StreamDescription? = currentStream

    fun currentStream(): StreamDescription? = currentStream

    // Rows show their video only while playing.
    fun setPlaying(playing: Boolean) = setMuted(!playing)

    fun setVideoVisible(visible: Boolean) = setMuted(!visible)

    fun setFullscreen(fullscreen: Boolean) {
        // Switches the indicator between its fullscreen and default styles; it does not change the
        // pager or the adapter.
        if (fullscreen) pageIndicator.applyFullscreenStyle() else pageIndicator.applyDefaultStyle()
    }

    fun setIndicatorVisible(visible: Boolean) {
        pageIndicator.visibility = if (visible) View.VISIBLE else View.GONE
    }
}
