/*
 * Gives every SseConnection.Listener callback a default so subclasses override only what they
 * need. Frames, closing and messages are ignored, failures and pings return true, and the
 * handshake is returned unchanged.
 */
package app.ui.ids;

import kotlin.jvm.internal.Intrinsics;

public abstract class SseListenerAdapter implements SseConnection.Listener {
    @Override
    public void onFrame(SseConnection sse, HttpResponse response) {
        // The default still rejects null arguments, so subclasses that call super must pass
        // non-null values.
        Intrinsics.checkNotNullParameter(sse, "sse");
        Intrinsics.checkNotNullParameter(response, "response");
    }

    @Override
    public boolean onFailure(SseConnection sse, Throwable error, HttpResponse response) {
        return true;
    }

    @Override
    public void onClosing(SseConnection sse) {
    }

    @Override
    public void onMessage(SseConnection sse, String data) {
    }

    @Override
    public Handshake onHandshake(SseConnection sse, Handshake handshake) {
        return handshake;
    }

    @Override
    public boolean onPing(SseConnection sse, long sequence) {
        return true;
    }
}
