/*
 * Wraps an okio Source and counts the bytes that pass through it. It throws an IOException when
 * the stream ends before the expected count or delivers more than that. With enforceLimit set,
 * each read is capped to what remains, and end of stream is reported once the count is reached.
 */
package app.ui.ids;

import okio.Buffer;
import okio.ForwardingSource;
import okio.Source;

import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;

public final class FixedLengthSource extends ForwardingSource {
  public final long expectedBytes;
  public final boolean enforceLimit;
  /**
   * Running total of bytes returned by the delegate; it only grows, and the -1 end marker is never
   * added.
   */
  public long bytesRead;

  public FixedLengthSource(Source delegate, long expectedBytes, boolean enforceLimit) {
    super(delegate);
    this.expectedBytes = expectedBytes;
    this.enforceLimit = enforceLimit;
  }

  // Fails once the stream turns out shorter or longer than the expected byte count.
  @Override
  public long read(Buffer sink, long byteCount) throws IOException {
    Intrinsics.checkNotNullParameter(sink, "sink");
    long toRead;
    // Once over the limit, a zero-byte read is issued, so the overrun check below throws again on
    // every later call.
    if (bytesRead > expectedBytes) {
      toRead = 0L;
    } else if (enforceLimit) {
      // Example: with 100 expected and 90 already read, a request for 8192 is cut to 10. The next
      // call sees remaining 0 and returns -1 without reading the delegate.
      long remaining = expectedBytes - bytesRead;
      if (remaining == 0L) return -1;
      if (byteCount > remaining) byteCount = remaining;
      toRead = byteCount;
    } else {
      toRead = byteCount;
    }
    long read = super.read(sink, toRead);
    if (read != -1) bytesRead += read;
    // A short stream throws here, for example 60 of 100 bytes followed by -1, and so does any
    // total above the expected count.
    if ((bytesRead < expectedBytes && read == -1) || bytesRead > expectedBytes) {
      // Before throwing, the excess is trimmed from the sink. With 100 expected, 130 counted and
      // 50 bytes in the sink, keep = 50 - 30 = 20.
      if (read > 0 && bytesRead > expectedBytes) {
        long keep = sink.size() - (bytesRead - expectedBytes);
        discardTail(sink, keep);
      }
      throw new IOException("expected " + expectedBytes + " bytes but got " + bytesRead);
    }
    return read;
  }

  // Keeps only the first {@code size} bytes of the buffer.
  public final void discardTail(Buffer buffer, long size) throws IOException {
    // Moves the whole buffer into a scratch copy, writes the first size bytes back and clears the
    // rest; size must not exceed the buffer's current size.
    Buffer copy = new Buffer();
    copy.writeAll(buffer);
    buffer.write(copy, size);
    copy.clear();
  }
}
