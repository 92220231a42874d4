package app.ui.ids;

/**
 * Set the lifecycle and parent scope, then call build to get the Component.
 */
public interface ComponentBuilder {
    Component build();

    ComponentBuilder withLifecycle(androidx.lifecycle.m lifecycle);

    ComponentBuilder withParent(ParentScope parentScope);
}
