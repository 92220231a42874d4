/*
 * An abstract Hilt view component; the dependency graph implements inject, which fills the
 * injected members of the WidgetPolls passed in.
 */
package app.ui.ids;

import com.lorvotix.seltarix.main.ui.polls.WidgetPolls;

import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.internal.GeneratedComponent;

/** The component of a view attached to the activity; it injects the polls widget. */
public abstract class ViewComponentBase implements ViewComponent, GeneratedComponent {

    public abstract void inject(WidgetPolls widget);
}
