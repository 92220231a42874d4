/*
 * Builds MediaConfig messages from MediaConfig's default instance. setLabel runs ensureMutable,
 * stores the label on the held message and returns this for chaining.
 */
package app.ui.ids;

public final class LabelBuilder extends AbstractBuilder implements MessageOrBuilder {
    public LabelBuilder(ExtensionRegistry allowedExtensions) {
        super(MediaConfig.getDefaultInstance());
    }

    public final LabelBuilder setLabel(String value) {
        ensureMutable();
        MediaConfig.setLabel((MediaConfig) this.message, value);
        return this;
    }
}
