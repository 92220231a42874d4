/*
 * Links a Hilt component to the audience session fragment. On attach, it wraps the host context in
 * a ContextWrapper built by FragmentComponentManager and injects once. getComponentManager creates
 * the manager lazily under a lock, and inject casts the generated component to inject this
 * fragment as a FragmentAudienceAudioSession. Layout inflaters and the default view model factory
 * are also routed through Hilt.
 */
package app.ui.ids;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.lorvotix.seltarix.main.roles.audience.FragmentAudienceAudioSession;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class HiltAudienceFragment extends BaseSessionFragment implements GeneratedComponentManager<Object> {
    public ContextWrapper contextWrapper;
    /**
     * Made volatile to go with the double-checked creation in getComponentManager, so a thread
     * that reads it sees a fully built manager.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean disableGetContextFix;
    public boolean injected = false;

    public HiltAudienceFragment(int i) {
        super(i);
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public Context getContext() {
        // If the fragment has no context and the fix flag is off, getContext returns null. In
        // every other case, the wrapper is built if needed and then returned.
        if (super.getContext() == null && !this.disableGetContextFix) {
            return null;
        }
        initContextWrapper();
        return this.contextWrapper;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initContextWrapper();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // Each inflater is cloned onto a context wrapped by FragmentComponentManager for this
        // fragment.
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.contextWrapper;
        // Fails when a wrapper already exists for a different activity, because the wrapper is
        // created only once and would otherwise keep the old context.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContextWrapper();
        inject();
    }

    /**
     * Called at most once per instance, from inside the locked block in getComponentManager; a
     * subclass can override it to supply a different manager.
     */
    public FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    public final FragmentComponentManager getComponentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    public final void initContextWrapper() {
        // The wrapper is created only once, although both onAttach overloads and getContext call
        // this method. The flag is read from the same base context at the same moment.
        if (this.contextWrapper == null) {
            this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.disableGetContextFix = FragmentFlags.isContextFixDisabled(super.getContext());
        }
    }

    public void inject() {
        // This flag makes injection run once, even though both onAttach overloads call inject.
        if (this.injected) {
            return;
        }
        this.injected = true;
        ((FragmentComponentBase) generatedComponent()).inject((FragmentAudienceAudioSession) UnsafeCasts.unsafeCast(this));
    }
}
