package app.ui.ids;

import android.os.Trace;

public abstract class TraceCompat {

    public static void beginSectionIfSupported(String label) {
        if (PlatformInfo.SDK_INT >= 18) {
            beginSection(label);
        }
    }

    public static void endSectionIfSupported() {
        if (PlatformInfo.SDK_INT >= 18) {
            endSection();
        }
    }

    public static void beginSection(String label) {
        Trace.beginSection(label);
    }

    public static void endSection() {
        Trace.endSection();
    }

}
