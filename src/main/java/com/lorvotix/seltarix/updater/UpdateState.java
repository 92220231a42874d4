/*
 * Represents the states of an app update flow as a closed set of five subclasses. UpdateAvailable
 * and UpdateRequired each carry a non-null UpdateType, while Idle, Completed and Dismissed carry
 * no data and expose a shared INSTANCE for callers to reuse.
 */
package com.lorvotix.seltarix.updater;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;

/**
 * The permits list closes the hierarchy, so a switch over these five subclasses can cover every
 * case, and any new state has to be added here as well.
 */
public abstract sealed class UpdateState permits UpdateState.UpdateAvailable, UpdateState.UpdateRequired, UpdateState.Idle, UpdateState.Completed, UpdateState.Dismissed {
    public static final class UpdateAvailable extends UpdateState {
        @NotNull
        public final UpdateType updateType;
        public UpdateAvailable(@NotNull UpdateType updateType) {
            super(null);
            // Rejects a null updateType at construction with a Kotlin null-check exception that
            // names the parameter, so getUpdateType never returns null.
            Intrinsics.checkNotNullParameter(updateType, "updateType");
            this.updateType = updateType;
        }
        @NotNull
        public final UpdateType getUpdateType() {
            return updateType;
        }
    }

    public static final class UpdateRequired extends UpdateState {
        @NotNull
        public final UpdateType updateType;
        public UpdateRequired(@NotNull UpdateType updateType) {
            super(null);
            Intrinsics.checkNotNullParameter(updateType, "updateType");
            this.updateType = updateType;
        }
        @NotNull
        public final UpdateType getUpdateType() {
            return updateType;
        }
    }

    public static final class Idle extends UpdateState {
        @NotNull
        public static final Idle INSTANCE = new Idle();

        public Idle() {
            super(null);
        }
    }

    public static final class Completed extends UpdateState {
        @NotNull
        public static final Completed INSTANCE = new Completed();

        public Completed() {
            super(null);
        }
    }

    public static final class Dismissed extends UpdateState {
        @NotNull
        public static final Dismissed INSTANCE = new Dismissed();

        public Dismissed() {
            super(null);
        }
    }

    public UpdateState() {
    }

    /**
     * Subclasses call super(null) and end up here; the marker argument is ignored and this
     * constructor only delegates to the no-argument one.
     */
    public UpdateState(DefaultConstructorMarker defaultConstructorMarker) {
        this();
    }
}
