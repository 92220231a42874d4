/*
 * Supplies the enter and exit transitions for the captions-only screen's fullscreen switch:
 * AutoTransitions of 250 ms.
 */
package com.lorvotix.seltarix.main.roles.captions

import androidx.transition.AutoTransition
import androidx.transition.Transition
import com.lorvotix.seltarix.main.databinding.FragmentCloseCaptionSoloBinding
import com.lorvotix.seltarix.main.ui.NonPublishableUiHelper

/**
 * The captions-only screen's fullscreen transitions: its views move and fade into place.
 */
class CaptionsUiHelper(private val binding: FragmentCloseCaptionSoloBinding) : NonPublishableUiHelper {
    /**
     * A getter, so every read builds a new transition object and no instance is shared between
     * runs.
     */
    override val enterTransition: Transition get() = AutoTransition().setDuration(250L)
    override val exitTransition: Transition get() = AutoTransition().setDuration(250L)
}
