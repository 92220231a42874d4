package app.ui.ids;

import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.io.IOException;

import kotlin.Result;

/**
 * Bridges an HTTP callback to a coroutine; invoke is the cancellation handler that cancels the
 * call.
 */
public final class CallAwaitContinuation implements CallCallback, Function1 {
    public final HttpCall call;
    public final CancellableContinuation<HttpResponse> continuation;

    public CallAwaitContinuation(HttpCall call, CancellableContinuation<? super HttpResponse> continuation) {
        this.call = call;
        this.continuation = (CancellableContinuation<HttpResponse>) continuation;
    }

    @Override
    public void onFailure(HttpCall call, IOException e) {
        // After cancellation the continuation is already cancelled, so resuming it again is
        // skipped.
        if (call.isCanceled()) {
            return;
        }
        Continuation cont = this.continuation;
        Result.a companion = Result.o;
        cont.resumeWith(Result.b(Failures.createFailure(e)));
    }

    @Override
    public void onResponse(HttpCall call, HttpResponse response) {
        Continuation cont = this.continuation;
        Result.a companion = Result.o;
        cont.resumeWith(Result.b(response));
    }

    public void cancel(Throwable th) {
        // Errors from cancelling are swallowed so the cancellation handler never throws.
        try {
            this.call.cancel();
        } catch (Throwable unused) {
        }
    }

    @Override
    public Object invoke(Object object) {
        this.cancel((Throwable) object);
        return Unit.INSTANCE;
    }
}
