/*
 * Builds a USER_STATE message that sets canPublish, waiting and raiseHand to false for the
 * sender's own session, along with the sender's identity.
 */
package com.lorvotix.seltarix.signaling.payload;

import kotlinx.serialization.json.JsonObjectBuilder;
import kotlinx.serialization.json.JsonElementBuildersKt;
import app.ui.ids.PlayerSettings;

import kotlinx.serialization.json.JsonElement;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class HostWaitingPayload extends BasePayload {
    @Override // com.lorvotix.seltarix.signaling.payload.BasePayload
    @Nullable
    public JsonElement getJsonMessage() {
        // Returning null makes buildPayload use the string from getMessage.
        return null;
    }

    @Override // com.lorvotix.seltarix.signaling.payload.BasePayload
    @NotNull
    public String getMessageType() {
        return "USER_STATE";
    }

    public HostWaitingPayload(@NotNull String sessionId, @NotNull PlayerSettings sessionDataStorage) {
        super(sessionDataStorage.getUserId(), sessionId);
    }

    @Override // com.lorvotix.seltarix.signaling.payload.BasePayload
    @Nullable
    public String getMessage() {
        JsonObjectBuilder jsonBuilder = new JsonObjectBuilder();
        jsonBuilder.put("browserId", getBrowserIdJson());
        jsonBuilder.put("userId", getUserIdJson());
        // One FALSE constant is shared by all three state keys.
        Boolean bool = Boolean.FALSE;
        JsonElementBuildersKt.put(jsonBuilder, getSourceRelatedKey().getKey("canPublish:%s"), bool);
        JsonElementBuildersKt.put(jsonBuilder, getSourceRelatedKey().getKey("waiting:%s"), bool);
        JsonElementBuildersKt.put(jsonBuilder, getSourceRelatedKey().getKey("raiseHand:%s"), bool);
        return jsonBuilder.build().toString();
    }
}
