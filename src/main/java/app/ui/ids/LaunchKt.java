/*
 * Starts a coroutine in GlobalScope and returns its Job. With an empty context, the coroutine runs
 * on Dispatchers.Default and is tied to no lifecycle, so only completion or cancellation through
 * the returned Job ends it.
 */
package app.ui.ids;

import kotlin.jvm.internal.Intrinsics;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.GlobalScope;
import kotlinx.coroutines.Job;

public abstract class LaunchKt {
    public static final Job launchOnMain(Function2<? super CoroutineScope, ? super Continuation<? super Unit>, ? extends Object> block) {
        Intrinsics.checkNotNullParameter(block, "block");
        // The default context and start mode, in GlobalScope.
        return BuildersKt.launch(GlobalScope.INSTANCE, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, block);
    }
}
