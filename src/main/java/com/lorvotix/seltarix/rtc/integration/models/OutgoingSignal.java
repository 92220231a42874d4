/*
 * Models the signals this client sends. Each has a fixed signalId and a payload built from the
 * sender's connectionId. ClassroomAction, HandAction and Chat are the direct subclasses, and the
 * classroom and hand cases each have two singleton objects that differ in one boolean. Only
 * HandAction builds a non-empty payload in generatePayload. Chat returns an empty payload and
 * carries its message through generateChatData instead.
 */
package com.lorvotix.seltarix.rtc.integration.models;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;
import com.google.gson.Gson;

import org.jetbrains.annotations.NotNull;

public abstract sealed class OutgoingSignal {
    @NotNull
    private final String signalId;

    @NotNull
    public abstract String generatePayload(@NotNull String connectionId);

    private OutgoingSignal(String signalId) {
        this.signalId = signalId;
    }

    public OutgoingSignal(String signalId, DefaultConstructorMarker defaultConstructorMarker) {
        this(signalId);
    }

    @NotNull
    public final String getSignalId() {
        return this.signalId;
    }

    /**
     * Both classroom singletons share signalId classroom-action, differ only in haveVideo and
     * produce an empty payload.
     */
    public static abstract sealed class ClassroomAction extends OutgoingSignal {
        private final boolean haveVideo;

        private ClassroomAction(boolean haveVideo) {
            super("classroom-action", null);
            this.haveVideo = haveVideo;
        }

        public ClassroomAction(boolean haveVideo, DefaultConstructorMarker defaultConstructorMarker) {
            this(haveVideo);
        }

        public final boolean getHaveVideo() {
            return this.haveVideo;
        }

        @Override
        @NotNull
        public String generatePayload(@NotNull String connectionId) {
            Intrinsics.checkNotNullParameter(connectionId, "connectionId");
            return "";
        }

        public static final class EndWaitingWithVideo extends ClassroomAction {
            @NotNull
            public static final EndWaitingWithVideo INSTANCE = new EndWaitingWithVideo();

            private EndWaitingWithVideo() {
                super(true, null);
            }
        }

        public static final class EndWaitingNoVideo extends ClassroomAction {
            @NotNull
            public static final EndWaitingNoVideo INSTANCE = new EndWaitingNoVideo();

            private EndWaitingNoVideo() {
                super(false, null);
            }
        }
    }

    public static abstract sealed class HandAction extends OutgoingSignal {
        /**
         * isAllowed is not assigned anywhere in this file, so it keeps its default value of false.
         */
        private boolean isAllowed;
        private final boolean raiseHand;
        private final int raiseHandOrder;

        private HandAction(boolean raiseHand) {
            super("speaker-raise-hand", null);
            this.raiseHand = raiseHand;
            // raiseHandOrder is 1 when raising a hand and 2 when lowering it.
            this.raiseHandOrder = raiseHand ? 1 : 2;
        }

        public HandAction(boolean raiseHand, DefaultConstructorMarker defaultConstructorMarker) {
            this(raiseHand);
        }

        public static final class RaiseHand extends HandAction {
            @NotNull
            public static final RaiseHand INSTANCE = new RaiseHand();

            private RaiseHand() {
                super(true, null);
            }
        }

        public static final class LowerHand extends HandAction {
            @NotNull
            public static final LowerHand INSTANCE = new LowerHand();

            private LowerHand() {
                super(false, null);
            }
        }

        @Override
        @NotNull
        public String generatePayload(@NotNull String connectionId) {
            Intrinsics.checkNotNullParameter(connectionId, "connectionId");
            // Built by string concatenation, with connectionId placed verbatim between quotes. For
            // example, RaiseHand with connectionId c1 gives {"connectionId":"c1",
            // "raiseHandOrder":1, "raiseHand":true, "isAllowed":false}.
            return "{\"connectionId\":\"" + connectionId + "\", \"raiseHandOrder\":" + this.raiseHandOrder + ", \"raiseHand\":" + this.raiseHand + ", \"isAllowed\":" + this.isAllowed + "}";
        }
    }

    public static final class Chat extends OutgoingSignal {
        @NotNull
        private final ChatOutgoingData data;

        public Chat(
                @NotNull
                ChatOutgoingData data) {
            super("chat", null);
            Intrinsics.checkNotNullParameter(data, "data");
            this.data = data;
        }

        @NotNull
        public final ChatOutgoingData getData() {
            return this.data;
        }

        @Override
        @NotNull
        public String generatePayload(@NotNull String connectionId) {
            Intrinsics.checkNotNullParameter(connectionId, "connectionId");
            return "";
        }

        @NotNull
        public final String generateChatData() {
            // Uses Gson rather than the kotlinx serializer, so the JSON keys come from the Java
            // field names of ChatOutgoingData. Gson's default configuration leaves out a null
            // sessionId.
            String gson = new Gson().toJson(this.data);
            Intrinsics.checkNotNullExpressionValue(gson, "toJson(...)");
            return gson;
        }
    }
}
