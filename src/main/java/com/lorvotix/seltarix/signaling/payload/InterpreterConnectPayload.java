/*
 * Builds the USER_STATE message for joining a session. It combines the sender's identity and
 * profile fields, an activeLanguages object with source, incoming, outgoing and relay entries, and
 * starting state flags keyed to the sender's session. Unlike ConnectPayload, it writes canPublish
 * and audio as true without checking PlayerSettings.isRestricted(). Both language arguments are
 * nullable.
 */
package com.lorvotix.seltarix.signaling.payload;

import kotlinx.serialization.json.JsonObjectBuilder;
import kotlinx.serialization.json.JsonElementBuildersKt;
import kotlinx.serialization.json.JsonElementKt;
import app.ui.ids.PlayerSettings;

import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.JsonNull;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class InterpreterConnectPayload extends BasePayload {
    @Nullable
    private final String incomingLanguage;
    @Nullable
    private final String outgoingLanguage;
    @NotNull
    private final PlayerSettings sessionDataStorage;
    @NotNull
    private final String userRole;

    /**
     * incomingLanguage falls back to "SRC" when null. outgoingLanguage is sent as given, so null
     * becomes JsonNull.
     */
    public InterpreterConnectPayload(@NotNull String sessionId, @NotNull PlayerSettings sessionDataStorage, @NotNull String userRole, @Nullable String incomingLanguage, @Nullable String outgoingLanguage) {
        super(sessionDataStorage.getUserId(), sessionId);
        this.sessionDataStorage = sessionDataStorage;
        this.userRole = userRole;
        this.incomingLanguage = incomingLanguage;
        this.outgoingLanguage = outgoingLanguage;
    }

    @Nullable
    public final String getIncomingLanguage() {
        return this.incomingLanguage;
    }

    @Nullable
    public final String getOutgoingLanguage() {
        return this.outgoingLanguage;
    }

    @NotNull
    public final PlayerSettings getSessionDataStorage() {
        return this.sessionDataStorage;
    }

    @NotNull
    public final String getUserRole() {
        return this.userRole;
    }

    @Override // com.lorvotix.seltarix.signaling.payload.BasePayload
    @Nullable
    public JsonElement getJsonMessage() {
        return null;
    }

    @Override // com.lorvotix.seltarix.signaling.payload.BasePayload
    @NotNull
    public String getMessage() {
        JsonObjectBuilder jsonBuilder = new JsonObjectBuilder();
        jsonBuilder.put("browserId", getBrowserIdJson());
        jsonBuilder.put("userId", getUserIdJson());
        JsonElementBuildersKt.put(jsonBuilder, "userRole", this.userRole);
        JsonElementBuildersKt.put(jsonBuilder, "name", this.sessionDataStorage.getName());
        Boolean bool = Boolean.FALSE;
        JsonElementBuildersKt.put(jsonBuilder, "host", bool);
        JsonElementBuildersKt.put(jsonBuilder, "authToken", this.sessionDataStorage.getAuthToken());
        JsonObjectBuilder jsonBuilder2 = new JsonObjectBuilder();
        // "in" points at the "source" entry of activeLanguages rather than "incoming".
        JsonElementBuildersKt.put(jsonBuilder2, "in", "source");
        JsonElementBuildersKt.put(jsonBuilder2, "out", "outgoing");
        jsonBuilder.put("activeLanguageTypes", jsonBuilder2.build());
        JsonObjectBuilder jsonBuilder3 = new JsonObjectBuilder();
        // relay is always present, with a JsonNull value.
        jsonBuilder3.put("relay", JsonNull.INSTANCE);
        // JsonPrimitive of a null string yields JsonNull, so a null outgoingLanguage is still
        // written as a key.
        jsonBuilder3.put("outgoing", JsonElementKt.JsonPrimitive(this.outgoingLanguage));
        String incomingLanguage = this.incomingLanguage;
        // Example: incomingLanguage null and outgoingLanguage "X" give activeLanguages
        // {"relay":null,"outgoing":"X","incoming":"SRC","source":"SRC"}.
        if (incomingLanguage == null) {
            incomingLanguage = "SRC";
        }
        jsonBuilder3.put("incoming", JsonElementKt.JsonPrimitive(incomingLanguage));
        JsonElementBuildersKt.put(jsonBuilder3, "source", "SRC");
        jsonBuilder.put("activeLanguages", jsonBuilder3.build());
        // These state flags are the same on every call: raiseHand false, raiseHandOrder 0,
        // canPublish true, audio true, video false, plus connectionId set to the user id.
        JsonElementBuildersKt.put(jsonBuilder, getSourceRelatedKey().getKey("raiseHand:%s"), bool);
        JsonElementBuildersKt.put(jsonBuilder, getSourceRelatedKey().getKey("raiseHandOrder:%s"), 0);
        JsonElementBuildersKt.put(jsonBuilder, getSourceRelatedKey().getKey("canPublish:%s"), Boolean.TRUE);
        JsonElementBuildersKt.put(jsonBuilder, getSourceRelatedKey().getKey("connectionId:%s"), getUserId());
        JsonElementBuildersKt.put(jsonBuilder, getSourceRelatedKey().getKey("audio:%s"), Boolean.TRUE);
        JsonElementBuildersKt.put(jsonBuilder, getSourceRelatedKey().getKey("video:%s"), bool);
        return jsonBuilder.build().toString();
    }

    @Override // com.lorvotix.seltarix.signaling.payload.BasePayload
    @NotNull
    public String getMessageType() {
        return "USER_STATE";
    }
}
