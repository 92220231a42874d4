/*
 * Singleton that reports the current process name through the Android Application API.
 */
package app.ui.ids;

import kotlin.jvm.internal.Intrinsics;

import android.app.Application;

import org.jetbrains.annotations.NotNull;

public final class ProcessNameProvider {
    public static final ProcessNameProvider INSTANCE;

    @NotNull
    public final String getCurrentProcessName() {
        // Application.getProcessName exists only from API 28; the check below throws on null, so
        // callers always receive a non-null string.
        String name = Application.getProcessName();
        Intrinsics.checkNotNullExpressionValue(name, "getProcessName()");
        return name;
    }

    static {
        ProcessNameProvider instance = new ProcessNameProvider();
        INSTANCE = instance;
    }
}
