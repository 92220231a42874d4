/*
 * Connects an OkHttp asynchronous Call to a suspended Kotlin coroutine. As the Call's Callback, it
 * resumes the continuation with the Response or with the IOException as a failure. As a Function1,
 * it can serve as the continuation's cancellation handler, so cancelling the coroutine cancels the
 * HTTP call.
 */
package app.ui.ids;

import kotlin.ResultKt;
import kotlinx.coroutines.CancellableContinuation;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.io.IOException;

import kotlin.Result;

public final class CallAwaitContinuation implements Callback, Function1 {
    public final Call call;
    public final CancellableContinuation<Response> continuation;

    public CallAwaitContinuation(Call call, CancellableContinuation<? super Response> continuation) {
        this.call = call;
        this.continuation = (CancellableContinuation<Response>) continuation;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // Failures of a cancelled call are not passed on, so cancelling through cancel() does not
        // also resume the continuation with the IOException that cancellation causes.
        if (call.isCanceled()) {
            return;
        }
        Continuation cont = this.continuation;
        Result.Companion companion = Result.Companion;
        // createFailure wraps the exception, so resumeWith makes the suspended caller throw it.
        cont.resumeWith(ResultKt.createFailure(e));
    }

    @Override
    public void onResponse(Call call, Response response) {
        Continuation cont = this.continuation;
        Result.Companion companion = Result.Companion;
        cont.resumeWith(response);
    }

    /**
     * Any exception from Call.cancel is swallowed, so cancellation never throws back into the
     * coroutine machinery.
     */
    public void cancel(Throwable th) {
        try {
            this.call.cancel();
        } catch (Throwable unused) {
        }
    }

    @Override
    public Object invoke(Object object) {
        // The argument is the cancellation cause handed to the handler; it is cast and passed to
        // cancel.
        this.cancel((Throwable) object);
        return Unit.INSTANCE;
    }
}
