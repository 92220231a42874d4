/*
 * Static forwarding layer over the shared coroutine builders. Each method passes its arguments
 * unchanged to the matching CoroutineBuildersCommon method and returns that result. This lets Java
 * callers reach launch, async and withContext through one class.
 */
package app.ui.ids;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

public abstract class CoroutineBuildersKt {
    /**
     * The mask and trailing marker are forwarded as given. In Kotlin's default-argument bridges,
     * such a mask marks which earlier arguments take their defaults.
     */
    public static DeferredValue async$default(Scope scope, CoroutineContext coroutineContext, CoroutineStart coroutineStart, TwoArgFunction block, int mask, Object marker) {
        return CoroutineBuildersCommon.async$default(scope, coroutineContext, coroutineStart, block, mask, marker);
    }

    public static Job launch$default(Scope scope, CoroutineContext coroutineContext, CoroutineStart coroutineStart, TwoArgFunction block, int mask, Object marker) {
        return CoroutineBuildersCommon.launch$default(scope, coroutineContext, coroutineStart, block, mask, marker);
    }

    /**
     * The caller's continuation travels with the call, following the Kotlin suspend-function
     * convention, which is why the result is typed as a plain Object.
     */
    public static final <T> Object withContext(CoroutineContext context, TwoArgFunction<? super Scope, ? super SuspendContinuation<? super T>, ? extends Object> block, SuspendContinuation<? super T> continuation) {
        return CoroutineBuildersCommon.withContext(context, block, continuation);
    }

    /**
     * The block's continuation is typed to UnitValue, so launch runs a block with no result and
     * hands back only the Job.
     */
    public static final Job launch(Scope scope, CoroutineContext coroutineContext, CoroutineStart coroutineStart, TwoArgFunction<? super Scope, ? super SuspendContinuation<? super UnitValue>, ? extends Object> block) {
        return CoroutineBuildersCommon.launch(scope, coroutineContext, coroutineStart, block);
    }

    /**
     * async keeps the block's type T and returns it wrapped in a DeferredValue<T>.
     */
    public static final <T> DeferredValue<T> async(Scope scope, CoroutineContext coroutineContext, CoroutineStart coroutineStart, TwoArgFunction<? super Scope, ? super SuspendContinuation<? super T>, ? extends Object> block) {
        return CoroutineBuildersCommon.async(scope, coroutineContext, coroutineStart, block);
    }
}
