package com.lorvotix.seltarix.main.ui.delegates

import androidx.viewpager2.widget.ViewPager2
import app.ui.ids.VideoContainer
import app.ui.ids.VideoPagerAdapter
import app.ui.ids.VideoViewModel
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
    pageIndicator: CustomCircleIndicator,
) {
    private val adapter: VideoPagerAdapter = VideoPagerAdapter()
    private var interactive: Boolean = false
    private var pagingEnabled: Boolean = true
    private var pageOffset: Float = 0f

    init {
        videoList.registerOnPageChangeCallback(
            object : ViewPager2.OnPageChangeCallback() {
                // -1 until the first page has settled
                private var last = -1

                // Streams switch only when scrolling settles, so pages passed over mid-swipe are
                // never started.
                override fun onPageScrollStateChanged(state: Int) {
                    if (state != ViewPager2.SCROLL_STATE_IDLE) return

                    val current = videoList.currentItem
                    if (last != current) {
                        // The previous stream is stopped only after a real earlier page (last is
                        // -1 before the first settle) and only when streaming is allowed.
                        if (last != -1 && container.isStreamingAllowed()) {
                            adapter.getStream(last)?.let { viewModel.stopStream(it.streamId) }
                        }

                        // last moves to the current page even when streaming is disallowed, so a
                        // later settle does not stop a stream that was never started.
                        last = current
                        if (container.isStreamingAllowed()) {
                            adapter.getStream(current)?.let { viewModel.startStream(it.streamId) }
                        }
                    }
                }

                // Selection is reported immediately, before scrolling settles, unlike the stream
                // start and stop above.
                override fun onPageSelected(position: Int) {
                    adapter.getStream(position)?.let { s -> container.onStreamSelected(s) }
                }
            },
        )

        // Keeps up to three pages on each side alive, so nearby video views are not recreated on
        // every swipe.
        videoList.offscreenPageLimit = 3
        videoList.adapter = adapter
        pageIndicator.setViewPager(videoList)
        // The indicator observes adapter changes so its dots follow added and removed streams.
        adapter.registerAdapterDataObserver(pageIndicator.adapterDataObserver)
        adapter.setOnItemClickListener(container::onVideoItemClicked)
    }

    fun setPageOffset(value: Float) {
        pageOffset = value
        adapter.setPageOffset(value)
    }

    fun setPagingEnabled(enabled: Boolean) {
        // Repeated calls with the same value are ignored and not forwarded to the adapter.
        if (pagingEnabled == enabled) return
        pagingEnabled = enabled
        adapter.setPagingEnabled(enabled)
    }

    fun setInteractive(interactive: Boolean) {
        this.interactive = interactive
        adapter.setInteractive(interactive)
    }

    fun releaseAll() {
        adapter.releaseAll()
    }

    val currentStream: StreamDescription?
        get() = adapter.getStream(videoList.currentItem)

    fun addStream(description: StreamDescription) {
        adapter.addStream(description)
    }

    fun removeStream(description: StreamDescription) {
        adapter.removeStream(description)
    }

    fun setMuted(muted: Boolean) {
        adapter.setMuted(muted)
    }
}
