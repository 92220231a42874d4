/*
 * Builds a USER_STATE message that sets the canPublish flag for a different session,
 * targetSessionId. The browserId and userId still come from the sender. Only the state key is
 * taken from the target.
 */
package com.lorvotix.seltarix.signaling.payload;

import kotlinx.serialization.json.JsonObjectBuilder;
import kotlinx.serialization.json.JsonElementBuildersKt;
import app.ui.ids.PlayerSettings;

import kotlinx.serialization.json.JsonElement;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class CanPublishTargetedIdPayload extends BasePayload {
    private final boolean canPublish;
    @NotNull
    private final String targetSessionId;

    public CanPublishTargetedIdPayload(@NotNull String sessionId, @NotNull PlayerSettings sessionDataStorage, boolean canPublish, @NotNull String targetSessionId) {
        super(sessionDataStorage.getUserId(), sessionId);
        this.canPublish = canPublish;
        this.targetSessionId = targetSessionId;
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
        // This key is built from the target's session id, not the sender's, so the flag is keyed
        // to that other session.
        SessionRelatedKey sessionRelatedKey = new SessionRelatedKey(this.targetSessionId);
        jsonBuilder.put("browserId", getBrowserIdJson());
        jsonBuilder.put("userId", getUserIdJson());
        JsonElementBuildersKt.put(jsonBuilder, sessionRelatedKey.getKey("canPublish:%s"), this.canPublish);
        return jsonBuilder.build().toString();
    }

    @Override // com.lorvotix.seltarix.signaling.payload.BasePayload
    @NotNull
    public String getMessageType() {
        return "USER_STATE";
    }
}
