/*
 * Builder that starts from the default instance of EmptyMessage.
 */
package app.ui.ids;

public final class DefaultBuilder extends AbstractBuilder implements MessageOrBuilder {
  public DefaultBuilder(ExtensionRegistry globalRegistry) {
    super(EmptyMessage.getDefaultInstance());
  }
}
