/*
 * Wraps a room name in a SET_ROOM signaling payload whose message body is the room string itself
 * rather than a JSON object.
 */
package com.lorvotix.seltarix.signaling.payload;

import app.ui.ids.PlayerSettings;

import kotlinx.serialization.json.JsonElement;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class InterpreterSetRoomPayload extends BasePayload {
    @NotNull
    private final String room;

    public InterpreterSetRoomPayload(@NotNull String sessionId, @NotNull PlayerSettings sessionDataStorage, @NotNull String room) {
        // The settings object supplies only the browser id and is not kept; the room is the only
        // value this payload stores.
        super(sessionDataStorage.getBrowserId(), sessionId);
        this.room = room;
    }

    @Override
    @Nullable
    public JsonElement getJsonMessage() {
        return null;
    }

    @Override
    @NotNull
    public String getMessage() {
        return this.room;
    }

    @Override
    @NotNull
    public String getMessageType() {
        return PayloadKt.TYPE_SET_ROOM;
    }
}
