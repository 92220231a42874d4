package app.ui.ids;

import kotlinx.coroutines.Job;

public abstract class LaunchKt {
    public static final Job launchOnMain(Function2<? super CoroutineScope, ? super Continuation<? super Unit>, ? extends Object> block) {
        Checks.checkParameter(block, "block");
        // Mask 3 takes the default context and start mode for the launch in DefaultScope.
        return CoroutineBuilders.launch$default(DefaultScope.INSTANCE, null, null, block, 3, null);
    }
}
