/*
 * Builds a SEND_NOTIFICATION message carrying fixed SUCCESS type, message and reason strings next
 * to the browser and user ids.
 */
package com.lorvotix.seltarix.signaling.payload;

import kotlinx.serialization.json.JsonObjectBuilder;
import kotlinx.serialization.json.JsonElementBuildersKt;
import app.ui.ids.PlayerSettings;

import kotlinx.serialization.json.JsonElement;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class LanguageSwitchedPayload extends BasePayload {
    @Override
    @Nullable
    public String getMessage() {
        JsonObjectBuilder jsonBuilder = new JsonObjectBuilder();
        jsonBuilder.put(PayloadKt.BROWSER_ID_KEY, getBrowserIdJson());
        jsonBuilder.put(PayloadKt.USER_ID_KEY, getUserIdJson());
        // Type, message and reason are constants, so apart from the two base ids every message
        // from this class is identical.
        JsonElementBuildersKt.put(jsonBuilder, PayloadKt.TYPE_KEY, "SUCCESS");
        JsonElementBuildersKt.put(jsonBuilder, PayloadKt.MESSAGE_KEY, "The user's channels have been changed");
        JsonElementBuildersKt.put(jsonBuilder, PayloadKt.REASON_KEY, "user did not confirm the channel switch");
        return jsonBuilder.build().toString();
    }

    /**
     * The settings object supplies only the browser id and is not stored.
     */
    public LanguageSwitchedPayload(@NotNull String sessionId, @NotNull PlayerSettings sessionDataStorage) {
        super(sessionDataStorage.getBrowserId(), sessionId);
    }

    @Override
    @Nullable
    public JsonElement getJsonMessage() {
        return null;
    }

    @Override
    @NotNull
    public String getMessageType() {
        return PayloadKt.TYPE_SEND_NOTIFICATION;
    }
}
