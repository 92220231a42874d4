/*
 * Holds a finished fetch's URL, status code, error, body and headers, and passes all of them to
 * the callback on whichever thread runs it.
 */
package app.ui.ids;

import java.util.Map;

public final class DeliverResultTask implements Runnable {
    public final FetchCallback callback;
    public final Throwable error;
    public final Map headers;
    public final byte[] data;
    public final int statusCode;
    public final String url;

    public DeliverResultTask(String url, FetchCallback callback, int statusCode, Throwable throwable, byte[] data, Map headers, FetchTaskToken token) {
        // Checked before anything is stored, so a null callback fails here rather than later in
        // run.
        NullChecks.checkNotNull(callback);
        this.url = url;
        this.callback = callback;
        this.statusCode = statusCode;
        this.error = throwable;
        this.data = data;
        this.headers = headers;
    }

    @Override
    public final void run() {
        this.callback.onComplete(this.url, this.statusCode, this.error, this.data, this.headers);
    }
}
