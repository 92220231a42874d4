/*
 * Supplies two transitions as properties, one for each direction of the fullscreen change.
 */
package com.lorvotix.seltarix.main.ui

import androidx.transition.Transition

/**
 * Transitions of a screen that publishes nothing (captions): into and out of fullscreen.
 */
interface NonPublishableUiHelper {
    val enterTransition: Transition
    val exitTransition: Transition
}
