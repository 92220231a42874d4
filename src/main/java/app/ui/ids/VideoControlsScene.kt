/*
 * Builds the animations for the video screen, one factory method per VideoTransitionProvider
 * entry, from the screen and controls bindings. Most methods construct new container objects (ue2,
 * l9, b12, wh, r70) on every call and compose them through q0, d, x, y0 and g0, which decides
 * which bars, buttons and status views each step covers. The other methods delegate to shared
 * top-level helpers. Only the controls fade-in attaches a listener: its e override records seven
 * top-bar buttons' visibilities, and its c override starts a further r70 transition on the root
 * and then restores those values.
 */
package app.ui.ids

import com.lorvotix.seltarix.core.utils.beginTransition
import com.lorvotix.seltarix.core.utils.hideSix
import kotlin.jvm.internal.Ref

internal class VideoControlsScene(
    private val binding: VideoScreenBinding,
    private val controls: ControlsBinding,
) : VideoTransitionProvider {
    /**
     * Passes the list, wave view, status bar and camera status to a shared helper;
     * createWaveTransition passes the same first three views without the camera status.
     */
    override fun createVideoListTransition(): pe2 = videoListTransition(binding.videoList, binding.waveVisualization, binding.videoStatusBar, binding.cameraStatus)

    override fun createControlsFadeInTransition(): pe2 =
        l9()
            .apply {
                // Seven IntRef holders are created on each call and shared only with this call's
                // listener, so each built transition keeps its own saved visibilities.
                val fsVisibility = Ref.IntRef()
                val mtVisibility = Ref.IntRef()
                val subsVisibility = Ref.IntRef()
                val disableInVisibility = Ref.IntRef()
                val disableOutVisibility = Ref.IntRef()
                val switchCameraOutVisibility = Ref.IntRef()
                val scaleFactorVisibility = Ref.IntRef()
                // Each of these seven buttons goes to x with true, and the listener records and
                // restores exactly the same seven.
                x(binding.btnFullscreen, true)
                x(binding.btnMachineTranslation, true)
                x(binding.btnSubtitles, true)
                x(binding.btnDisableOutgoingVideo, true)
                x(binding.btnDisableIncomingVideo, true)
                x(binding.btnSwitchCamera, true)
                x(binding.btnScaleFactor, true)
                // y0(0) and g0(150) come after the targets. The same pair of values recurs in the
                // other builders, except the fade-out and the listener's inner r70, which use 100.
                y0(0)
                g0(150)
                // Argument order matters: the constructor takes the fullscreen holder first and
                // the scene second, then the other six holders in the order they are declared
                // above.
                c(VisibilityTransitionListener(fsVisibility, this@VideoControlsScene, mtVisibility, subsVisibility, disableInVisibility, disableOutVisibility, switchCameraOutVisibility, scaleFactorVisibility))
            }

    override fun createBottomBarTransition(): pe2 =
        ue2().apply {
            y0(0)
            q0(
                b12(48).apply {
                    // The u0(1) here, against u0(2) in createLandscapeTransition, is the only
                    // difference between the two builders.
                    u0(1)
                    d(binding.topBarBackground)
                    d(binding.btnDisableIncomingVideo)
                    d(binding.btnDisableOutgoingVideo)
                    d(binding.btnSwitchCamera)
                    d(binding.btnScaleFactor)
                    d(binding.btnFullscreen)
                    d(binding.btnMachineTranslation)
                    d(binding.btnSubtitles)
                },
            )
            q0(
                b12(80).apply {
                    u0(1)
                    d(binding.bottomBarBackground)
                    d(controls.btnMute)
                    d(controls.btnRaiseHand)
                    d(controls.btnLeave)
                    d(controls.btnChat)
                    d(controls.btnSettings)
                    d(controls.btnAudio)
                    d(controls.btnScreenShare)
                    d(controls.btnMore)
                },
            )
            q0(
                wh().apply {
                    d(binding.cameraStatus)
                    d(binding.micStatus)
                },
            )
            q0(
                r70().apply {
                    g0(150)
                },
            )
            // These four views are passed to x with true on the outer ue2, not on any of its
            // children.
            x(binding.btnEnableIncomingVideo, true)
            x(binding.btnEnableOutgoingVideo, true)
            x(binding.videoStatusBar, true)
            x(binding.videoList, true)
            y0(0)
            g0(150)
        }

    override fun createFadeOutTransition(): pe2 =
        l9().apply {
            g0(100)
            y0(0)
            x(binding.videoList, true)
            x(binding.videoStatusBar, true)
            x(binding.waveVisualization, true)
        }

    override fun createOverlayTransition(): pe2 =
        ue2().apply {
            q0(
                r70().apply {
                    d(binding.btnFullscreen)
                    d(binding.btnSubtitles)
                    d(binding.btnMachineTranslation)
                    d(binding.btnDisableOutgoingVideo)
                    d(binding.btnDisableIncomingVideo)
                    d(binding.btnSwitchCamera)
                    d(binding.btnScaleFactor)
                },
            )
            q0(
                l9().apply {
                    x(binding.btnFullscreen, true)
                    x(binding.btnMachineTranslation, true)
                    x(binding.btnSubtitles, true)
                    x(binding.btnDisableOutgoingVideo, true)
                    x(binding.btnDisableIncomingVideo, true)
                    x(binding.btnSwitchCamera, true)
                    x(binding.btnScaleFactor, true)
                    // The inner l9 gets y0(0) but no g0 call, while the outer ue2 gets both.
                    y0(0)
                },
            )
            y0(0)
            g0(150)
        }

    /**
     * Both enable and disable builders pass the incoming-video pair in the same order; only the
     * helper that is called differs.
     */
    override fun createEnableDisableTransition(): pe2 = enableDisableTransition(binding.btnEnableIncomingVideo, binding.btnDisableIncomingVideo)

    override fun createDisableEnableTransition(): pe2 = disableEnableTransition(binding.btnEnableIncomingVideo, binding.btnDisableIncomingVideo)

    override fun createWaveTransition(): pe2 = waveTransition(binding.videoList, binding.waveVisualization, binding.videoStatusBar)

    override fun createLandscapeTransition(): pe2 =
        ue2().apply {
            y0(0)
            q0(
                b12(48).apply {
                    u0(2)
                    d(binding.topBarBackground)
                    d(binding.btnDisableIncomingVideo)
                    d(binding.btnDisableOutgoingVideo)
                    d(binding.btnSwitchCamera)
                    d(binding.btnScaleFactor)
                    d(binding.btnFullscreen)
                    d(binding.btnMachineTranslation)
                    d(binding.btnSubtitles)
                },
            )
            q0(
                b12(80).apply {
                    u0(2)
                    d(binding.bottomBarBackground)
                    d(controls.btnMute)
                    d(controls.btnRaiseHand)
                    d(controls.btnLeave)
                    d(controls.btnChat)
                    d(controls.btnSettings)
                    d(controls.btnAudio)
                    d(controls.btnScreenShare)
                    d(controls.btnMore)
                },
            )
            q0(
                wh().apply {
                    d(binding.cameraStatus)
                    d(binding.micStatus)
                },
            )
            q0(
                r70().apply {
                    g0(150)
                },
            )
            x(binding.btnEnableIncomingVideo, true)
            x(binding.btnEnableOutgoingVideo, true)
            x(binding.videoStatusBar, true)
            x(binding.videoList, true)
            y0(0)
            g0(150)
        }

    override fun createFullscreenTransition(): pe2 = fullscreenTransition(binding.btnFullscreen)

    // Remembers and hides the top buttons while the transition runs, then fades them back to their previous visibility.
    private class VisibilityTransitionListener(
        private val fsVisibility: Ref.IntRef,
        private val videoControls: VideoControlsScene,
        private val mtVisibility: Ref.IntRef,
        private val subsVisibility: Ref.IntRef,
        private val disableInVisibility: Ref.IntRef,
        private val disableOutVisibility: Ref.IntRef,
        private val switchCameraOutVisibility: Ref.IntRef,
        private val scaleFactorVisibility: Ref.IntRef,
    ) : re2() {
        // Starts an r70 transition with g0(100) on the root, then posts the restore, so the
        // restore runs on a later pass of the main loop after this method has returned.
        override fun c(transition: pe2) {
            beginTransition(
                videoControls.binding.root,
                r70().apply {
                    g0(100)
                },
            )
            // The restore reads the holders when it runs, so it applies whatever e last stored in
            // them.
            videoControls.binding.root.post {
                applyVisibilities(videoControls, subsVisibility, fsVisibility, mtVisibility, disableInVisibility, disableOutVisibility, switchCameraOutVisibility, scaleFactorVisibility)
            }
        }

        override fun e(transition: pe2) {
            // Captures all seven visibilities before any button is changed, so the later restore
            // returns each button to what it showed before.
            fsVisibility.element = videoControls.binding.btnFullscreen.visibility
            mtVisibility.element = videoControls.binding.btnMachineTranslation.visibility
            subsVisibility.element = videoControls.binding.btnSubtitles.visibility
            disableInVisibility.element = videoControls.binding.btnDisableIncomingVideo.visibility
            disableOutVisibility.element = videoControls.binding.btnDisableOutgoingVideo.visibility
            switchCameraOutVisibility.element = videoControls.binding.btnSwitchCamera.visibility
            scaleFactorVisibility.element = videoControls.binding.btnScaleFactor.visibility
            // Runs only after all seven values are saved, so whatever it does to the buttons
            // cannot reach the saved state.
            hideSix(
                videoControls.binding.btnFullscreen,
                videoControls.binding.btnMachineTranslation,
                videoControls.binding.btnDisableIncomingVideo,
                videoControls.binding.btnDisableOutgoingVideo,
                videoControls.binding.btnSwitchCamera,
                videoControls.binding.btnScaleFactor,
            )
        }

        companion object {
            /**
             * Writes each saved value back to its own button. The parameter order differs from the
             * constructor's, with subsVisibility first, so any new caller must pass the holders in
             * this order.
             */
            private fun applyVisibilities(videoControls: VideoControlsScene, subsVisibility: Ref.IntRef, fsVisibility: Ref.IntRef, mtVisibility: Ref.IntRef, disableInVisibility: Ref.IntRef, disableOutVisibility: Ref.IntRef, switchCameraOutVisibility: Ref.IntRef, scaleFactorVisibility: Ref.IntRef) {
                videoControls.binding.btnSubtitles.visibility = subsVisibility.element
                videoControls.binding.btnFullscreen.visibility = fsVisibility.element
                videoControls.binding.btnMachineTranslation.visibility = mtVisibility.element
                videoControls.binding.btnDisableIncomingVideo.visibility = disableInVisibility.element
                videoControls.binding.btnDisableOutgoingVideo.visibility = disableOutVisibility.element
                videoControls.binding.btnSwitchCamera.visibility = switchCameraOutVisibility.element
                videoControls.binding.btnScaleFactor.visibility = scaleFactorVisibility.element
            }
        }
    }
}
