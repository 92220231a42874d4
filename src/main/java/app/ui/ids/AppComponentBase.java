/*
 * Abstract singleton-scope Hilt component. By implementing these entry-point interfaces, it lets
 * Hilt's managers fetch the activity-retained and service component builders, the fragment context
 * flag, and the app's preferences.
 */
package app.ui.ids;

import com.lorvotix.seltarix.app.SeltarixApp;

import common.PreferencesEntryPoint;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

/**
 * The app component's entry points, as Hilt's managers look them up.
 */
public abstract class AppComponentBase implements SingletonComponent, GeneratedComponent, PreferencesEntryPoint,
        HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
        ServiceComponentManager.ServiceComponentBuilderEntryPoint,
        FragmentGetContextFix.FragmentGetContextFixEntryPoint {

    /**
     * Members-injection method: the application object's injected fields are filled from this
     * component.
     */
    public abstract void inject(SeltarixApp app);
}
