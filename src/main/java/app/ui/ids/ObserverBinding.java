/*
 * Pairs a listener with a registry. The constructor creates a BindingObserver around this binding
 * and adds it to the registry at once, so registration happens as soon as the object is built.
 */
package app.ui.ids;

public final class ObserverBinding {
   public final EventSource.Listener listener;
   public final ObserverRegistry registry;
   public final BindingObserver observer;

   public ObserverBinding(ObserverRegistry registry, EventSource.Listener listener) {
      this.listener = listener;
      this.registry = registry;
      this.observer = new BindingObserver(this);
      registry.addObserver(this.observer);
   }

   public static EventSource.Listener getListener(ObserverBinding binding) {
      return binding.listener;
   }
}
