/*
 * okio Sink that discards everything written to it, has no timeout, and does nothing on flush or
 * close.
 */
package app.ui.ids;

import okio.Buffer;
import okio.Sink;
import okio.Timeout;

import kotlin.jvm.internal.Intrinsics;

public final class NullSink implements Sink {
    @Override
    public void close() {
    }

    @Override
    public Timeout timeout() {
        return Timeout.NONE;
    }

    @Override
    public void flush() {
    }

    @Override
    public void write(Buffer source, long byteCount) throws java.io.EOFException {
        Intrinsics.checkNotNullParameter(source, "source");
        // Skipping drains the source as a real sink would; okio throws EOFException when fewer
        // than byteCount bytes are available.
        source.skip(byteCount);
    }
}
