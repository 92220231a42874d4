/*
 * Maps the flag onto isActivated, so drawables with state_activated restyle the view.
 */
package app.ui.ids

import android.view.View

/** The active (on air) look of a control: the view's activated state. */
object ButtonStates {
    fun setActive(view: View, active: Boolean) {
        view.isActivated = active
    }
}
