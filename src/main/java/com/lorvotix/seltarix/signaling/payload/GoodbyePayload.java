/*
 * Builds a SESSION_CLOSED message with an empty message string. It overrides both identity getters
 * to return JsonNull whatever the user id is. The params.userId written by buildPayload is
 * unaffected, because that method reads the stored field directly.
 */
package com.lorvotix.seltarix.signaling.payload;

import app.ui.ids.PlayerSettings;

import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.JsonNull;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class GoodbyePayload extends BasePayload {
    @Override // com.lorvotix.seltarix.signaling.payload.BasePayload
    @Nullable
    public JsonElement getJsonMessage() {
        return null;
    }

    @Override // com.lorvotix.seltarix.signaling.payload.BasePayload
    @NotNull
    public String getMessage() {
        // With getJsonMessage returning null, buildPayload writes this empty string as the message
        // value.
        return "";
    }

    @Override // com.lorvotix.seltarix.signaling.payload.BasePayload
    @NotNull
    public String getMessageType() {
        return "SESSION_CLOSED";
    }

    public GoodbyePayload(@NotNull String sessionId, @NotNull PlayerSettings sessionDataStorage) {
        super(sessionDataStorage.getUserId(), sessionId);
    }

    @Override // com.lorvotix.seltarix.signaling.payload.BasePayload
    @NotNull
    public JsonNull getBrowserIdJson() {
        // Overrides the base, which wraps userId, to return JsonNull regardless of the stored user
        // id.
        return JsonNull.INSTANCE;
    }

    @Override // com.lorvotix.seltarix.signaling.payload.BasePayload
    @NotNull
    public JsonNull getUserIdJson() {
        return JsonNull.INSTANCE;
    }
}
