/*
 * Wraps android.os.Trace section markers, with variants that skip the call below API 18, where
 * Trace doesn't exist. Each begin must be paired with an end on the same thread.
 */
package app.ui.ids;

import android.os.Build.VERSION;

import android.os.Trace;

public abstract class TraceCompat {

    public static void beginSectionIfSupported(String label) {
        if (VERSION.SDK_INT >= 18) {
            beginSection(label);
        }
    }

    public static void endSectionIfSupported() {
        if (VERSION.SDK_INT >= 18) {
            endSection();
        }
    }

    /**
     * This variant is unguarded, so callers must check the API level themselves.
     */
    public static void beginSection(String label) {
        Trace.beginSection(label);
    }

    public static void endSection() {
        Trace.endSection();
    }

}
