/*
 * Builds a USER_STATE message that sets this participant's video state. getMessage writes
 * browserId and userId from BasePayload plus one source-related video key holding the canPublish
 * flag, and returns the result as a JSON string. getJsonMessage returns null.
 */
package com.lorvotix.seltarix.signaling.payload;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.json.JsonElementBuildersKt;
import kotlinx.serialization.json.JsonObjectBuilder;
import app.ui.ids.PlayerSettings;

import kotlinx.serialization.json.JsonElement;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class VideoHandlingPayload extends BasePayload {
    private final boolean canPublish;

    /**
     * Held only for getSessionDataStorage; getMessage never reads it.
     */
    @NotNull
    private final PlayerSettings sessionDataStorage;

    public VideoHandlingPayload(@NotNull String sessionId, @NotNull PlayerSettings sessionDataStorage, boolean canPublish) {
        super(sessionDataStorage.getSessionToken(), sessionId);
        Intrinsics.checkNotNullParameter(sessionId, "sessionId");
        Intrinsics.checkNotNullParameter(sessionDataStorage, "sessionDataStorage");
        this.sessionDataStorage = sessionDataStorage;
        this.canPublish = canPublish;
    }

    @Override // com.lorvotix.seltarix.signaling.payload.BasePayload
    @NotNull
    public String getMessageType() {
        return "USER_STATE";
    }

    @Override // com.lorvotix.seltarix.signaling.payload.BasePayload
    @NotNull
    public String getMessage() {
        JsonObjectBuilder jsonObjectBuilder = new JsonObjectBuilder();
        jsonObjectBuilder.put("browserId", getBrowserIdJson());
        jsonObjectBuilder.put("userId", getUserIdJson());
        // The flag goes under the key getSourceRelatedKey derives from video:%s, so true and false
        // map straight to a JSON boolean.
        JsonElementBuildersKt.put(jsonObjectBuilder, getSourceRelatedKey().getKey("video:%s"), this.canPublish);
        return jsonObjectBuilder.build().toString();
    }

    @Override // com.lorvotix.seltarix.signaling.payload.BasePayload
    @Nullable
    public JsonElement getJsonMessage() {
        return null;
    }

    @NotNull
    public final PlayerSettings getSessionDataStorage() {
        return this.sessionDataStorage;
    }
}
