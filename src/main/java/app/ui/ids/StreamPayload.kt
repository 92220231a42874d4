/*
 * Each payload names the single property of a row that changed, so a partial bind touches only
 * that view. StreamItemConfig carries the current values, which every row shares.
 */
package app.ui.ids

import com.lorvotix.seltarix.rtc.integration.models.StreamDescription

/**
 * What changed in a row of the stream pager, so the row updates in place.
 */
sealed class StreamPayload {
    /**
     * Carries the old stream too, so the holder can compare surfaces and attach again only when
     * the surface really changed.
     */
    data class StreamChanged(val oldStream: StreamDescription, val newStream: StreamDescription) : StreamPayload()
    data class EnabledChanged(val enabled: Boolean) : StreamPayload()
    data class OffsetChanged(val offset: Float) : StreamPayload()
    data class InteractiveChanged(val interactive: Boolean) : StreamPayload()
}

/** How every row of the stream pager is shown: video on, the title's vertical offset, taps taken. */
data class StreamItemConfig(val enabled: Boolean, val offset: Float, val interactive: Boolean)
