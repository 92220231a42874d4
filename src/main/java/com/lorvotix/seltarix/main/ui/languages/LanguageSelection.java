/*
 * Marks a language either as the initially selected one (Selected) or as the one currently in use
 * (Current), each wrapping a non-null LanguageInfo. LanguageAdapter checks which subclass it holds
 * to decide which marker rows get, so one LanguageSelection value enables only one of the two
 * markers.
 */
package com.lorvotix.seltarix.main.ui.languages;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;

public abstract class LanguageSelection {
    public LanguageSelection() {
    }

    /**
     * Both subclasses call this with a null marker, and it only delegates to the no-argument
     * constructor.
     */
    public LanguageSelection(DefaultConstructorMarker marker) {
       this();
    }

    public static final class Selected extends LanguageSelection {
        @NotNull
        public final LanguageInfo languageInfo;

        @NotNull
        public final LanguageInfo getLanguageInfo() {
            return this.languageInfo;
        }

        public Selected(@NotNull LanguageInfo languageInfo) {
            super((DefaultConstructorMarker) null);
            Intrinsics.checkNotNullParameter(languageInfo, "languageInfo");
            this.languageInfo = languageInfo;
        }
    }

    public static final class Current extends LanguageSelection {
        @NotNull
        public final LanguageInfo languageInfo;

        @NotNull
        public final LanguageInfo getLanguageInfo() {
            return this.languageInfo;
        }

        public Current(@NotNull LanguageInfo languageInfo) {
            super((DefaultConstructorMarker) null);
            Intrinsics.checkNotNullParameter(languageInfo, "languageInfo");
            this.languageInfo = languageInfo;
        }
    }
}
