/*
 * A listener that passes a response's int code, its error and its body bytes to the owner, along
 * with the tag given at construction; the leading string and the map are not passed on.
 */
package app.ui.ids;

import java.util.Map;

public final class ResponseCallback implements ResponseListener {
    public final ResponseOwner owner;
    public final String tag;

    public ResponseCallback(ResponseOwner owner, String tag) {
        this.owner = owner;
        this.tag = tag;
    }

    @Override
    public final void onResponse(String str, int i, Throwable th, byte[] bArr, Map map) {
        owner.deliver(i, th, bArr, tag);
    }
}
