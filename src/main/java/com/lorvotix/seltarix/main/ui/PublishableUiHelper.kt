/*
 * Each function returns a Transition for one screen change: pausing, tab switches, showing or
 * hiding controls, session end, new streams, playback, video, and entering or leaving fullscreen.
 */
package com.lorvotix.seltarix.main.ui

import androidx.transition.Transition

/**
 * Transitions of a screen that publishes (speaker): its controls, tabs, streams, video and
 * fullscreen. Each call builds a new transition.
 */
interface PublishableUiHelper {
    fun pausedTransition(): Transition

    fun tabTransition(): Transition

    fun showControlsTransition(): Transition

    fun hideControlsTransition(): Transition

    fun sessionEndedTransition(): Transition

    fun streamAddedTransition(): Transition

    fun playTransition(): Transition

    fun videoTransition(): Transition

    fun enterFullscreenTransition(): Transition

    fun exitFullscreenTransition(): Transition
}
