/*
 * Closed family of states an authentication view model can be in, each one a small immutable
 * holder. Variants that carry data check their required references at construction and throw on
 * null. StartState, ResumeState and IdleState have no fields and each exposes a shared INSTANCE.
 * Every subclass reaches the base through the DefaultConstructorMarker constructor by passing
 * null.
 */
package com.lorvotix.seltarix.authorization.interaction.vm;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

import com.lorvotix.seltarix.authorization.data.ModelMfaScreenParams;
import com.lorvotix.seltarix.authorization.rest.EntityLoginEventData;
import com.lorvotix.seltarix.datastore.models.ModelRoom;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class AuthState {
    public AuthState() {}

    public AuthState(DefaultConstructorMarker marker) {
        this();
    }

    public static final class LoginDataState extends AuthState {

        public final EntityLoginEventData data;

        public final EntityLoginEventData getData() {
            return this.data;
        }

        public LoginDataState(@NotNull EntityLoginEventData data) {
            super(null);
            // Fails fast with an exception naming data if a Java caller passes null.
            Intrinsics.checkNotNullParameter(data, "data");
            this.data = data;
        }
    }

    public static final class CodeState extends AuthState {

        public final String code;

        public final String getCode() {
            return this.code;
        }

        /**
         * Unlike most variants, the code is not checked, so a null code is a valid state.
         */
        public CodeState(@Nullable String code) {
            super(null);
            this.code = code;
        }

    }

    public static final class MfaParamsState extends AuthState {
        public final ModelMfaScreenParams params;

        @NotNull
        public final ModelMfaScreenParams getParams() {
            return this.params;
        }

        public MfaParamsState(@NotNull ModelMfaScreenParams params) {
            super(null);
            // params is checked for null at construction, which matches the @NotNull getter.
            Intrinsics.checkNotNullParameter(params, "params");
            this.params = params;
        }
    }

    public static final class StartState extends AuthState {
        /**
         * No equals is defined, so a state matches INSTANCE only by identity, and a freshly
         * constructed StartState is a different object.
         */
        public static final StartState INSTANCE = new StartState();

        public StartState() {
            super(null);
        }
    }

    /**
     * TokenState holds a single non-null token, while TokensState adds two optional strings
     * alongside one.
     */
    public static final class TokenState extends AuthState {
        public final String token;

        @NotNull
        public final String getToken() {
            return this.token;
        }

        public TokenState(@NotNull String token) {
            super(null);
            Intrinsics.checkNotNullParameter(token, "token");
            this.token = token;
        }

    }

    public static final class ResumeState extends AuthState {
        /**
         * The same identity rule as StartState applies: compare against INSTANCE, not against new
         * objects.
         */
        public static final ResumeState INSTANCE = new ResumeState();

        public ResumeState() {
            super(null);
        }
    }

    public static final class TokensState extends AuthState {

        public final String first;

        public final String second;

        @NotNull
        public final String token;

        public final String getFirst() {
            return this.first;
        }

        public final String getSecond() {
            return this.second;
        }

        @NotNull
        public final String getToken() {
            return this.token;
        }

        /**
         * Only token is checked, so first and second may be null.
         */
        public TokensState(String first, String second, @NotNull String token) {
            super(null);
            Intrinsics.checkNotNullParameter(token, "token");
            this.first = first;
            this.second = second;
            this.token = token;
        }
    }

    /**
     * Carries an optional title, a required message and an ErrorCodes category, which is NONE when
     * not given.
     */
    public static final class ErrorState extends AuthState {

        public final String title;

        public final String message;

        @NotNull
        public final ErrorCodes errorType;

        @NotNull
        public final ErrorCodes getErrorType() {
            return this.errorType;
        }

        @NotNull
        public final String getMessage() {
            return this.message;
        }

        public final String getTitle() {
            return this.title;
        }

        /**
         * title may be null, but message and errorType are required.
         */
        public ErrorState(String title, @NotNull String message, @NotNull ErrorCodes errorType) {
            super(null);
            Intrinsics.checkNotNullParameter(message, "message");
            Intrinsics.checkNotNullParameter(errorType, "errorType");
            this.title = title;
            this.message = message;
            this.errorType = errorType;
        }

        public ErrorState(String title, @NotNull String message) {
            // Two-argument form for errors with no specific type, defaulting to ErrorCodes.NONE.
            this(title, message, ErrorCodes.NONE);
        }

        // Falls back to ErrorCodes.NONE when bit 4 of the mask marks the error type as omitted
        public ErrorState(String title, String message, ErrorCodes errorType, int mask, DefaultConstructorMarker marker) {
            // For example, mask 5 has the 4 bit set and yields NONE, while mask 3 keeps the passed
            // errorType.
            this(title, message, (mask & 4) != 0 ? ErrorCodes.NONE : errorType);
        }
    }

    public static final class IdleState extends AuthState {
        public static final IdleState INSTANCE = new IdleState();

        public IdleState() {
            super(null);
        }
    }

    public static final class RoomState extends AuthState {
        public final ModelRoom room;

        @NotNull
        public final ModelRoom getRoom() {
            return this.room;
        }

        public RoomState(@NotNull ModelRoom room) {
            super(null);
            Intrinsics.checkNotNullParameter(room, "room");
            this.room = room;
        }

    }

    public static final class RoomEnterState extends AuthState {
        public final ModelRoom room;

        public final ModelRoom getRoom() {
            return this.room;
        }

        public RoomEnterState(@NotNull ModelRoom room) {
            super(null);
            Intrinsics.checkNotNullParameter(room, "room");
            this.room = room;
        }

    }
}
