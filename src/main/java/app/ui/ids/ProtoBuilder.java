/*
 * Builder for TimedLabel messages that starts from the default instance. Each setter calls
 * copyOnWrite, applies its value to the instance, and returns this so calls can be chained.
 */
package app.ui.ids;

public final class ProtoBuilder extends MessageBuilder implements EventFields {
    public ProtoBuilder(ProtoAccessMarker marker) {
        super(TimedLabel.getDefaultInstance());
    }

    public final ProtoBuilder setLabel(String str) {
        copyOnWrite();
        TimedLabel.applyLabel((TimedLabel) this.instance, str);
        return this;
    }

    public final ProtoBuilder setTimestamp(long j) {
        copyOnWrite();
        TimedLabel.applyTimestamp((TimedLabel) this.instance, j);
        return this;
    }
}
