/*
 * A Hilt base for the sign-in fragments. The component manager is built lazily under a lock, and
 * the fragment is injected once, on its first attach. Both getContext() and the layout inflater
 * hand out context wrappers tied to the fragment's graph. View models come from the graph's
 * factory. updateRequiredMargins keeps a toolbar and a bottom view clear of the system bars, and
 * subclasses override the screen name and the exit confirmation.
 */
package common;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import androidx.lifecycle.ViewModelProvider;

import app.ui.ids.FragmentComponentBase;

import com.lorvotix.seltarix.analytics.ScreenName;

import com.lorvotix.seltarix.authorization.ui.BaseAuthFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;

/**
 * The Hilt base of the sign-in screens (and the lobby): builds the fragment's part of the
 * dependency graph lazily, wraps its context, injects it once and creates its view models through
 * the graph.
 */
public abstract class BaseFragment extends BaseAuthFragment implements GeneratedComponentManagerHolder {
    /**
     * Created once, on the first attach, and kept for the fragment's whole life.
     */
    private ContextWrapper contextWrapper;
    /**
     * Read once, together with the wrapper; it decides what getContext returns after detach.
     */
    private boolean contextFixDisabled;
    /**
     * Volatile for the double-checked lock in componentManager().
     */
    private volatile FragmentComponentManager componentManager;
    private final Object componentLock = new Object();
    private boolean injected = false;

    public BaseFragment(int layoutId) {
        super(layoutId);
    }

    @Override
    public final FragmentComponentManager componentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager;
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A retained fragment that is re-attached to a different activity fails here, because its
        // graph belongs to the first activity.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        setupContextWrapper();
        // The framework's onAttach(Context) also calls this overload, so both overloads run on one
        // attach. The injected flag turns the second inject into a no-op.
        inject();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        setupContextWrapper();
        inject();
    }

    private void setupContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    protected void inject() {
        if (!injected) {
            injected = true;
            ((FragmentComponentBase) generatedComponent()).injectFragment(this);
        }
    }

    @Override
    public Context getContext() {
        // When detached with the fix on, this returns null as a plain Fragment does. With the fix
        // off, the earlier wrapper is still returned.
        if (super.getContext() == null && !contextFixDisabled) {
            return null;
        }
        setupContextWrapper();
        return contextWrapper;
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // The cloned inflater carries the wrapper, so views inflated here can be injected from
        // this fragment's graph.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // As in BaseActivity: view models built by the graph first, the default factory otherwise.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /** The screen's name in analytics. */
    public ScreenName getScreenName() {
        // The default for screens that do not override it.
        return ScreenName.SCREEN_CONTENT;
    }

    /** Whether leaving this screen asks for confirmation first. */
    public boolean shouldWeShowConfirmationFragment() {
        return false;
    }

    /**
     * Keeps the toolbar below the status bar and the bottom view's content above the navigation
     * bar: the bottom view grows by the inset from its minimum height.
     */
    public void updateRequiredMargins(View toolbar, View bottom) {
        // Returns the insets unconsumed so children still receive them; the display cutout is
        // counted along with the status bar.
        ViewCompat.setOnApplyWindowInsetsListener(toolbar, (v, insets) -> {
            Insets bars = insets.getInsets(WindowInsetsCompat.Type.statusBars() | WindowInsetsCompat.Type.displayCutout());
            // For example, a 24 px status bar gives the toolbar 24 px of top padding, and the
            // other sides keep theirs.
            v.setPadding(v.getPaddingLeft(), bars.top, v.getPaddingRight(), v.getPaddingBottom());
            return insets;
        });
        ViewCompat.setOnApplyWindowInsetsListener(bottom, (v, insets) -> {
            Insets bars = insets.getInsets(WindowInsetsCompat.Type.navigationBars() | WindowInsetsCompat.Type.displayCutout());
            // Starts from the minimum height each time, so repeated inset passes do not add up. A
            // 56 px minimum plus a 48 px bar gives 104 px with 48 px of bottom padding, which
            // leaves 56 px for content.
            v.getLayoutParams().height = v.getMinimumHeight() + bars.bottom;
            v.setPadding(v.getPaddingLeft(), v.getPaddingTop(), v.getPaddingRight(), bars.bottom);
            // Needed because the height was changed directly on the layout params.
            v.requestLayout();
            return insets;
        });
    }
}
