/*
 * Completion listener that resumes the continuation it holds with UnitValue.INSTANCE, whether it
 * is invoked or cancelled.
 */
package app.ui.ids;

import kotlin.Result;

public final class ContinuationResumer extends CompletionListener {
    public final ResumableContinuation<UnitValue> continuation;

    @Override
    public Object invoke(Object obj) {
        // A non-null argument that is not a Throwable fails here with ClassCastException.
        resumeOnCancel((Throwable) obj);
        return UnitValue.INSTANCE;
    }

    @Override
    public void resumeOnCancel(Throwable th) {
        ResumableContinuation<UnitValue> continuation = this.continuation;
        Result.Companion companion = Result.Companion;
        // The result is always UnitValue.INSTANCE, whatever throwable is passed in.
        continuation.resumeWith(Result.b(UnitValue.INSTANCE));
    }

    public ContinuationResumer(ResumableContinuation<? super UnitValue> continuation) {
        this.continuation = (ResumableContinuation<UnitValue>) continuation;
    }
}
