/*
 * Builds the androidx transitions that animate the interpreter screen, taking every target view
 * from the screen binding and the control-panel binding given at construction. Each method makes a
 * new transition on every call, so state captured by a listener belongs to one run only. The panel
 * methods combine edge slides for the top and bottom views with a bounds change on the content
 * container and a general fade. The quad-button methods either hide and restore the four top
 * buttons around an auto transition or fade them alongside it. Simple fades come from
 * TransitionFactory, and the state-named methods return the same transitions under the screen's
 * state names.
 */
package app.ui.ids

import com.lorvotix.seltarix.core.utils.beginTransition
import com.lorvotix.seltarix.core.utils.hideQuad
import android.view.View
import androidx.transition.AutoTransition
import androidx.transition.ChangeBounds
import androidx.transition.Fade
import androidx.transition.Slide
import androidx.transition.Transition
import androidx.transition.TransitionListenerAdapter
import androidx.transition.TransitionSet
import com.lorvotix.seltarix.main.databinding.FragmentInterpreterBinding
import com.lorvotix.seltarix.main.databinding.IncludeBottomControlPanelInterpreterBinding

/**
 * Transitions used by the session screen.
 */
internal class SessionTransitions(
    private val binding: SessionBinding,
    private val controls: ControlsBinding,
): TransitionProvider {

    /**
     * AutoTransition animates the rest of the layout while the four top buttons are excluded from
     * it; instead they are hidden at the start and given back their captured visibility after the
     * end.
     */
    override fun quadButtonsTransition(): BaseTransition {
        return AutoTransitionGroup().apply {
            excludeTarget(binding.btnFullscreen, true)
            excludeTarget(binding.btnMt, true)
            excludeTarget(binding.btnSubtitles, true)
            excludeTarget(binding.btnDisableIncomingVideo, true)
            // 0 is TransitionSet.ORDERING_TOGETHER, which replaces AutoTransition's default
            // sequential order so that fade-out, bounds change and fade-in run at once.
            setOrdering(0)
            setDuration(150L)

            addListener(object : TransitionCallbacks() {
                // Visibility of the buttons captured when the transition starts
                private var fsVisibility = 0
                private var mtVisibility = 0
                private var subsVisibility = 0
                private var disableInVisibility = 0

                // Visibility is read before hideQuad is called, so the values restored at the end
                // are those the buttons had when the run started, not the hidden state.
                override fun onTransitionStart(transition: BaseTransition) {
                    fsVisibility = binding.btnFullscreen.visibility
                    mtVisibility = binding.btnMt.visibility
                    subsVisibility = binding.btnSubtitles.visibility
                    disableInVisibility = binding.btnDisableIncomingVideo.visibility
                    hideQuad(
                        binding.btnFullscreen,
                        binding.btnMt,
                        binding.btnDisableIncomingVideo,
                        binding.btnSubtitles,
                    )
                }

                override fun onTransitionEnd(transition: BaseTransition) {
                    val pe = FadeTransition()
                    pe.setDuration(100L)
                    // beginTransition gets a 100 ms fade on the root before the posted block
                    // changes the buttons' visibility, so that change comes after the fade is set
                    // up.
                    binding.root.beginTransition(pe)
                    // Restore the captured visibility once the root is ready
                    binding.root.post {
                        binding.btnFullscreen.visibility = fsVisibility
                        binding.btnMt.visibility = mtVisibility
                        binding.btnSubtitles.visibility = subsVisibility
                        binding.btnDisableIncomingVideo.visibility = disableInVisibility
                    }
                }
            })
        }
    }

    override fun panelsSlideInTransition(): BaseTransition {
        return TransitionGroup().apply {
            // Top panel
            val topGroup = SlideTransition(48).apply {
                setMode(1)
                addTarget(binding.actionBar)
                addTarget(binding.btnDisableIncomingVideo)
                addTarget(binding.btnFullscreen)
                addTarget(binding.btnMt)
                addTarget(binding.btnSubtitles)
            }

            // Bottom panel
            val bottomGroup = SlideTransition(80).apply {
                setMode(1)
                addTarget(binding.btnMute)
                addTarget(controls.speakerLabel)
                addTarget(controls.outLabel)
                addTarget(controls.micLabel)
                addTarget(controls.inLabel)
                addTarget(controls.btnMic)
                addTarget(controls.btnHistory)
                addTarget(controls.btnTimer)
            }

            setOrdering(0)

            // ChangeBounds animates any change to the content container's bounds during the same
            // run.
            val boundsTransition = BoundsTransition().also { it.addTarget(binding.contentContainer) }

            addTransition(topGroup)
            addTransition(bottomGroup)
            addTransition(boundsTransition)

            // This fade has no targets, so it covers any other view in the scene whose visibility
            // changes.
            val delayedFade = FadeTransition().apply { setDuration(150L) }
            addTransition(delayedFade)

            // The exclusions come after the children are added because TransitionSet passes
            // excludeTarget on to the children it already holds, so the enable button and the
            // video list are left out of every child.
            excludeTarget(binding.btnEnableIncomingVideo, true)
            excludeTarget(binding.videoList, true)
            setOrdering(0)
            // Duration set on the set is passed to every child, so the slides and the bounds
            // change also run for 150 ms.
            setDuration(150)
        }
    }

    /**
     * Unlike quadButtonsTransition, the four buttons are not hidden and restored: a targeted Fade
     * animates them while the AutoTransition, which excludes them, handles everything else, both
     * together in 150 ms.
     */
    override fun quadButtonsFadeTransition(): BaseTransition {
        return TransitionGroup().apply {
            val pe = FadeTransition().apply {
                addTarget(binding.btnFullscreen)
                addTarget(binding.btnMt)
                addTarget(binding.btnSubtitles)
                addTarget(binding.btnDisableIncomingVideo)
            }
            addTransition(pe)
            val fadeSet = AutoTransitionGroup().apply {
                excludeTarget(binding.btnFullscreen, true)
                excludeTarget(binding.btnMt, true)
                excludeTarget(binding.btnSubtitles, true)
                excludeTarget(binding.btnDisableIncomingVideo, true)
                setOrdering(0)
            }
            addTransition(fadeSet)
            setOrdering(0)
            setDuration(150L)
        }
    }

    override fun incomingVideoOnTransition(): BaseTransition =
        TransitionFactory.incomingVideoOn(binding.btnEnableIncomingVideo, binding.btnDisableIncomingVideo)

    override fun incomingVideoOffTransition(): BaseTransition =
        TransitionFactory.incomingVideoOff(binding.btnEnableIncomingVideo, binding.btnDisableIncomingVideo)

    override fun panelsSlideOutTransition(): BaseTransition {
        return TransitionGroup().apply {
            val topGroup = SlideTransition(48).apply {
                // Mode 2 is Visibility.MODE_OUT: the same views slide out to the same edges, only
                // when they disappear; the rest mirrors panelsSlideInTransition.
                setMode(2)
                addTarget(binding.actionBar)
                addTarget(binding.btnDisableIncomingVideo)
                addTarget(binding.btnFullscreen)
                addTarget(binding.btnMt)
                addTarget(binding.btnSubtitles)
            }
            val bottomGroup = SlideTransition(80).apply {
                setMode(2)
                addTarget(binding.btnMute)
                addTarget(controls.speakerLabel)
                addTarget(controls.outLabel)
                addTarget(controls.micLabel)
                addTarget(controls.inLabel)
                addTarget(controls.btnMic)
                addTarget(controls.btnHistory)
                addTarget(controls.btnTimer)
            }
            setOrdering(0)

            val boundsTransition = BoundsTransition().also { it.addTarget(binding.contentContainer) }

            addTransition(topGroup)
            addTransition(bottomGroup)
            addTransition(boundsTransition)

            val delayedFade = FadeTransition().apply { setDuration(150L) }
            addTransition(delayedFade)

            excludeTarget(binding.btnEnableIncomingVideo, true)
            excludeTarget(binding.videoList, true)
            setOrdering(0)
            setDuration(150)
        }
    }

    override fun videoListShowTransition(): BaseTransition =
        TransitionFactory.showVideoList(binding.videoList, binding.waveVisualization, targetView = binding.contentContainer)

    override fun videoListHideTransition(): BaseTransition =
        TransitionFactory.hideVideoList(binding.videoList, binding.waveVisualization)

    // The screen's states, each with the transition that leads into it.
    fun normalState(): BaseTransition = quadButtonsTransition()

    /**
     * Each state name returns a new transition from the matching TransitionProvider method, so a
     * result never shares an instance with another run.
     */
    fun fullscreenState(): BaseTransition = quadButtonsFadeTransition()

    fun controlsShownState(): BaseTransition = panelsSlideInTransition()

    fun controlsHiddenState(): BaseTransition = panelsSlideOutTransition()

    fun streamAddedState(): BaseTransition = videoListShowTransition()

    fun videoShownState(): BaseTransition = incomingVideoOnTransition()

    fun noStreamsState(): BaseTransition = videoListHideTransition()

    fun disconnectedState(): BaseTransition = incomingVideoOffTransition()
}

