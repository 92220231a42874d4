/*
 * Inputs from a code entry screen, as subclasses of CodeInput. Two variants carry non-null text,
 * and CodeClearInput is a field-less singleton.
 */
package com.lorvotix.seltarix.authorization.interaction.vm;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;

public abstract class CodeInput {
    public CodeInput() {}

    public CodeInput(DefaultConstructorMarker marker) {
        this();
    }

    public static final class CodeTextInput extends CodeInput {
        public final String text;

        public CodeTextInput(@NotNull String text) {
            super(null);
            // A null text throws at construction, so getText never returns null.
            Intrinsics.checkNotNullParameter(text, "text");
            this.text = text;
        }

        public final String getText() {
            return this.text;
        }
    }

    public static final class CodeEntryInput extends CodeInput {
        public final String text;

        public CodeEntryInput(@NotNull String text) {
            // Same null check as CodeTextInput. The two classes differ only in type, so handlers
            // tell them apart with instanceof.
            super(null);
            Intrinsics.checkNotNullParameter(text, "text");
            this.text = text;
        }

        public final String getText() {
            return this.text;
        }
    }

    public static final class CodeClearInput extends CodeInput {
        public static final CodeClearInput INSTANCE = new CodeClearInput();

        public CodeClearInput() {
            super(null);
        }
    }
}
