package app.ui.ids;

import kotlin.jvm.internal.Intrinsics;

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
        Intrinsics.checkNotNullParameter(source, "source");
        // The bytes are consumed from source, as a real sink would, and then dropped.
        source.skip(byteCount);
    }
}
