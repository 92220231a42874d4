/*
 * Builds a USER_STATE message that blocks or unblocks publishing for the source session and lowers
 * its hand in the same message.
 */
package com.lorvotix.seltarix.signaling.payload;

import kotlinx.serialization.json.JsonObjectBuilder;
import kotlinx.serialization.json.JsonElementBuildersKt;
import app.ui.ids.PlayerSettings;

import kotlinx.serialization.json.JsonElement;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ModeratorBlockWaitingPayload extends BasePayload {
    /**
     * True means blocked; the message carries the inverse as the canPublish value.
     */
    private final boolean blocked;

    public ModeratorBlockWaitingPayload(@NotNull String sessionId, @NotNull PlayerSettings sessionDataStorage, boolean blocked) {
        super(sessionDataStorage.getBrowserId(), sessionId);
        this.blocked = blocked;
    }

    @Override
    @Nullable
    public String getMessage() {
        JsonObjectBuilder jsonBuilder = new JsonObjectBuilder();
        jsonBuilder.put(PayloadKt.BROWSER_ID_KEY, getBrowserIdJson());
        jsonBuilder.put(PayloadKt.USER_ID_KEY, getUserIdJson());
        // canPublish is the negation, so blocked=true sends canPublish false and blocked=false
        // sends true.
        JsonElementBuildersKt.put(jsonBuilder, getSourceRelatedKey().getKey(PayloadKt.CAN_PUBLISH_FORMAT), !this.blocked);
        // raiseHand is sent as false whether the session is blocked or unblocked.
        JsonElementBuildersKt.put(jsonBuilder, getSourceRelatedKey().getKey(PayloadKt.RAISE_HAND_FORMAT), false);
        return jsonBuilder.build().toString();
    }

    public final boolean getBlocked() {
        return this.blocked;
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
}
