package app.ui.ids;

import android.view.ViewGroup;

/**
 * Transition contract: capture values, list the property names, and build the result from start
 * and end values.
 */
public abstract class ViewTransition {
    public abstract void captureValues(TransitionValuesHolder transitionValues);

    public abstract long createAnimator(ViewGroup root, BaseTransition node, TransitionValuesHolder startValues, TransitionValuesHolder endValues);

    public abstract String[] getTransitionProperties();
}
