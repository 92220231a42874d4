package app.ui.ids;

import kotlin.jvm.internal.Intrinsics;
import kotlin.coroutines.Continuation;
import kotlin.Unit;

import kotlinx.coroutines.Job;

public abstract class LaunchKt {
    public static final Job launchOnMain(Function2<? super CoroutineScope, ? super Continuation<? super Unit>, ? extends Object> block) {
        Intrinsics.checkNotNullParameter(block, "block");
        // Mask 3 takes the default context and start mode for the launch in DefaultScope.
        return CoroutineBuilders.launch$default(DefaultScope.INSTANCE, null, null, block, 3, null);
    }
}
