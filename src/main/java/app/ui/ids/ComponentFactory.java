/*
 * Static factory that returns a new primary or fallback component on every call.
 */
package app.ui.ids;

public abstract class ComponentFactory {
  public static Component createPrimary() {
    return new PrimaryComponent();
  }
  public static Component createFallback() {
    return new FallbackComponent();
  }
}
