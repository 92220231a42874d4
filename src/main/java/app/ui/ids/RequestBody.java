/*
 * An HTTP request body with factories that turn strings and byte arrays into ByteArrayRequestBody.
 * A string is encoded with the charset from its media type, or with UTF-8 when none is given, and
 * every path ends in bytesToRequestBody, which checks the range before wrapping. Subclasses supply
 * the length, the media type and writeTo; isStreaming and isSingleUse default to false.
 */
package app.ui.ids;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.text.Charsets;

import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.internal.Util;

public abstract class RequestBody {

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * The mask marks arguments the caller left out: bit 1 makes contentType null, bit 2 makes
         * the offset 0, and bit 4 makes byteCount the whole array. For example, mask 6 with a
         * 10-byte array gives offset 0 and count 10.
         */
        public static RequestBody bytesToRequestBody$default(Companion companion, byte[] content, MediaType contentType, int offset, int byteCount, int mask, Object unused) {
            return companion.bytesToRequestBody(content, (mask & 1) != 0 ? null : contentType, (mask & 2) != 0 ? 0 : offset, (mask & 4) != 0 ? content.length : byteCount);
        }

        /**
         * Here bit 4 sets the offset to 0 and bit 8 sets byteCount to content.length; contentType
         * and content are always used as passed.
         */
        public static RequestBody fromByteRange$default(Companion companion, MediaType contentType, byte[] content, int offset, int byteCount, int mask, Object unused) {
            return companion.fromByteRange(contentType, content, (mask & 4) != 0 ? 0 : offset, (mask & 8) != 0 ? content.length : byteCount);
        }

        public final RequestBody fromString(MediaType contentType, String content) {
            Intrinsics.checkNotNullParameter(content, "content");
            return stringToRequestBody(content, contentType);
        }

        public final RequestBody fromBytes(MediaType contentType, byte[] content) {
            Intrinsics.checkNotNullParameter(content, "content");
            // Mask 12 sets bits 4 and 8, so the 0 and 0 passed here are ignored and the body
            // covers the whole array.
            return fromByteRange$default(this, contentType, content, 0, 0, 12, null);
        }

        public final RequestBody fromByteRange(MediaType contentType, byte[] content, int offset, int byteCount) {
            Intrinsics.checkNotNullParameter(content, "content");
            return bytesToRequestBody(content, contentType, offset, byteCount);
        }

        public final RequestBody bytesToRequestBody(byte[] bytes, MediaType contentType, int offset, int byteCount) {
            Intrinsics.checkNotNullParameter(bytes, "<this>");
            // Rejects any range that does not fit in the array; for example, length 10 with offset
            // 8 and count 5 throws.
            Util.checkOffsetAndCount(bytes.length, offset, byteCount);
            // The array is wrapped, not copied, so changes made to it later show up when the body
            // is written.
            return new ByteArrayRequestBody(contentType, byteCount, bytes, offset);
        }

        public final RequestBody stringToRequestBody(String str, MediaType contentType) {
            Intrinsics.checkNotNullParameter(str, "<this>");
            Charset charset = Charsets.UTF_8;
            if (contentType != null) {
                // When the media type declares a charset, that charset is used for encoding and
                // the media type is kept unchanged.
                Charset contentCharset = contentType.charset(null);
                if (contentCharset == null) {
                    // No charset declared: keep UTF-8 and state it in the content type.
                    contentType = MediaType.Companion.parse(contentType + "; charset=utf-8");
                } else {
                    charset = contentCharset;
                }
            }
            // The body's length is the encoded byte count, not the character count; for example,
            // "é" in UTF-8 gives 2 bytes.
            byte[] bytes = str.getBytes(charset);
            Intrinsics.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
            return bytesToRequestBody(bytes, contentType, 0, bytes.length);
        }
    }

    public static final Companion Companion = new Companion(null);

    public static final RequestBody createFromString(MediaType contentType, String content) {
        return Companion.fromString(contentType, content);
    }

    public static final RequestBody createFromBytes(MediaType contentType, byte[] content) {
        return Companion.fromBytes(contentType, content);
    }

    public abstract long contentLength();

    public abstract MediaType contentType();

    public abstract void writeTo(BufferedSink bufferedSink);

    public boolean isStreaming() {
        return false;
    }

    public boolean isSingleUse() {
        return false;
    }
}
