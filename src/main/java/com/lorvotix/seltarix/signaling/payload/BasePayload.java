/*
 * Base for outgoing signalling messages. buildPayload turns each message into a JSON envelope with
 * a type, a params object holding the user id, and a message. Subclasses supply the type and the
 * message body, either as a JsonElement or as a string.
 */
package com.lorvotix.seltarix.signaling.payload;

import kotlinx.serialization.json.JsonObjectBuilder;
import kotlinx.serialization.json.JsonElementBuildersKt;
import kotlinx.serialization.json.JsonElementKt;

import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.JsonNull;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class BasePayload {
    @Nullable
    private final String userId;
    @NotNull
    private final String sessionId;
    @NotNull
    private final SessionRelatedKey sourceRelatedKey;

    public BasePayload(@Nullable String userId, @NotNull String sessionId) {
        this.userId = userId;
        this.sessionId = sessionId;
        // The key is built once from the sender's own session id, and the subclasses use it to
        // name their per-session state fields.
        this.sourceRelatedKey = new SessionRelatedKey(sessionId);
    }

    /**
     * When this returns non-null, buildPayload embeds it as a nested element and never calls
     * getMessage.
     */
    @Nullable
    public abstract JsonElement getJsonMessage();

    @Nullable
    public abstract String getMessage();

    @NotNull
    public abstract String getMessageType();

    @NotNull
    public final String getSessionId() {
        return this.sessionId;
    }

    @NotNull
    public final SessionRelatedKey getSourceRelatedKey() {
        return this.sourceRelatedKey;
    }

    @Nullable
    public final String getUserId() {
        return this.userId;
    }

    /**
     * Example: type "HELLO", userId "u1" and message "t" produce
     * {"type":"HELLO","params":{"userId":"u1"},"message":"t"}. A message that is itself JSON text
     * ends up as a quoted string value.
     */
    @NotNull
    public final String buildPayload() {
        JsonObjectBuilder jsonBuilder = new JsonObjectBuilder();
        JsonElementBuildersKt.put(jsonBuilder, "type", getMessageType());
        JsonObjectBuilder jsonBuilder2 = new JsonObjectBuilder();
        JsonElementBuildersKt.put(jsonBuilder2, "userId", this.userId);
        jsonBuilder.put("params", jsonBuilder2.build());
        // getJsonMessage is called a second time below, so the JsonNull fallback covers that
        // second result.
        if (getJsonMessage() != null) {
            JsonElement jsonMessage = getJsonMessage();
            jsonBuilder.put("message", jsonMessage == null ? JsonNull.INSTANCE : jsonMessage);
        } else {
            // In kotlinx.serialization, a null string becomes JsonNull here.
            JsonElementBuildersKt.put(jsonBuilder, "message", getMessage());
        }
        return jsonBuilder.build().toString();
    }

    @NotNull
    public JsonElement getBrowserIdJson() {
        // A null userId yields JsonNull. This method is not final, so a subclass can replace the
        // value.
        return JsonElementKt.JsonPrimitive(this.userId);
    }

    @NotNull
    public JsonElement getUserIdJson() {
        return JsonElementKt.JsonPrimitive(this.userId);
    }
}
