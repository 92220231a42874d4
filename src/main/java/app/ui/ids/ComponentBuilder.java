/*
 * Builder for a view-model component: the caller supplies the saved-state handle and the parent
 * scope through methods that each return a builder, so the calls can chain, and then calls build
 * to get the ViewModelComponent.
 */
package app.ui.ids;

import androidx.lifecycle.SavedStateHandle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.components.ViewModelComponent;

public interface ComponentBuilder {
    ViewModelComponent build();

    ComponentBuilder withLifecycle(SavedStateHandle lifecycle);

    ComponentBuilder withParent(ViewModelLifecycle parentScope);
}