/**
 * These aliases rename the androidx transition classes and the generated bindings for this file
 * only; TransitionProvider names Transition directly, which is the same type as BaseTransition.
 */
private typealias SessionBinding = FragmentInterpreterBinding
private typealias ControlsBinding = IncludeBottomControlPanelInterpreterBinding
private typealias BaseTransition = Transition
private typealias AutoTransitionGroup = AutoTransition
private typealias TransitionGroup = TransitionSet
private typealias FadeTransition = Fade
private typealias SlideTransition = Slide
private typealias BoundsTransition = ChangeBounds
private typealias TransitionCallbacks = TransitionListenerAdapter

/**
 * The transitions of the interpreter's screen: the top buttons, the panels sliding in and out, the
 * incoming video switched on and off, the video list shown and hidden.
 */
internal interface TransitionProvider {
    fun quadButtonsTransition(): Transition
    fun panelsSlideInTransition(): Transition
    fun quadButtonsFadeTransition(): Transition
    fun incomingVideoOnTransition(): Transition
    fun incomingVideoOffTransition(): Transition
    fun panelsSlideOutTransition(): Transition
    fun videoListShowTransition(): Transition
    fun videoListHideTransition(): Transition
}

/**
 * Stateless builders: each call returns a new transition fixed at 150 ms.
 */
private object TransitionFactory {
    // The enable button fades out as the disable button fades in, and back.
    fun incomingVideoOn(enable: View, disable: View): Transition =
        Fade().addTarget(enable).addTarget(disable).setDuration(150L)

    /**
     * Same targets as incomingVideoOn in the other order; which button fades in or out depends
     * only on the visibility changes the caller makes.
     */
    fun incomingVideoOff(enable: View, disable: View): Transition =
        Fade().addTarget(disable).addTarget(enable).setDuration(150L)

    // The video list fades in over the wave while the content resizes.
    fun showVideoList(videoList: View, wave: View, targetView: View): Transition = TransitionSet()
        .addTransition(Fade().addTarget(videoList).addTarget(wave))
        .addTransition(ChangeBounds().addTarget(targetView))
        .setOrdering(TransitionSet.ORDERING_TOGETHER)
        .setDuration(150L)

    /**
     * There is no ChangeBounds here, unlike showVideoList, so any size change of the content
     * container is not animated on hiding.
     */
    fun hideVideoList(videoList: View, wave: View): Transition =
        Fade().addTarget(videoList).addTarget(wave).setDuration(150L)
}
