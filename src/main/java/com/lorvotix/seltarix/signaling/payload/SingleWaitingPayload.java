/*
 * Builds a USER_STATE message reporting whether this participant is waiting. The constructor reads
 * the session token from PlayerSettings and passes it with the session id to BasePayload.
 * getMessage then serialises browserId, userId and one waiting flag to a JSON string.
 */
package com.lorvotix.seltarix.signaling.payload;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.json.JsonElementBuildersKt;
import kotlinx.serialization.json.JsonObjectBuilder;
import app.ui.ids.PlayerSettings;

import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.JsonObject;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class SingleWaitingPayload extends BasePayload {
    private final boolean isWaiting;

    public SingleWaitingPayload(@NotNull String sessionId, @NotNull PlayerSettings sessionDataStorage, boolean isWaiting) {
        // The token is read from sessionDataStorage inside the super call, so a null storage fails
        // there, before the parameter checks below run.
        super(sessionDataStorage.getSessionToken(), sessionId);
        Intrinsics.checkNotNullParameter(sessionId, "sessionId");
        Intrinsics.checkNotNullParameter(sessionDataStorage, "sessionDataStorage");
        this.isWaiting = isWaiting;
    }

    @Override // com.lorvotix.seltarix.signaling.payload.BasePayload
    @NotNull
    public String getMessageType() {
        return "USER_STATE";
    }

    public final boolean isWaiting() {
        return this.isWaiting;
    }

    @Override // com.lorvotix.seltarix.signaling.payload.BasePayload
    @Nullable
    public String getMessage() {
        JsonObjectBuilder jsonObjectBuilder = new JsonObjectBuilder();
        jsonObjectBuilder.put("browserId", getBrowserIdJson());
        jsonObjectBuilder.put("userId", getUserIdJson());
        // The key text comes from getSourceRelatedKey applied to the waiting:%s template, and the
        // flag is written as a JSON boolean.
        JsonElementBuildersKt.put(jsonObjectBuilder, getSourceRelatedKey().getKey("waiting:%s"), this.isWaiting);
        JsonObject build = jsonObjectBuilder.build();
        return build.toString();
    }

    @Override // com.lorvotix.seltarix.signaling.payload.BasePayload
    @Nullable
    public JsonElement getJsonMessage() {
        // Null because this payload is carried only as the string from getMessage.
        return null;
    }
}
