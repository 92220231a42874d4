/*
 * A request body that writes one fixed slice of a byte array to the sink it is given, starting at
 * offset and running for contentLength bytes, and reports that length and the media type it was
 * built with.
 */
package app.ui.ids;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.MediaType;

public final class ByteArrayRequestBody extends RequestBody {
    public final MediaType contentType;
    public final int contentLength;
    public final byte[] content;
    public final int offset;

    /**
     * This constructor checks nothing and keeps a reference to the array. When the body is built
     * through RequestBody.Companion.bytesToRequestBody, the range has already been checked there.
     */
    public ByteArrayRequestBody(MediaType contentType, int contentLengthVal, byte[] contentVal, int offsetVal) {
        super();
        this.contentType = contentType;
        this.contentLength = contentLengthVal;
        this.content = contentVal;
        this.offset = offsetVal;
    }

    @Override
    public long contentLength() {
        return this.contentLength;
    }

    @Override
    public MediaType contentType() {
        return this.contentType;
    }

    @Override
    public void writeTo(BufferedSink bufferedSink) {
        Intrinsics.checkNotNullParameter(bufferedSink, "sink");
        bufferedSink.write(this.content, this.offset, this.contentLength);
    }
}
