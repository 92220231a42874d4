/*
 * Declares a read interface that joins the okio Source and NIO ReadableByteChannel contracts and
 * adds buffered reads: fixed-length bytes and strings, big- and little-endian (the Le variants)
 * integers, option selection, peeking and an InputStream view. Methods declaring EOFException can
 * fail when fewer bytes remain than the read needs.
 */
package app.ui.ids;

import java.io.EOFException;
import java.io.InputStream;
import java.nio.channels.ReadableByteChannel;
import java.nio.charset.Charset;

import okio.BufferedSource;
import okio.ByteString;
import okio.Options;
import okio.Sink;
import okio.Source;

public interface ByteSource extends Source, ReadableByteChannel {
    long readAll(Sink sink);

    void skip(long byteCount);

    ByteString readByteString(long byteCount) throws EOFException;

    byte[] readByteArray(long byteCount) throws EOFException;

    /**
     * require declares EOFException while request returns a boolean, giving callers a throwing and
     * a checking form.
     */
    void require(long byteCount) throws EOFException;

    boolean exhausted();

    boolean request(long byteCount);

    ByteSource buffer();

    BufferedSource peek();

    byte readByte() throws EOFException;

    short readShort() throws EOFException;

    short readShortLe() throws EOFException;

    int readInt() throws EOFException;

    int readIntLe() throws EOFException;

    long readLong() throws EOFException;

    long readLongLe() throws EOFException;

    String readUtf8();

    String readUtf8Fully(long byteCount) throws EOFException;

    String readUtf8Limited(long limit);

    String readString(Charset charset);

    int select(Options options);

    InputStream inputStream();
}
