/*
 * Callback that scrolls the binding's subtitles scroll view to its bottom through the
 * scrollToBottomFast extension.
 */
package com.lorvotix.seltarix.main.roles.audience

import app.ui.ids.AudienceAudioVideoBinding
import com.lorvotix.seltarix.main.scrollToBottomFast

private class ScrollSubtitles(private val binding: AudienceAudioVideoBinding) : () -> Unit {
    override fun invoke() {
        binding.subtitlesScroll.scrollToBottomFast()
    }
}
