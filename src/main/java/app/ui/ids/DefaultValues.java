/*
 * Holds one string resolved through TextResources when the class loads; loading fails if the
 * result is null.
 */
package app.ui.ids;

import kotlin.jvm.internal.Intrinsics;

public abstract class DefaultValues {

    public static final String value;

    static {
        String s = TextResources.resolve("");
        Intrinsics.checkNotNullExpressionValue(s, "");
        value = s;
    }

    public static final String getValue() {
        return value;
    }
}
