/*
 * Builds a USER_STATE message that clears the sender's waiting flag and sets its video flag to the
 * constructor's canPublishVideo. Both keys are derived from the sender's own session.
 */
package com.lorvotix.seltarix.signaling.payload;

import kotlinx.serialization.json.JsonObjectBuilder;
import kotlinx.serialization.json.JsonElementBuildersKt;
import app.ui.ids.PlayerSettings;

import kotlinx.serialization.json.JsonElement;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class EndWaitingPayload extends BasePayload {
    private final boolean canPublishVideo;

    public EndWaitingPayload(@NotNull String sessionId, @NotNull PlayerSettings sessionDataStorage, boolean canPublishVideo) {
        super(sessionDataStorage.getUserId(), sessionId);
        this.canPublishVideo = canPublishVideo;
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
        // The video flag takes the caller's canPublishVideo value as is.
        JsonElementBuildersKt.put(jsonBuilder, getSourceRelatedKey().getKey("video:%s"), this.canPublishVideo);
        // Waiting is always set to false.
        JsonElementBuildersKt.put(jsonBuilder, getSourceRelatedKey().getKey("waiting:%s"), Boolean.FALSE);
        return jsonBuilder.build().toString();
    }

    @Override // com.lorvotix.seltarix.signaling.payload.BasePayload
    @NotNull
    public String getMessageType() {
        return "USER_STATE";
    }
}
