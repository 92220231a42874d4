/*
 * Builds a USER_STATE message that sets the canPublish flag for the sender's own session. The
 * message is the sender's identity plus one session-keyed boolean, serialized to a string.
 */
package com.lorvotix.seltarix.signaling.payload;

import kotlinx.serialization.json.JsonObjectBuilder;
import kotlinx.serialization.json.JsonElementBuildersKt;
import app.ui.ids.PlayerSettings;

import kotlinx.serialization.json.JsonElement;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class CanPublishPayload extends BasePayload {
    private final boolean canPublish;

    public CanPublishPayload(@NotNull String sessionId, @NotNull PlayerSettings sessionDataStorage, boolean canPublish) {
        super(sessionDataStorage.getUserId(), sessionId);
        this.canPublish = canPublish;
    }

    @Override // com.lorvotix.seltarix.signaling.payload.BasePayload
    @Nullable
    public JsonElement getJsonMessage() {
        // Returning null makes buildPayload use the string from getMessage.
        return null;
    }

    @Override // com.lorvotix.seltarix.signaling.payload.BasePayload
    @Nullable
    public String getMessage() {
        JsonObjectBuilder jsonBuilder = new JsonObjectBuilder();
        jsonBuilder.put("browserId", getBrowserIdJson());
        jsonBuilder.put("userId", getUserIdJson());
        // The key comes from the sender's session id through getSourceRelatedKey. The value is the
        // plain JSON boolean given to the constructor.
        JsonElementBuildersKt.put(jsonBuilder, getSourceRelatedKey().getKey("canPublish:%s"), this.canPublish);
        return jsonBuilder.build().toString();
    }

    @Override // com.lorvotix.seltarix.signaling.payload.BasePayload
    @NotNull
    public String getMessageType() {
        return "USER_STATE";
    }
}
