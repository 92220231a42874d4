/*
 * Supplies the androidx transitions the speaker screen runs on each state change, all lasting 150
 * ms. Most are a plain Fade or AutoTransition. Showing and hiding the controls share one set,
 * which slides the bottom background and the control panel along the bottom edge while the tabs
 * fade. The fullscreen changes run that set together with an AutoTransition for everything else.
 */
package com.lorvotix.seltarix.main.roles.speaker

import android.view.Gravity
import android.view.View
import androidx.transition.AutoTransition
import androidx.transition.Fade
import androidx.transition.Slide
import androidx.transition.Transition
import androidx.transition.TransitionSet
import com.lorvotix.seltarix.main.databinding.FragmentSpeakerBinding
import com.lorvotix.seltarix.main.databinding.IncludeBottomControlPanelSpeakerBinding
import com.lorvotix.seltarix.main.ui.PublishableUiHelper

/**
 * The speaker screen's transitions: the bottom controls slide, the content fades or moves.
 */
internal class VideoControlsScene(
    private val binding: FragmentSpeakerBinding,
    private val controls: IncludeBottomControlPanelSpeakerBinding,
) : PublishableUiHelper {
    override fun pausedTransition(): Transition = Fade().setDuration(DURATION)

    override fun tabTransition(): Transition = AutoTransition().setDuration(DURATION)

    override fun showControlsTransition(): Transition = controlsSlide()

    override fun hideControlsTransition(): Transition = controlsSlide()

    override fun sessionEndedTransition(): Transition = AutoTransition().setDuration(DURATION)

    override fun streamAddedTransition(): Transition = Fade().setDuration(DURATION)

    override fun playTransition(): Transition = Fade().setDuration(DURATION)

    override fun videoTransition(): Transition = Fade().setDuration(DURATION)

    override fun enterFullscreenTransition(): Transition = fullscreenTransition()

    override fun exitFullscreenTransition(): Transition = fullscreenTransition()

    /**
     * One transition serves both show and hide, because Slide moves a view in or out depending on
     * whether it becomes visible or hidden.
     */
    private fun controlsSlide(): Transition =
        TransitionSet()
            .setOrdering(TransitionSet.ORDERING_TOGETHER)
            .addTransition(Slide(Gravity.BOTTOM).addTarget(binding.bgBottomPanel).addTarget(controls.btnIncomingLanguage.parent as View))
            .addTransition(Fade().addTarget(binding.tabsGroup))
            .setDuration(DURATION)

    /**
     * setDuration on a TransitionSet applies to its children, so the nested AutoTransition also
     * runs for 150 ms.
     */
    private fun fullscreenTransition(): Transition =
        TransitionSet()
            .setOrdering(TransitionSet.ORDERING_TOGETHER)
            .addTransition(controlsSlide())
            .addTransition(AutoTransition())
            .setDuration(DURATION)

    private companion object {
        const val DURATION = 150L
    }
}
