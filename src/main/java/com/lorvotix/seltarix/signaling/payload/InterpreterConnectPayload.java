package com.lorvotix.seltarix.signaling.payload;

import common.JsonBuilder;
import common.JsonFields;
import common.JsonValues;
import common.SessionDataStorage;

import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.JsonNull;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Interpreter's first USER_STATE: it can publish and its audio is on from the start, unlike
 * ConnectPayload.
 */
public final class InterpreterConnectPayload extends BasePayload {
    @Nullable
    private final String incomingLanguage;
    @Nullable
    private final String outgoingLanguage;
    @NotNull
    private final SessionDataStorage sessionDataStorage;
    @NotNull
    private final String userRole;

    public InterpreterConnectPayload(@NotNull String sessionId, @NotNull SessionDataStorage sessionDataStorage, @NotNull String userRole, @Nullable String incomingLanguage, @Nullable String outgoingLanguage) {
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
    public final SessionDataStorage getSessionDataStorage() {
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
        JsonBuilder jsonBuilder = new JsonBuilder();
        jsonBuilder.put("browserId", getBrowserIdJson());
        jsonBuilder.put("userId", getUserIdJson());
        JsonFields.putString(jsonBuilder, "userRole", this.userRole);
        JsonFields.putString(jsonBuilder, "name", this.sessionDataStorage.getName());
        Boolean bool = Boolean.FALSE;
        JsonFields.putBoolean(jsonBuilder, "host", bool);
        JsonFields.putString(jsonBuilder, "authToken", this.sessionDataStorage.getAuthToken());
        JsonBuilder jsonBuilder2 = new JsonBuilder();
        JsonFields.putString(jsonBuilder2, "in", "source");
        JsonFields.putString(jsonBuilder2, "out", "outgoing");
        jsonBuilder.put("activeLanguageTypes", jsonBuilder2.build());
        JsonBuilder jsonBuilder3 = new JsonBuilder();
        // relay is always sent as null here, so the key is present but empty.
        jsonBuilder3.put("relay", JsonNull.INSTANCE);
        jsonBuilder3.put("outgoing", JsonValues.toJsonOrNull(this.outgoingLanguage));
        String incomingLanguage = this.incomingLanguage;
        // A missing incoming language falls back to "SRC". For example, null becomes incoming
        // "SRC", which matches source.
        if (incomingLanguage == null) {
            incomingLanguage = "SRC";
        }
        jsonBuilder3.put("incoming", JsonValues.toJsonOrNull(incomingLanguage));
        JsonFields.putString(jsonBuilder3, "source", "SRC");
        jsonBuilder.put("activeLanguages", jsonBuilder3.build());
        JsonFields.putBoolean(jsonBuilder, getSourceRelatedKey().getKey("raiseHand:%s"), bool);
        JsonFields.putInt(jsonBuilder, getSourceRelatedKey().getKey("raiseHandOrder:%s"), 0);
        JsonFields.putBoolean(jsonBuilder, getSourceRelatedKey().getKey("canPublish:%s"), Boolean.TRUE);
        JsonFields.putString(jsonBuilder, getSourceRelatedKey().getKey("connectionId:%s"), getUserId());
        JsonFields.putBoolean(jsonBuilder, getSourceRelatedKey().getKey("audio:%s"), Boolean.TRUE);
        JsonFields.putBoolean(jsonBuilder, getSourceRelatedKey().getKey("video:%s"), bool);
        return jsonBuilder.build().toString();
    }

    @Override // com.lorvotix.seltarix.signaling.payload.BasePayload
    @NotNull
    public String getMessageType() {
        return "USER_STATE";
    }
}
