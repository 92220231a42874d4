/*
 * A Hilt base for the app. The graph builder runs on the first generatedComponent() call, and
 * onCreate injects the app through it before the framework's onCreate runs.
 */
package common;

import android.app.Application;

import app.ui.ids.AppComponentBase;
import app.ui.ids.Components;

import com.lorvotix.seltarix.app.SeltarixApp;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

/**
 * The app's base: builds the dependency graph on first use and injects the app before its onCreate
 * runs.
 */
public abstract class BaseApplication extends Application implements GeneratedComponentManagerHolder {
    private boolean injected = false;

    private final ApplicationComponentManager componentManager = new ApplicationComponentManager(
            () -> Components.builder().module(new ApplicationContextModule(this)).build());

    @Override
    public final ApplicationComponentManager componentManager() {
        return componentManager;
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public void onCreate() {
        if (!injected) {
            // The cast requires the subclass to be SeltarixApp.
            injected = true;
            ((AppComponentBase) generatedComponent()).inject((SeltarixApp) this);
        }
        super.onCreate();
    }
}
