package app.ui.ids;

public final class NullSink implements DataSink {
    @Override
    public void close() {
    }

    @Override
    public SinkTimeout timeout() {
        return SinkTimeout.NONE;
    }

    @Override
    public void flush() {
    }

    @Override
    public void write(SinkBuffer source, long byteCount) {
        Checks.checkNotNullParameter(source, "source");
        // The bytes are consumed from source, as a real sink would, and then dropped.
        source.skip(byteCount);
    }
}
