/*
 * Events emitted during login and room handling, as a closed set of immutable subclasses of
 * LoginEvent. The message variants and the room variants require non-null payloads and throw at
 * construction otherwise, while TokenEvent accepts a null token. Clear, Success, Skip, Retry and
 * Cancel carry no data, and each exposes one shared INSTANCE for identity comparison.
 */
package com.lorvotix.seltarix.authorization.interaction.vm;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

import com.lorvotix.seltarix.authorization.rest.EntityLoginEventData;
import com.lorvotix.seltarix.datastore.models.ModelRoom;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class LoginEvent {
    public LoginEvent() {}

    public LoginEvent(DefaultConstructorMarker marker) {
        this();
    }

    public static final class LoginDataEvent extends LoginEvent {

        @NotNull
        public final EntityLoginEventData data;

        @NotNull
        public final EntityLoginEventData getData() {
            return this.data;
        }

        public LoginDataEvent(@NotNull EntityLoginEventData data) {
            // Passing null picks the DefaultConstructorMarker base constructor, which delegates to
            // the no-argument one; every variant starts this way.
            super(null);
            // Null data throws here, so getData always returns a value.
            Intrinsics.checkNotNullParameter(data, "data");
            this.data = data;
        }

    }

    public static final class ErrorEvent extends LoginEvent {
        @NotNull
        public final String message;

        @NotNull
        public final String getMessage() {
            return this.message;
        }

        public ErrorEvent(@NotNull String message) {
            super(null);
            // Error, warning and info events share this shape and this check; only the class tells
            // them apart.
            Intrinsics.checkNotNullParameter(message, "message");
            this.message = message;
        }
    }

    public static final class WarningEvent extends LoginEvent {
        @NotNull
        public final String message;

        @NotNull
        public final String getMessage() {
            return this.message;
        }

        public WarningEvent(@NotNull String message) {
            super(null);
            Intrinsics.checkNotNullParameter(message, "message");
            this.message = message;
        }
    }

    public static final class InfoEvent extends LoginEvent {
        @NotNull
        public final String message;

        @NotNull
        public final String getMessage() {
            return this.message;
        }

        public InfoEvent(@NotNull String message) {
            super(null);
            Intrinsics.checkNotNullParameter(message, "message");
            this.message = message;
        }
    }

    public static final class TokenEvent extends LoginEvent {
        @Nullable
        public final String token;

        @Nullable
        public final String getToken() {
            return this.token;
        }

        /**
         * There is no null check, so a null token is accepted and getToken may return it.
         */
        public TokenEvent(String token) {
            super(null);
            this.token = token;
        }
    }

    public static final class ClearEvent extends LoginEvent {
        /**
         * There is no equals override, so == INSTANCE is the dependable test, and a new ClearEvent
         * would not match it.
         */
        public static final ClearEvent INSTANCE = new ClearEvent();

        public ClearEvent() {
            super(null);
        }
    }

    public static final class SuccessEvent extends LoginEvent {
        public static final SuccessEvent INSTANCE = new SuccessEvent();

        public SuccessEvent() {
            super(null);
        }
    }

    /**
     * SkipEvent, RetryEvent and CancelEvent follow the same pattern: no fields and one shared
     * instance, though the public constructor is still available.
     */
    public static final class SkipEvent extends LoginEvent {
        public static final SkipEvent INSTANCE = new SkipEvent();

        public SkipEvent() {
            super(null);
        }
    }

    public static final class RetryEvent extends LoginEvent {
        public static final RetryEvent INSTANCE = new RetryEvent();

        public RetryEvent() {
            super(null);
        }
    }

    public static final class CancelEvent extends LoginEvent {
        public static final CancelEvent INSTANCE = new CancelEvent();

        public CancelEvent() {
            super(null);
        }
    }

    /**
     * The room events all wrap a required ModelRoom and differ only by class, so a handler must
     * branch on the concrete type to tell which room event it received.
     */
    public static final class RoomJoinedEvent extends LoginEvent {
        public final ModelRoom room;

        public final ModelRoom getRoom() {
            return this.room;
        }

        public RoomJoinedEvent(@NotNull ModelRoom room) {
            super(null);
            Intrinsics.checkNotNullParameter(room, "room");
            this.room = room;
        }

    }

    public static final class RoomLeftEvent extends LoginEvent {
        public final ModelRoom room;

        public final ModelRoom getRoom() {
            return this.room;
        }

        public RoomLeftEvent(@NotNull ModelRoom room) {
            super(null);
            Intrinsics.checkNotNullParameter(room, "room");
            this.room = room;
        }

    }

    public static final class RoomUpdatedEvent extends LoginEvent {
        public final ModelRoom room;

        public final ModelRoom getRoom() {
            return this.room;
        }

        public RoomUpdatedEvent(@NotNull ModelRoom room) {
            super(null);
            Intrinsics.checkNotNullParameter(room, "room");
            this.room = room;
        }

    }

    public static final class RoomRemovedEvent extends LoginEvent {
        public final ModelRoom room;

        public final ModelRoom getRoom() {
            return this.room;
        }

        public RoomRemovedEvent(@NotNull ModelRoom room) {
            super(null);
            Intrinsics.checkNotNullParameter(room, "room");
            this.room = room;
        }

    }

    /**
     * This is the last of the room variants; like the others, it checks room for null before
     * storing it and throws with the parameter name room.
     */
    public static final class RoomCreatedEvent extends LoginEvent {
        public final ModelRoom room;

        public final ModelRoom getRoom() {
            return this.room;
        }

        public RoomCreatedEvent(@NotNull ModelRoom room) {
            super(null);
            Intrinsics.checkNotNullParameter(room, "room");
            this.room = room;
        }

    }
}
