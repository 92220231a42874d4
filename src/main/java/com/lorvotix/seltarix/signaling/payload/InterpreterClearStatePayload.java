/*
 * Builds a USER_STATE message that restates the sender's identity, role, name and auth token. When
 * a language session id is given, it also sends six state keys for that session with JsonNull
 * values. Each key name matches one written by the connect payloads. The string produced by
 * getMessage goes into buildPayload's envelope.
 */
package com.lorvotix.seltarix.signaling.payload;

import kotlinx.serialization.json.JsonObjectBuilder;
import kotlinx.serialization.json.JsonElementBuildersKt;
import app.ui.ids.PlayerSettings;

import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.JsonNull;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class InterpreterClearStatePayload extends BasePayload {
    @Nullable
    private final String languageSessionId;
    @NotNull
    private final PlayerSettings sessionDataStorage;
    @NotNull
    private final String userRole;

    /**
     * languageSessionId may be null, in which case the message carries only the identity fields.
     */
    public InterpreterClearStatePayload(@NotNull String sessionId, @NotNull PlayerSettings sessionDataStorage, @NotNull String userRole, @Nullable String languageSessionId) {
        super(sessionDataStorage.getUserId(), sessionId);
        this.sessionDataStorage = sessionDataStorage;
        this.userRole = userRole;
        this.languageSessionId = languageSessionId;
    }

    @Nullable
    public final String getLanguageSessionId() {
        return this.languageSessionId;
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
        JsonElementBuildersKt.put(jsonBuilder, "host", Boolean.FALSE);
        JsonElementBuildersKt.put(jsonBuilder, "authToken", this.sessionDataStorage.getAuthToken());
        // Copying the field to a local lets a single null check guard every use below.
        String languageSessionId = this.languageSessionId;
        if (languageSessionId != null) {
            // The keys come from languageSessionId, not from the sender's session, so the nulls
            // apply to that session's entries.
            SessionRelatedKey sessionRelatedKey = new SessionRelatedKey(languageSessionId);
            // JsonNull is put directly because these values are nulls, not booleans or numbers.
            jsonBuilder.put(sessionRelatedKey.getKey("raiseHand:%s"), JsonNull.INSTANCE);
            jsonBuilder.put(sessionRelatedKey.getKey("raiseHandOrder:%s"), JsonNull.INSTANCE);
            jsonBuilder.put(sessionRelatedKey.getKey("canPublish:%s"), JsonNull.INSTANCE);
            jsonBuilder.put(sessionRelatedKey.getKey("connectionId:%s"), JsonNull.INSTANCE);
            jsonBuilder.put(sessionRelatedKey.getKey("audio:%s"), JsonNull.INSTANCE);
            jsonBuilder.put(sessionRelatedKey.getKey("video:%s"), JsonNull.INSTANCE);
        }
        return jsonBuilder.build().toString();
    }

    @Override // com.lorvotix.seltarix.signaling.payload.BasePayload
    @NotNull
    public String getMessageType() {
        return "USER_STATE";
    }
}
