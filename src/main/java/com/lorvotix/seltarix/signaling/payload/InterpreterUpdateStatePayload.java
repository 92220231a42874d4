/*
 * Builds a USER_STATE message as a JSON string that moves an interpreter from one session to
 * another. The constructor only stores its inputs, and getMessage reads them and the settings
 * object on every call, so the name and auth token reflect the settings when the message is built.
 * Identity fields and the two nested language objects are written first. Then every state key of
 * the session being left is set to explicit JSON null, and the session being joined gets active
 * values. getJsonMessage returns null, so only the string form carries content.
 */
package com.lorvotix.seltarix.signaling.payload;

import kotlinx.serialization.json.JsonObjectBuilder;
import kotlinx.serialization.json.JsonElementKt;
import kotlinx.serialization.json.JsonElementBuildersKt;
import app.ui.ids.PlayerSettings;
import kotlin.Unit;

import kotlinx.serialization.json.JsonNull;
import kotlinx.serialization.json.JsonElement;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class InterpreterUpdateStatePayload extends BasePayload {
    @Nullable
    private final String incomingLanguage;
    @Nullable
    private final String outgoingLanguage;
    /**
     * When null, no keys are written for the session to join.
     */
    @Nullable
    private final String sessionIdToActivate;
    /**
     * When null, no keys are nulled for a session being left.
     */
    @Nullable
    private final String sessionIdToDeactivate;
    /**
     * Read inside getMessage for the display name and auth token, not at construction.
     */
    @NotNull
    private final PlayerSettings sessionDataStorage;
    @NotNull
    private final String userRole;

    public InterpreterUpdateStatePayload(@NotNull String sessionId, @NotNull PlayerSettings sessionDataStorage, @NotNull String userRole, @Nullable String incomingLanguage, @Nullable String outgoingLanguage, @Nullable String sessionIdToDeactivate, @Nullable String sessionIdToActivate) {
        super(sessionDataStorage.getBrowserId(), sessionId);
        this.sessionDataStorage = sessionDataStorage;
        this.userRole = userRole;
        this.incomingLanguage = incomingLanguage;
        this.outgoingLanguage = outgoingLanguage;
        this.sessionIdToDeactivate = sessionIdToDeactivate;
        this.sessionIdToActivate = sessionIdToActivate;
    }

    @Override
    @NotNull
    public String getMessage() {
        // Top-level object; keys keep insertion order because the kotlinx builder is backed by an
        // insertion-ordered map, and a repeated key replaces the earlier value in its original
        // position.
        JsonObjectBuilder jsonBuilder = new JsonObjectBuilder();
        jsonBuilder.put(PayloadKt.BROWSER_ID_KEY, getBrowserIdJson());
        jsonBuilder.put(PayloadKt.USER_ID_KEY, getUserIdJson());
        JsonElementBuildersKt.put(jsonBuilder, PayloadKt.USER_ROLE_KEY, this.userRole);
        JsonElementBuildersKt.put(jsonBuilder, PayloadKt.NAME_KEY, this.sessionDataStorage.getName());
        // The host flag is false for every message this class builds.
        JsonElementBuildersKt.put(jsonBuilder, PayloadKt.HOST_KEY, false);
        JsonElementBuildersKt.put(jsonBuilder, PayloadKt.AUTH_TOKEN, this.sessionDataStorage.getAuthToken());
        // Fixed mapping of in and out to the literal type names incoming and outgoing.
        JsonObjectBuilder jsonBuilder2 = new JsonObjectBuilder();
        JsonElementBuildersKt.put(jsonBuilder2, PayloadKt.IN_KEY, "incoming");
        JsonElementBuildersKt.put(jsonBuilder2, PayloadKt.OUT_KEY, "outgoing");
        Unit unit = Unit.INSTANCE;
        jsonBuilder.put(PayloadKt.ACTIVE_LANGUAGE_TYPES_KEY, jsonBuilder2.build());
        // Language selection object: relay is JSON null and source is SRC for every message.
        JsonObjectBuilder jsonBuilder3 = new JsonObjectBuilder();
        jsonBuilder3.put(PayloadKt.RELAY_KEY, JsonNull.INSTANCE);
        // A null outgoing language becomes JSON null, because the kotlinx JsonPrimitive factory
        // maps a null string to JsonNull.
        jsonBuilder3.put(PayloadKt.OUTGOING_KEY, JsonElementKt.JsonPrimitive(this.outgoingLanguage));
        String incoming = this.incomingLanguage;
        // Incoming falls back to SRC, so a null incoming language gives
        // {"incoming":"SRC","source":"SRC"} alongside the other entries.
        if (incoming == null) {
            incoming = PayloadKt.SOURCE_ABBR;
        }
        jsonBuilder3.put(PayloadKt.INCOMING_KEY, JsonElementKt.JsonPrimitive(incoming));
        JsonElementBuildersKt.put(jsonBuilder3, "source", PayloadKt.SOURCE_ABBR);
        jsonBuilder.put(PayloadKt.ACTIVE_LANGUAGES_KEY, jsonBuilder3.build());
        String deactivateId = this.sessionIdToDeactivate;
        if (deactivateId != null) {
            // Clear every state key of the session being left
            SessionRelatedKey sessionRelatedKey = new SessionRelatedKey(deactivateId);
            // Each key is sent with JSON null rather than left out, e.g. deactivating s1 produces
            // "raiseHand:s1":null through "video:s1":null.
            jsonBuilder.put(sessionRelatedKey.getKey(PayloadKt.RAISE_HAND_FORMAT), JsonNull.INSTANCE);
            jsonBuilder.put(sessionRelatedKey.getKey(PayloadKt.RAISE_HAND_ORDER_FORMAT), JsonNull.INSTANCE);
            jsonBuilder.put(sessionRelatedKey.getKey(PayloadKt.CAN_PUBLISH_FORMAT), JsonNull.INSTANCE);
            jsonBuilder.put(sessionRelatedKey.getKey(PayloadKt.CONNECTION_ID_FORMAT), JsonNull.INSTANCE);
            jsonBuilder.put(sessionRelatedKey.getKey(PayloadKt.AUDIO_FORMAT), JsonNull.INSTANCE);
            jsonBuilder.put(sessionRelatedKey.getKey(PayloadKt.VIDEO_FORMAT), JsonNull.INSTANCE);
        }
        String activateId = this.sessionIdToActivate;
        // If the id to join equals the id being left, these puts replace the nulls just written in
        // place, so that session ends up with the active values.
        if (activateId != null) {
            SessionRelatedKey sessionRelatedKey2 = new SessionRelatedKey(activateId);
            JsonElementBuildersKt.put(jsonBuilder, sessionRelatedKey2.getKey(PayloadKt.RAISE_HAND_FORMAT), false);
            JsonElementBuildersKt.put(jsonBuilder, sessionRelatedKey2.getKey(PayloadKt.RAISE_HAND_ORDER_FORMAT), 0);
            JsonElementBuildersKt.put(jsonBuilder, sessionRelatedKey2.getKey(PayloadKt.CAN_PUBLISH_FORMAT), true);
            // connectionId holds the value of getUserId() from the base class.
            JsonElementBuildersKt.put(jsonBuilder, sessionRelatedKey2.getKey(PayloadKt.CONNECTION_ID_FORMAT), getUserId());
            JsonElementBuildersKt.put(jsonBuilder, sessionRelatedKey2.getKey(PayloadKt.AUDIO_FORMAT), true);
            JsonElementBuildersKt.put(jsonBuilder, sessionRelatedKey2.getKey(PayloadKt.VIDEO_FORMAT), false);
        }
        // Serialized in compact form through JsonObject.toString.
        String jsonElement = jsonBuilder.build().toString();
        return jsonElement;
    }

    @Nullable
    public final String getIncomingLanguage() {
        return this.incomingLanguage;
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

    @Nullable
    public final String getOutgoingLanguage() {
        return this.outgoingLanguage;
    }

    @NotNull
    public final PlayerSettings getSessionDataStorage() {
        return this.sessionDataStorage;
    }

    @Nullable
    public final String getSessionIdToActivate() {
        return this.sessionIdToActivate;
    }

    @Nullable
    public final String getSessionIdToDeactivate() {
        return this.sessionIdToDeactivate;
    }

    @NotNull
    public final String getUserRole() {
        return this.userRole;
    }
}
