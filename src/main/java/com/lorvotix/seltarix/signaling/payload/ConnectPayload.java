package com.lorvotix.seltarix.signaling.payload;

import common.JsonBuilder;
import common.JsonFields;
import common.SessionDataStorage;

import kotlinx.serialization.json.JsonElement;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * First USER_STATE for a regular participant. It announces role, name, token and languages, and
 * resets the per-session hand, publish, audio and video flags.
 */
public final class ConnectPayload extends BasePayload {
    @NotNull
    private final String language;
    @NotNull
    private final SessionDataStorage sessionDataStorage;
    @NotNull
    private final String userRole;

    public ConnectPayload(@NotNull String sessionId, @NotNull SessionDataStorage sessionDataStorage, @NotNull String userRole, @NotNull String language) {
        super(sessionDataStorage.getUserId(), sessionId);
        this.sessionDataStorage = sessionDataStorage;
        this.userRole = userRole;
        this.language = language;
    }

    @NotNull
    public final String getLanguage() {
        return this.language;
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
        JsonFields.putString(jsonBuilder2, "in", "incoming");
        JsonFields.putString(jsonBuilder2, "out", "outgoing");
        jsonBuilder.put("activeLanguageTypes", jsonBuilder2.build());
        JsonBuilder jsonBuilder3 = new JsonBuilder();
        // With "SRC" as the language, incoming is left out, so only outgoing "SRC" is sent.
        if (!"SRC".equals(this.language)) {
            JsonFields.putString(jsonBuilder3, "incoming", this.language);
        }
        JsonFields.putString(jsonBuilder3, "outgoing", "SRC");
        jsonBuilder.put("activeLanguages", jsonBuilder3.build());
        // The two branches differ only in canPublish: a restricted session starts false, an open
        // one starts true.
        if (this.sessionDataStorage.isRestricted()) {
            JsonFields.putBoolean(jsonBuilder, getSourceRelatedKey().getKey("raiseHand:%s"), bool);
            JsonFields.putInt(jsonBuilder, getSourceRelatedKey().getKey("raiseHandOrder:%s"), 0);
            JsonFields.putBoolean(jsonBuilder, getSourceRelatedKey().getKey("canPublish:%s"), bool);
        } else {
            JsonFields.putBoolean(jsonBuilder, getSourceRelatedKey().getKey("raiseHand:%s"), bool);
            JsonFields.putInt(jsonBuilder, getSourceRelatedKey().getKey("raiseHandOrder:%s"), 0);
            JsonFields.putBoolean(jsonBuilder, getSourceRelatedKey().getKey("canPublish:%s"), Boolean.TRUE);
        }
        // connectionId is set to the userId, which may be null.
        JsonFields.putString(jsonBuilder, getSourceRelatedKey().getKey("connectionId:%s"), getUserId());
        JsonFields.putBoolean(jsonBuilder, getSourceRelatedKey().getKey("audio:%s"), bool);
        JsonFields.putBoolean(jsonBuilder, getSourceRelatedKey().getKey("video:%s"), bool);
        return jsonBuilder.build().toString();
    }

    @Override // com.lorvotix.seltarix.signaling.payload.BasePayload
    @NotNull
    public String getMessageType() {
        return "USER_STATE";
    }
}
