/*
 * Describes what a poll screen shows: Loading and Empty carry no data, while Results wraps a
 * non-null PollResults. Loading and Empty offer shared INSTANCE objects, but their constructors
 * are public, so comparing by identity with INSTANCE matches only those shared objects; instanceof
 * matches any instance.
 */
package com.lorvotix.seltarix.main.ui.polls;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;
import com.lorvotix.seltarix.voting.models.PollResults;

import org.jetbrains.annotations.NotNull;

public abstract class PollState {
    public PollState() {
    }

    public PollState(DefaultConstructorMarker marker) {
        this();
    }

    public static final class Loading extends PollState {
        @NotNull
        public static final Loading INSTANCE = new Loading();

        public Loading() {
            super((DefaultConstructorMarker) null);
        }
    }

    public static final class Empty extends PollState {
        @NotNull
        public static final Empty INSTANCE = new Empty();

        public Empty() {
            super((DefaultConstructorMarker) null);
        }
    }

    public static final class Results extends PollState {
        @NotNull
        public final PollResults results;

        @NotNull
        public final PollResults getResults() {
            return this.results;
        }

        public Results(@NotNull PollResults results) {
            super((DefaultConstructorMarker) null);
            // A null results argument throws here, so getResults never returns null.
            Intrinsics.checkNotNullParameter(results, "results");
            this.results = results;
        }
    }
}
