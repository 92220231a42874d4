/*
 * Builds a USER_STATE message that sets a speaker's incoming language and puts their source state
 * into a fixed starting shape. getMessage uses the same layout as
 * SpeakerIncomingLanguageResetPayload: identity fields, the in/out type mapping and the active
 * languages. It then fills the six source-related keys with values instead of nulls and returns
 * the JSON as a string.
 */
package com.lorvotix.seltarix.signaling.payload;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.json.JsonElementBuildersKt;
import kotlinx.serialization.json.JsonElementKt;
import kotlinx.serialization.json.JsonObjectBuilder;
import app.ui.ids.PlayerSettings;
import kotlin.Unit;

import com.lorvotix.seltarix.core.utils.CoreExtKt;

import kotlinx.serialization.json.JsonElement;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class SpeakerIncomingLanguageUpdatePayload extends BasePayload {
    @Nullable
    private final String incomingLanguage;

    @NotNull
    private final PlayerSettings sessionDataStorage;

    public SpeakerIncomingLanguageUpdatePayload(@NotNull String sessionId, @NotNull PlayerSettings sessionDataStorage, @Nullable String incomingLanguage) {
        super(sessionDataStorage.getSessionToken(), sessionId);
        Intrinsics.checkNotNullParameter(sessionId, "sessionId");
        Intrinsics.checkNotNullParameter(sessionDataStorage, "sessionDataStorage");
        this.sessionDataStorage = sessionDataStorage;
        this.incomingLanguage = incomingLanguage;
    }

    @Override // com.lorvotix.seltarix.signaling.payload.BasePayload
    @NotNull
    public String getMessageType() {
        return "USER_STATE";
    }

    @Override // com.lorvotix.seltarix.signaling.payload.BasePayload
    @NotNull
    public String getMessage() {
        JsonObjectBuilder jsonObjectBuilder = new JsonObjectBuilder();
        jsonObjectBuilder.put("browserId", getBrowserIdJson());
        jsonObjectBuilder.put("userId", getUserIdJson());
        JsonObjectBuilder jsonObjectBuilder2 = new JsonObjectBuilder();
        JsonElementBuildersKt.put(jsonObjectBuilder2, "in", "incoming");
        JsonElementBuildersKt.put(jsonObjectBuilder2, "out", "outgoing");
        Unit unit = Unit.INSTANCE;
        jsonObjectBuilder.put("activeLanguageTypes", jsonObjectBuilder2.build());
        JsonObjectBuilder jsonObjectBuilder3 = new JsonObjectBuilder();
        // Only a non-empty value other than SRC adds an incoming entry. "fr" is written as
        // incoming "fr", whereas null, "" or "SRC" leave activeLanguages holding outgoing alone.
        if (CoreExtKt.isNotNullOrEmpty(this.incomingLanguage) && !Intrinsics.areEqual(this.incomingLanguage, "SRC")) {
            String str = this.incomingLanguage;
            jsonObjectBuilder3.put("incoming", JsonElementKt.JsonPrimitive(str != null ? str : "SRC"));
        }
        jsonObjectBuilder3.put("outgoing", JsonElementKt.JsonPrimitive("SRC"));
        jsonObjectBuilder.put("activeLanguages", jsonObjectBuilder3.build());
        // The hand is written as lowered with order 0 and canPublish as true, so the speaker
        // starts with no raised hand and publishing allowed.
        JsonElementBuildersKt.put(jsonObjectBuilder, getSourceRelatedKey().getKey("raiseHand:%s"), Boolean.FALSE);
        JsonElementBuildersKt.put(jsonObjectBuilder, getSourceRelatedKey().getKey("raiseHandOrder:%s"), 0);
        JsonElementBuildersKt.put(jsonObjectBuilder, getSourceRelatedKey().getKey("canPublish:%s"), Boolean.TRUE);
        // The connection id reuses the user id from BasePayload rather than a separate connection
        // value.
        JsonElementBuildersKt.put(jsonObjectBuilder, getSourceRelatedKey().getKey("connectionId:%s"), getUserId());
        // One boxed FALSE serves both audio and video, so both are reported off.
        Boolean bool = Boolean.FALSE;
        JsonElementBuildersKt.put(jsonObjectBuilder, getSourceRelatedKey().getKey("audio:%s"), bool);
        JsonElementBuildersKt.put(jsonObjectBuilder, getSourceRelatedKey().getKey("video:%s"), bool);
        return jsonObjectBuilder.build().toString();
    }

    @Override // com.lorvotix.seltarix.signaling.payload.BasePayload
    @Nullable
    public JsonElement getJsonMessage() {
        // Null since the payload is sent only as the string from getMessage.
        return null;
    }

    @NotNull
    public final PlayerSettings getSessionDataStorage() {
        return this.sessionDataStorage;
    }

    @Nullable
    public final String getIncomingLanguage() {
        return this.incomingLanguage;
    }
}
