/*
 * Base fragment that connects Hilt to a session screen. It lazily creates one
 * FragmentComponentManager and wraps the host context with Hilt's wrapper. On attach it casts its
 * generated component to AudienceSessionListener and reports itself, once, as a started audience
 * audio-video session. Both onAttach overloads call setupContextWrapper before
 * injectAudienceListener. getContext, onGetLayoutInflater and the view-model factory all return
 * Hilt-wrapped versions.
 */
package app.ui.ids;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.lorvotix.seltarix.main.roles.audience.FragmentAudienceAudioVideoSession;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class HiltSessionFragment extends BaseSessionFragment implements GeneratedComponentManagerHolder {
    /**
     * Created on the first attach or getContext call and then reused; the Activity overload of
     * onAttach checks the activity behind it.
     */
    public ContextWrapper contextWrapper;
    /**
     * When true, getContext skips the detached check and returns the wrapper even if the base
     * context is null.
     */
    public boolean contextFixDisabled;

    /**
     * volatile so that the double-checked locking in componentManager publishes a fully built
     * manager to other threads.
     */
    public volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    /**
     * Makes injectAudienceListener notify only once per instance, even though both onAttach
     * overloads call it.
     */
    public boolean audienceListenerRegistered = false;

    public HiltSessionFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    /**
     * Double-checked locking: the unlocked read avoids synchronizing once the manager exists, and
     * the re-check under the lock stops two threads from each creating one.
     */
    public final dagger.hilt.android.internal.managers.FragmentComponentManager componentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Re-attaching is allowed only to the same activity that the existing wrapper was built
        // from; a different activity fails this check.
        Preconditions.checkState(contextWrapper == null
                        || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! " +
                        "Hilt Fragments should not be retained.");

        setupContextWrapper();
        injectAudienceListener();
    }

    public final void setupContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextFixDisabled = FragmentFlags.isContextFixDisabled(super.getContext());
        }
    }

    /**
     * The cast requires the generated component to implement AudienceSessionListener; if it does
     * not, a ClassCastException is thrown here.
     */
    public void injectAudienceListener() {
        if (!audienceListenerRegistered) {
            audienceListenerRegistered = true;
            AudienceSessionListener listener = (AudienceSessionListener) generatedComponent();
            listener.onAudioVideoSessionStarted((FragmentAudienceAudioVideoSession) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public Context getContext() {
        // Returns null while detached unless the context fix is disabled; otherwise it creates the
        // wrapper if needed and returns it in place of the base context.
        if (super.getContext() == null && !contextFixDisabled) {
            return null;
        }
        setupContextWrapper();
        return contextWrapper;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        setupContextWrapper();
        injectAudienceListener();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        // The inflater is cloned with a Hilt wrapper around it, so views inflated by this fragment
        // get a context tied to this fragment.
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return inflater.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(inflater, this));
    }

    /**
     * Overridable hook; in this class only componentManager calls it, under the lock.
     */
    public dagger.hilt.android.internal.managers.FragmentComponentManager createComponentManager() {
        return new dagger.hilt.android.internal.managers.FragmentComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public androidx.lifecycle.ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the superclass factory with Hilt's fragment factory, keeping the superclass
        // factory as its fallback.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
