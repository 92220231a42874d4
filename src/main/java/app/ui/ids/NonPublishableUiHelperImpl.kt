/*
 * Each getter builds a new 250 ms AutoTransition, so enter and exit never share an instance and a
 * caller can change one without touching the other.
 */
package app.ui.ids

import androidx.transition.AutoTransition
import androidx.transition.Transition
import com.lorvotix.seltarix.main.ui.NonPublishableUiHelper

/**
 * The captions tab's fullscreen transitions: its views move and fade into place.
 */
class NonPublishableUiHelperImpl(private val binding: FragmentCloseCaptionBinding) : NonPublishableUiHelper {
    override val enterTransition: Transition get() = AutoTransition().setDuration(250L)
    override val exitTransition: Transition get() = AutoTransition().setDuration(250L)
}
