/*
 * Abstract value that pairs an event with its encoding, transformer, priority and backend name.
 * Instances come from the builder that newBuilder returns, and getBytes runs the transformer on
 * the payload.
 */
package app.ui.ids;

public abstract class EncodedEvent {

    public static Builder newBuilder() {
        return new EncodedEventImpl.Builder();
    }

    public abstract Encoding getEncoding();

    public abstract Event<?> getData();

    public byte[] getBytes() {
        // The raw cast drops generic type checks, so the transformer's input type must match the
        // payload's type.
        return (byte[]) ((Transformer) getTransformer()).apply(getData().getPayload());
    }

    public abstract Transformer<?, byte[]> getTransformer();

    public abstract Priority getPriority();

    public abstract String getBackendName();

    public abstract static class Builder {

        public abstract EncodedEvent build();

        public abstract Builder setEncoding(Encoding encoding);

        public abstract Builder setData(Event<?> data);

        public abstract Builder setTransformer(Transformer<?, byte[]> transform);

        public abstract Builder setPriority(Priority priority);

        public abstract Builder setBackendName(String backendName);

    }
}
