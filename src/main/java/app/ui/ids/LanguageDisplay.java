/*
 * Null-tolerant helpers for LanguageInfo: a missing info counts as invalid, and a missing info or
 * name is shown as the localized text_none string.
 */
package app.ui.ids;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;

import com.lorvotix.seltarix.main.ui.languages.LanguageInfo;

public abstract class LanguageDisplay {
    public static final boolean isValid(LanguageInfo $this$isValid) {
        // A null receiver is never valid.
        return $this$isValid != null ? $this$isValid.isValid() : false;
    }

    public static final String getDisplayName(LanguageInfo $this$getDisplayName, Context context) {
        Intrinsics.checkNotNullParameter(context,  "context");
        String result;
        String name;
        if ($this$getDisplayName != null) {
            name = $this$getDisplayName.getDisplayName();
            // Returns the info's own name when present; a null info and a null name both fall
            // through to the placeholder.
            if ((result = name) != null) {
                return result;
            }
        }

        name = context.getString(StringResIds.text_none);
        Intrinsics.checkNotNullExpressionValue(name, "getString(...)");
        result = name;
        return result;
    }

    public static final String getNativeName(LanguageInfo $this$getNativeName, Context context) {
        Intrinsics.checkNotNullParameter(context,"context");
        String result;
        String name;
        if ($this$getNativeName != null) {
            name = $this$getNativeName.getNativeName();
            if ((result = name) != null) {

                return result;
            }
        }

        // Uses the same placeholder as getDisplayName.
        name=context.getString(StringResIds.text_none);
        Intrinsics.checkNotNullExpressionValue(name, "getString(...)");
        result=name;
        return result;
    }

}
