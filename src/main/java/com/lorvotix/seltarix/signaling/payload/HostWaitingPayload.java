package com.lorvotix.seltarix.signaling.payload;

import common.JsonBuilder;
import common.JsonFields;
import common.SessionDataStorage;

import kotlinx.serialization.json.JsonElement;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Clears canPublish, waiting and raiseHand for this session, all set to false.
 */
public final class HostWaitingPayload extends BasePayload {
    @Override // com.lorvotix.seltarix.signaling.payload.BasePayload
    @Nullable
    public JsonElement getJsonMessage() {
        return null;
    }

    @Override // com.lorvotix.seltarix.signaling.payload.BasePayload
    @NotNull
    public String getMessageType() {
        return "USER_STATE";
    }

    public HostWaitingPayload(@NotNull String sessionId, @NotNull SessionDataStorage sessionDataStorage) {
        super(sessionDataStorage.getUserId(), sessionId);
    }

    @Override // com.lorvotix.seltarix.signaling.payload.BasePayload
    @Nullable
    public String getMessage() {
        JsonBuilder jsonBuilder = new JsonBuilder();
        jsonBuilder.put("browserId", getBrowserIdJson());
        jsonBuilder.put("userId", getUserIdJson());
        Boolean bool = Boolean.FALSE;
        JsonFields.putBoolean(jsonBuilder, getSourceRelatedKey().getKey("canPublish:%s"), bool);
        JsonFields.putBoolean(jsonBuilder, getSourceRelatedKey().getKey("waiting:%s"), bool);
        JsonFields.putBoolean(jsonBuilder, getSourceRelatedKey().getKey("raiseHand:%s"), bool);
        return jsonBuilder.build().toString();
    }
}
