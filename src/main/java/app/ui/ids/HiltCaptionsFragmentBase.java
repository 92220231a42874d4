/*
 * Base fragment that wires Hilt injection for FragmentCaptionsSolo. On attach, it wraps the
 * fragment's context through FragmentComponentManager and then injects exactly once through the
 * generated fragment component. The component manager is built lazily and shared across threads.
 * getContext, the layout inflater and the default ViewModel factory all route through the Hilt
 * wrapper or factory, so views and view models see injected dependencies.
 */
package app.ui.ids;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.lorvotix.seltarix.main.roles.captions.FragmentCaptionsSolo;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class HiltCaptionsFragmentBase extends BaseSessionFragment implements GeneratedComponentManager<Object> {
    public ContextWrapper contextWrapper;
    public boolean disableGetContext;
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public HiltCaptionsFragmentBase(int layoutId) {
        super(layoutId);
    }

    /**
     * Builds the wrapper only the first time; later calls keep the first wrapper even if the
     * underlying context changes. onAttach(Activity) checks for that case. The disableGetContext
     * flag is read at the same moment from the base context.
     */
    public final void initContext() {
        if (this.contextWrapper == null) {
            this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.disableGetContext = FragmentFlags.isContextFixDisabled(super.getContext());
        }
    }

    public FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    /**
     * While detached, getContext returns null unless disableGetContext is set. With the flag set,
     * it falls through to initContext and returns the stored wrapper.
     */
    @Override
    public Context getContext() {
        if (super.getContext() == null && !this.disableGetContext) {
            return null;
        }
        initContext();
        return this.contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * Double-checked locking: the volatile field lets other threads see a fully built manager, and
     * componentLock ensures only one manager is ever created.
     */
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

    /**
     * The flag is set before injecting, so a second onAttach call does not inject again. The cast
     * fails with ClassCastException unless the runtime instance is a FragmentCaptionsSolo.
     */
    public void inject() {
        if (!this.injected) {
            this.injected = true;
            ((FragmentComponentBase) generatedComponent()).inject((FragmentCaptionsSolo) UnsafeCasts.unsafeCast(this));
        }
    }

    /**
     * Both onAttach overloads initialise the context and inject. If both run for one attach, the
     * injected flag keeps injection to a single pass.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initContext();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }

    /**
     * A wrapper stored from an earlier attach must belong to this same activity. A fragment
     * reattached to a different activity fails Preconditions.checkState with the message shown.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.contextWrapper;
        boolean sameActivity = false;
        if (contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity) {
            sameActivity = true;
        }
        Preconditions.checkState(sameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContext();
        inject();
    }
}
