/*
 * Abstract activity-scope Hilt component. It gathers the entry points through which Hilt's
 * view-model, fragment and view managers fetch their factories and builders, and it declares
 * injection of AppMainActivity.
 */
package app.ui.ids;

import com.lorvotix.seltarix.app.AppMainActivity;

import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponent;

/** The activity component's entry points; onCreate injects the main activity. */
public abstract class ActivityComponentBase implements ActivityComponent, GeneratedComponent,
        DefaultViewModelFactories.ActivityEntryPoint,
        FragmentComponentManager.FragmentComponentBuilderEntryPoint,
        ViewComponentManager.ViewComponentBuilderEntryPoint {

    /**
     * Members-injection method: Dagger fills the given activity's injected fields from this
     * component.
     */
    public abstract void onCreate(AppMainActivity activity);
}
