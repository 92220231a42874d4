/*
 * Builds a USER_STATE message that raises or lowers a hand for the source session key. Raising
 * writes the raise flag and an order value of 1. Lowering also sends canPublish as explicit JSON
 * null and an order value of 2.
 */
package com.lorvotix.seltarix.signaling.payload;

import kotlinx.serialization.json.JsonObjectBuilder;
import kotlinx.serialization.json.JsonElementBuildersKt;
import app.ui.ids.PlayerSettings;

import kotlinx.serialization.json.JsonNull;
import kotlinx.serialization.json.JsonElement;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class RaiseHandPayload extends BasePayload {
    private final boolean raiseHand;
    private final int raiseHandOrder;
    @NotNull
    private final String sourceSession;

    public RaiseHandPayload(@NotNull PlayerSettings sessionDataStorage, @NotNull String sourceSession, int raiseHandOrder, boolean raiseHand) {
        // The source session is passed to the base class as its session argument and also kept for
        // the getter.
        super(sessionDataStorage.getBrowserId(), sourceSession);
        this.sourceSession = sourceSession;
        this.raiseHandOrder = raiseHandOrder;
        this.raiseHand = raiseHand;
    }

    @Override
    @Nullable
    public String getMessage() {
        JsonObjectBuilder jsonBuilder = new JsonObjectBuilder();
        jsonBuilder.put(PayloadKt.BROWSER_ID_KEY, getBrowserIdJson());
        jsonBuilder.put(PayloadKt.USER_ID_KEY, getUserIdJson());
        // Only when lowering is canPublish:<session> sent, as explicit JSON null; when raising the
        // key is absent from the message.
        if (!this.raiseHand) {
            jsonBuilder.put(getSourceRelatedKey().getKey(PayloadKt.CAN_PUBLISH_FORMAT), JsonNull.INSTANCE);
        }
        JsonElementBuildersKt.put(jsonBuilder, getSourceRelatedKey().getKey(PayloadKt.RAISE_HAND_FORMAT), this.raiseHand);
        // The order value is 1 when raised and 2 when lowered; with raiseHand=false and a source
        // key wrapping s1, the output holds
        // "canPublish:s1":null,"raiseHand:s1":false,"raiseHandOrder:s1":2 after the ids.
        JsonElementBuildersKt.put(jsonBuilder, getSourceRelatedKey().getKey(PayloadKt.RAISE_HAND_ORDER_FORMAT), this.raiseHand ? 1 : 2);
        return jsonBuilder.build().toString();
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

    public final boolean getRaiseHand() {
        return this.raiseHand;
    }

    public final int getRaiseHandOrder() {
        return this.raiseHandOrder;
    }

    @NotNull
    public final String getSourceSession() {
        return this.sourceSession;
    }
}
