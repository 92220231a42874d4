package app.ui.ids;

import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.internal.GeneratedComponent;

/** The component of a view inside a fragment. */
public abstract class FragmentViewComponentBase implements ViewWithFragmentComponent, GeneratedComponent {
}
