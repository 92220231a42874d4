/*
 * Maps a fit-or-fill flag to the style string an OpenTok video renderer takes.
 */
package com.lorvotix.seltarix.rtc.integration

import com.opentok.android.BaseVideoRenderer

/**
 * How a video fills its view: FIT shows the whole frame, FILL crops it to the view.
 */
enum class VideoRendererScale(val style: String) {
    FIT(BaseVideoRenderer.STYLE_VIDEO_FIT),
    FILL(BaseVideoRenderer.STYLE_VIDEO_FILL);

    companion object {
        /**
         * scaleFor(true) gives FIT and scaleFor(false) gives FILL.
         */
        fun scaleFor(isFit: Boolean): VideoRendererScale = if (isFit) FIT else FILL
    }
}
