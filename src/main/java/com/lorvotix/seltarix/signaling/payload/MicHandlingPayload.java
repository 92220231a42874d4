/*
 * Builds a USER_STATE message that sets a single audio flag, keyed by the source session, to the
 * canPublish value given at construction.
 */
package com.lorvotix.seltarix.signaling.payload;

import kotlinx.serialization.json.JsonObjectBuilder;
import kotlinx.serialization.json.JsonElementBuildersKt;
import app.ui.ids.PlayerSettings;

import kotlinx.serialization.json.JsonElement;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class MicHandlingPayload extends BasePayload {
    /**
     * Written as the boolean value of the session's audio key.
     */
    private final boolean canPublish;
    @NotNull
    private final PlayerSettings sessionDataStorage;

    public MicHandlingPayload(@NotNull String sessionId, @NotNull PlayerSettings sessionDataStorage, boolean canPublish) {
        super(sessionDataStorage.getBrowserId(), sessionId);
        this.sessionDataStorage = sessionDataStorage;
        this.canPublish = canPublish;
    }

    @Override
    @NotNull
    public String getMessage() {
        JsonObjectBuilder jsonBuilder = new JsonObjectBuilder();
        jsonBuilder.put(PayloadKt.BROWSER_ID_KEY, getBrowserIdJson());
        jsonBuilder.put(PayloadKt.USER_ID_KEY, getUserIdJson());
        // Only this one state key is sent; if getSourceRelatedKey() wraps session s1 and
        // canPublish is true, the output contains "audio:s1":true after the two ids.
        JsonElementBuildersKt.put(jsonBuilder, getSourceRelatedKey().getKey(PayloadKt.AUDIO_FORMAT), this.canPublish);
        String jsonElement = jsonBuilder.build().toString();
        return jsonElement;
    }

    @Override
    @Nullable
    public JsonElement getJsonMessage() {
        return null;
    }

    @Override
    @NotNull
    public String getMessageType() {
        return PayloadKt.TYPE_USER_STATE;
    }

    @NotNull
    public final PlayerSettings getSessionDataStorage() {
        return this.sessionDataStorage;
    }
}
