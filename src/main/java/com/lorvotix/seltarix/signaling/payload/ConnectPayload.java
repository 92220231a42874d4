/*
 * Builds the USER_STATE message for joining a session. It combines the sender's identity with
 * name, role and auth token from PlayerSettings, a language mapping and the starting state flags
 * keyed to the sender's session. The language choice and PlayerSettings.isRestricted() decide
 * which fields and values are written.
 */
package com.lorvotix.seltarix.signaling.payload;

import kotlinx.serialization.json.JsonObjectBuilder;
import kotlinx.serialization.json.JsonElementBuildersKt;
import app.ui.ids.PlayerSettings;

import kotlinx.serialization.json.JsonElement;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ConnectPayload extends BasePayload {
    @NotNull
    private final String language;
    @NotNull
    private final PlayerSettings sessionDataStorage;
    @NotNull
    private final String userRole;

    /**
     * The user id passed to the base class comes from PlayerSettings, which is also kept for the
     * name, auth token and restriction check in getMessage.
     */
    public ConnectPayload(@NotNull String sessionId, @NotNull PlayerSettings sessionDataStorage, @NotNull String userRole, @NotNull String language) {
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
        // One FALSE constant is reused for host and for every false state flag below.
        Boolean bool = Boolean.FALSE;
        JsonElementBuildersKt.put(jsonBuilder, "host", bool);
        JsonElementBuildersKt.put(jsonBuilder, "authToken", this.sessionDataStorage.getAuthToken());
        JsonObjectBuilder jsonBuilder2 = new JsonObjectBuilder();
        // activeLanguageTypes maps "in" and "out" to the key names that activeLanguages uses
        // below.
        JsonElementBuildersKt.put(jsonBuilder2, "in", "incoming");
        JsonElementBuildersKt.put(jsonBuilder2, "out", "outgoing");
        jsonBuilder.put("activeLanguageTypes", jsonBuilder2.build());
        JsonObjectBuilder jsonBuilder3 = new JsonObjectBuilder();
        // With language "SRC", activeLanguages is only {"outgoing":"SRC"}. With any other value X,
        // it is {"incoming":"X","outgoing":"SRC"}.
        if (!"SRC".equals(this.language)) {
            JsonElementBuildersKt.put(jsonBuilder3, "incoming", this.language);
        }
        JsonElementBuildersKt.put(jsonBuilder3, "outgoing", "SRC");
        jsonBuilder.put("activeLanguages", jsonBuilder3.build());
        // The two branches differ only in canPublish: false when restricted, true otherwise.
        // raiseHand false and raiseHandOrder 0 are written in both.
        if (this.sessionDataStorage.isRestricted()) {
            JsonElementBuildersKt.put(jsonBuilder, getSourceRelatedKey().getKey("raiseHand:%s"), bool);
            JsonElementBuildersKt.put(jsonBuilder, getSourceRelatedKey().getKey("raiseHandOrder:%s"), 0);
            JsonElementBuildersKt.put(jsonBuilder, getSourceRelatedKey().getKey("canPublish:%s"), bool);
        } else {
            JsonElementBuildersKt.put(jsonBuilder, getSourceRelatedKey().getKey("raiseHand:%s"), bool);
            JsonElementBuildersKt.put(jsonBuilder, getSourceRelatedKey().getKey("raiseHandOrder:%s"), 0);
            JsonElementBuildersKt.put(jsonBuilder, getSourceRelatedKey().getKey("canPublish:%s"), Boolean.TRUE);
        }
        // connectionId holds the user id, which becomes JsonNull if getUserId returns null.
        JsonElementBuildersKt.put(jsonBuilder, getSourceRelatedKey().getKey("connectionId:%s"), getUserId());
        // Audio and video always start as false on connect.
        JsonElementBuildersKt.put(jsonBuilder, getSourceRelatedKey().getKey("audio:%s"), bool);
        JsonElementBuildersKt.put(jsonBuilder, getSourceRelatedKey().getKey("video:%s"), bool);
        return jsonBuilder.build().toString();
    }

    @Override // com.lorvotix.seltarix.signaling.payload.BasePayload
    @NotNull
    public String getMessageType() {
        return "USER_STATE";
    }
}
