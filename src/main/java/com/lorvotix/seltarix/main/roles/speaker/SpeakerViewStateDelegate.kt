/*
 * Derives which of the speaker screen's views show, and which controls are enabled, from a few
 * session flags: connection, number of other streams, playing, own video, host present and the
 * current tab. Each event method updates its flags and then calls updateContent, which recomputes
 * every content view from scratch, so only the flags an event leaves behind matter, not the order
 * of events. The microphone and raise-hand buttons are set apart from that, by the host, stage and
 * publishing methods. The bottom panel and the tabs are set by prepareLayoutChange, which reads
 * the hosting FragmentSpeaker's hidden-controls flag and its view model's fullscreen flag.
 */
package com.lorvotix.seltarix.main.roles.speaker

import android.view.View
import androidx.fragment.app.Fragment
import app.ui.ids.EventsUI
import app.ui.ids.ToolbarBinding
import com.lorvotix.seltarix.main.databinding.FragmentSpeakerBinding
import com.lorvotix.seltarix.main.databinding.IncludeBottomControlPanelSpeakerBinding

/**
 * Which of the speaker screen's views show, by the session's state: the watch tab (the others'
 * streams) or the stream tab (the own camera), playing or not, captions on or off, the classroom's
 * stage.
 */
class SpeakerViewStateDelegate(
    private val fragment: Fragment,
    private val binding: FragmentSpeakerBinding,
    private val controls: IncludeBottomControlPanelSpeakerBinding,
) {
    /**
     * Watch shows the list of the other streams with play and stop; Stream shows the own camera
     * container and its buttons.
     */
    enum class ContentMode { Watch, Stream }

    /**
     * Starts in Watch and is changed only by the two tab selection methods.
     */
    var contentMode: ContentMode = ContentMode.Watch
        private set

    /**
     * Required for play, stop, the tabs, the camera buttons and the microphone; set by connect,
     * reset and the callers that pass a connection state.
     */
    private var connected = false
    /**
     * Goes up by one per created stream and down per destroyed one, never below zero.
     */
    private var streams = 0
    private var playing = false
    private var videoActive = false
    /**
     * Assumed true until onHostPresenceChanged reports otherwise, so connecting before any host
     * report enables the microphone.
     */
    private var hostPresent = true

    fun onConnected() {
        connected = true
        // Both the view's enabled flag and the button's own enabled look are set, so the two stay
        // in step.
        controls.btnToggleMic.isEnabled = hostPresent
        controls.btnToggleMic.setButtonEnabled(hostPresent)
        // A new connection can make the tabs visible, and prepareLayoutChange decides that.
        prepareLayoutChange()
        updateContent()
    }

    fun onSessionPaused() {
        playing = false
        updateContent()
    }

    /**
     * Returns to the disconnected look; contentMode is kept, so the last chosen tab still decides
     * which area shows.
     */
    fun onUiReset() {
        connected = false
        playing = false
        streams = 0
        videoActive = false
        hideMessage()
        updateContent()
    }

    /**
     * The caller's connection state replaces the stored one before the views are recomputed.
     */
    fun onWatchTabSelected(connected: Boolean) {
        contentMode = ContentMode.Watch
        this.connected = connected
        updateContent()
    }

    fun onStreamTabSelected(connected: Boolean) {
        contentMode = ContentMode.Stream
        this.connected = connected
        updateContent()
    }

    /**
     * Each created stream counts once: one stream shows the list, a second one adds the page
     * indicator.
     */
    fun onStreamCreated(isCurrent: Boolean) {
        streams++
        updateContent()
    }

    fun onStreamDestroyed() {
        // When the last stream goes, playing is cleared as well, so the stop button hides with it.
        streams = (streams - 1).coerceAtLeast(0)
        if (streams == 0) playing = false
        updateContent()
    }

    fun onPlayStarted() {
        playing = true
        updateContent()
    }

    /**
     * Stopping playback takes the same path as a paused session.
     */
    fun onPlayStopped() = onSessionPaused()

    /**
     * Publishing only enables the raise-hand button and leaves the content views as they are.
     */
    fun onPublishingStarted() {
        controls.btnRaiseHand.isEnabled = true
        controls.btnRaiseHand.setButtonEnabled(true)
    }

    /**
     * videoActive shows the switch-camera button and the zoom text, in the stream tab only.
     */
    fun onVideoStarted() {
        videoActive = true
        updateContent()
    }

    fun onVideoStopped(connected: Boolean) {
        videoActive = false
        this.connected = connected
        updateContent()
    }

    fun onCaptioningStarted() = onCaptioningEnabled()

    fun onCaptioningEnabled() {
        binding.btnSubtitles.isSelected = true
    }

    fun onCaptioningDisabled() {
        binding.btnSubtitles.isSelected = false
    }

    /**
     * Unlike onCaptioningDisabled, this also hides the captions area and its resizer.
     */
    fun onCaptioningStopped() {
        onCaptioningDisabled()
        binding.llCaptioning.setVisible(false)
        binding.resizer.setVisible(false)
    }

    fun subtitlesEnabled() = onCaptioningEnabled()

    fun subtitlesDisabled() = onCaptioningDisabled()

    fun showMessage(event: EventsUI.Message) {
        binding.tvInformMessage.showMessage(event.message, 0L, true)
    }

    fun hideMessage() {
        binding.tvInformMessage.setVisible(false)
    }

    // Without the host the speaker waits: the microphone stays off until the host is there
    fun onHostPresenceChanged(present: Boolean) {
        hostPresent = present
        // The microphone needs both a host and a connection. For example, a host reported before
        // connecting leaves the microphone off until onConnected checks again with hostPresent
        // true.
        controls.btnToggleMic.isEnabled = present && connected
        controls.btnToggleMic.setButtonEnabled(present && connected)
    }

    // The classroom's course: idle with the hand down, the hand raised waiting for the host, on
    // the stage (the microphone may be used) or off it
    fun showIdle() {
        controls.btnRaiseHand.isSelected = false
    }

    fun showLoading() {
        // A selected button shows the hand raised while the request waits for the host.
        controls.btnRaiseHand.isSelected = true
    }

    fun showStage(onStage: Boolean) {
        controls.btnRaiseHand.isSelected = false
        // Leaving the stage disables the microphone even with a host present; a later
        // onHostPresenceChanged or onConnected can enable it again.
        controls.btnToggleMic.isEnabled = onStage && connected
        controls.btnToggleMic.setButtonEnabled(onStage && connected)
    }

    fun resetToolbar(toolbar: ToolbarBinding) {
        toolbar.btnPolls.setVisible(false)
    }

    fun onFullscreenDisabled() = prepareLayoutChange()

    fun onConfigurationChanged() = prepareLayoutChange()

    // The bottom controls and the tabs go while the fragment's controls are hidden (fullscreen's
    // delay or a tap) and come back with them; the fullscreen button's next click leaves fullscreen
    fun prepareLayoutChange() {
        // The fragment must be a FragmentSpeaker, or the cast throws.
        val speaker = fragment as FragmentSpeaker
        val hidden = speaker.isControlsHidden
        if (speaker.requireSpeakerViewModel().isFullscreen()) binding.btnFullscreen.setFullscreenMode() else binding.btnFullscreen.setNormalMode()
        // The tabs need both a connection and visible controls.
        binding.tabsGroup.setVisible(connected && !hidden)
        binding.bgBottomPanel.setVisible(!hidden)
        panel.setVisible(!hidden)
        // Asks for a new layout pass so that all the changed visibilities take effect together.
        binding.root.requestLayout()
    }

    // How far the video list is lifted above the bottom controls, shown or collapsed
    fun controlsOffset(): Float = (binding.bgBottomPanel.height + panel.height).toFloat()

    // The included control panel (the binding's root is the screen's)
    private val panel: View get() = controls.btnIncomingLanguage.parent as View

    /**
     * With the controls collapsed nothing is lifted, so the list sits at the bottom.
     */
    fun collapsedOffset(): Float = 0.0f

    /**
     * For example, in Watch, connected, with 2 streams and not playing: the list, the page
     * indicator and the play button show, while the wave, the stop button and all stream-tab views
     * hide.
     */
    private fun updateContent() {
        val watch = contentMode == ContentMode.Watch
        binding.videoList.setVisible(watch && streams > 0)
        binding.pageIndicator.setVisible(watch && streams > 1)
        binding.waveVisualization.setVisible(watch && streams == 0)
        binding.btnPlay.setVisible(watch && connected && streams > 0 && !playing)
        binding.btnStop.setVisible(watch && connected && playing)
        binding.streamVideoContainer.setVisible(!watch)
        binding.btnToggleCamera.setVisible(!watch && connected)
        binding.btnSwitchCamera.setVisible(!watch && connected && videoActive)
        binding.btnStreamSettings.setVisible(!watch && connected)
        // The zoom text shows in the stream tab while video runs, whatever the connection flag,
        // and it is set through visibility directly.
        binding.tvZoom.visibility = if (!watch && videoActive) View.VISIBLE else View.GONE
    }
}
