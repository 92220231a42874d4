/*
 * An okio Sink that is also a WritableByteChannel and exposes its Buffer. Its write methods for
 * bytes, byte strings, numbers and UTF-8 text each return the sink, so calls can be chained.
 */
package app.ui.ids;

import java.nio.channels.WritableByteChannel;

import okio.Buffer;
import okio.ByteString;
import okio.Sink;

public interface BufferedSink extends Sink, WritableByteChannel {
    Buffer buffer();

    BufferedSink write(byte[] source);

    BufferedSink write(byte[] source, int offset, int byteCount);

    BufferedSink write(ByteString byteString);

    BufferedSink writeByte(int b);

    BufferedSink writeDecimalLong(long value);

    /**
     * Redeclared without a throws clause, so implementations cannot throw checked exceptions from
     * flush.
     */
    @Override
    void flush();

    BufferedSink writeInt(int value);

    BufferedSink writeLong(long value);

    BufferedSink writeShort(int value);

    BufferedSink writeUtf8(String string);
}
