/*
 * Builder over a SessionMessage that starts from its default instance. Getters read the current
 * instance, and each setter calls copyOnWrite before changing it, then returns this for chaining.
 */
package app.ui.ids;

public final class StepBuilder extends AbstractBuilder implements MessageOrBuilder {
    public StepBuilder(BuilderMarker marker) {
        // The marker argument is not stored.
        super(SessionMessage.getDefaultInstance());
    }

    public final String getName() {
        return ((SessionMessage) this.instance).getText();
    }

    public final int getCount() {
        return ((SessionMessage) this.instance).getItemsCount();
    }

    public final MediaConfig getItem(int index) {
        return ((SessionMessage) this.instance).getItem(index);
    }

    public final StepBuilder setLabel(String value) {
        copyOnWrite();
        SessionMessage.setText((SessionMessage) this.instance, value);
        return this;
    }

    public final StepBuilder setItem(int value, MediaConfig config) {
        copyOnWrite();
        SessionMessage.setItem((SessionMessage) this.instance, value, config);
        return this;
    }
}
