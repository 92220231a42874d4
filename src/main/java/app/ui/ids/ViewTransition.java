/*
 * Abstract transition contract with three methods: record values into TransitionValues, derive a
 * long from the start and end values under a root, and list the property names involved.
 */
package app.ui.ids;

import android.view.ViewGroup;

import androidx.transition.Transition;
import androidx.transition.TransitionValues;

public abstract class ViewTransition {
    public abstract void captureValues(TransitionValues transitionValues);

    public abstract long createAnimator(ViewGroup root, Transition node, TransitionValues startValues, TransitionValues endValues);

    public abstract String[] getTransitionProperties();
}
