/*
 * A Hilt base for the main activity. It creates the component manager lazily and injects the
 * activity once, when its context becomes available. It routes view-model creation through the
 * graph and passes onNewIntent to one optional listener. Injection goes through
 * generatedComponent(), which builds the activity's component on its first call.
 */
package common;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import app.ui.ids.ActivityComponentBase;

import com.lorvotix.seltarix.app.AppMainActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The main activity's base: gives it its part of the dependency graph (view models, fragments)
 * and hands new intents to a listener.
 */
public abstract class BaseActivity extends AppCompatActivity implements GeneratedComponentManagerHolder {
    /**
     * Volatile for double-checked locking: a thread that sees it non-null also sees a fully built
     * manager.
     */
    private volatile ActivityComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    private boolean injected = false;
    private Function1<? super Intent, Unit> onNewIntentListener;

    public BaseActivity(int contentLayoutId) {
        super(contentLayoutId);
        // Runs from onCreate, so the injected fields are ready once super.onCreate returns.
        addOnContextAvailableListener(context -> inject());
    }

    @Override
    public final ActivityComponentManager componentManager() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return componentManager;
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    /**
     * Only AppMainActivity may extend this class; the cast below fails for any other subclass.
     */
    protected void inject() {
        if (!injected) {
            // Set before injecting, so a second context-available call does nothing.
            injected = true;
            ((ActivityComponentBase) generatedComponent()).onCreate((AppMainActivity) this);
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's factory builds the view models it knows through the graph and falls back to the
        // default factory for the others.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final void setOnNewIntentListener(Function1<? super Intent, Unit> listener) {
        this.onNewIntentListener = listener;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // With no listener set, the new intent is only passed to super; each call to the setter
        // replaces the previous listener.
        if (onNewIntentListener != null) {
            onNewIntentListener.invoke(intent);
        }
    }
}
