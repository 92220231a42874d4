/*
 * Sends a SPEAKER_IN_LOBBY signal whose message body is the auth token itself rather than a JSON
 * object.
 */
package com.lorvotix.seltarix.signaling.payload;

import app.ui.ids.PlayerSettings;

import kotlinx.serialization.json.JsonElement;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class LobbyWaitingPayload extends BasePayload {
    @NotNull
    private final PlayerSettings sessionDataStorage;

    public LobbyWaitingPayload(@NotNull String sessionId, @NotNull PlayerSettings sessionDataStorage) {
        super(sessionDataStorage.getBrowserId(), sessionId);
        this.sessionDataStorage = sessionDataStorage;
    }

    @Override
    @Nullable
    public JsonElement getJsonMessage() {
        return null;
    }

    @Override
    @Nullable
    public String getMessage() {
        // The token is read from the settings on each call instead of being captured at
        // construction, so a token changed after the payload is created is the one sent.
        return this.sessionDataStorage.getAuthToken();
    }

    @Override
    @NotNull
    public String getMessageType() {
        return PayloadKt.TYPE_SPEAKER_IN_LOBBY;
    }

    @NotNull
    public final PlayerSettings getSessionDataStorage() {
        return this.sessionDataStorage;
    }
}
