/*
 * Builds the HELLO message, whose message value is the auth token taken from PlayerSettings.
 */
package com.lorvotix.seltarix.signaling.payload;

import app.ui.ids.PlayerSettings;

import kotlinx.serialization.json.JsonElement;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class HelloPayload extends BasePayload {
    @NotNull
    private final PlayerSettings sessionDataStorage;

    public HelloPayload(@NotNull String sessionId, @NotNull PlayerSettings sessionDataStorage) {
        super(sessionDataStorage.getUserId(), sessionId);
        this.sessionDataStorage = sessionDataStorage;
    }

    @NotNull
    public final PlayerSettings getSessionDataStorage() {
        return this.sessionDataStorage;
    }

    @Override // com.lorvotix.seltarix.signaling.payload.BasePayload
    @Nullable
    public JsonElement getJsonMessage() {
        return null;
    }

    @Override // com.lorvotix.seltarix.signaling.payload.BasePayload
    @Nullable
    public String getMessage() {
        // The token is read each time getMessage runs, not stored at construction. A null token is
        // written as JsonNull by buildPayload.
        return this.sessionDataStorage.getAuthToken();
    }

    @Override // com.lorvotix.seltarix.signaling.payload.BasePayload
    @NotNull
    public String getMessageType() {
        return "HELLO";
    }
}
