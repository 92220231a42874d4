/*
 * Turns one boolean into a startAnimation or stopAnimation call on the given view; it keeps no
 * state of its own.
 */
package app.ui.ids

import com.lorvotix.seltarix.main.ui.WaveVisualization

/** Starts or stops a wave visualization's animation. */
object WaveAnimations {
    fun setAnimating(view: WaveVisualization, animating: Boolean) {
        if (animating) view.startAnimation() else view.stopAnimation()
    }
}
