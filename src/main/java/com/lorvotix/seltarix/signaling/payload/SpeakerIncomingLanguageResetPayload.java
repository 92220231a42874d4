/*
 * Builds a USER_STATE message that resets a speaker's language and source state. getMessage
 * assembles one JSON object and returns it as a string. The object holds, in order, the identity
 * fields from BasePayload, a fixed in/out mapping of language types, the active languages, and six
 * source-related keys set to JSON null. The storage passed in supplies the session token to
 * BasePayload and is also kept for its getter.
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

public final class SpeakerIncomingLanguageResetPayload extends BasePayload {
    @Nullable
    private final String incomingLanguage;

    @NotNull
    private final PlayerSettings sessionDataStorage;

    public SpeakerIncomingLanguageResetPayload(@NotNull String sessionId, @NotNull PlayerSettings sessionDataStorage, @Nullable String incomingLanguage) {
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
        // Both entries are constant, so every reset message carries the same activeLanguageTypes
        // object whatever the language.
        JsonElementBuildersKt.put(jsonObjectBuilder2, "in", "incoming");
        JsonElementBuildersKt.put(jsonObjectBuilder2, "out", "outgoing");
        Unit unit = Unit.INSTANCE;
        jsonObjectBuilder.put("activeLanguageTypes", jsonObjectBuilder2.build());
        JsonObjectBuilder jsonObjectBuilder3 = new JsonObjectBuilder();
        // An incoming entry is written only for a non-empty language other than SRC. "de" gives
        // incoming "de", while null, "" or "SRC" leave the key out, so only outgoing remains.
        if (CoreExtKt.isNotNullOrEmpty(this.incomingLanguage) && !Intrinsics.areEqual(this.incomingLanguage, "SRC")) {
            String str = this.incomingLanguage;
            jsonObjectBuilder3.put("incoming", JsonElementKt.JsonPrimitive(str != null ? str : "SRC"));
        }
        // Outgoing is set to SRC on every call, independent of incomingLanguage.
        jsonObjectBuilder3.put("outgoing", JsonElementKt.JsonPrimitive("SRC"));
        jsonObjectBuilder.put("activeLanguages", jsonObjectBuilder3.build());
        // Each of these six keys is sent as an explicit JSON null rather than omitted.
        // SpeakerIncomingLanguageUpdatePayload writes concrete values under the same keys.
        JsonElementBuildersKt.put(jsonObjectBuilder, getSourceRelatedKey().getKey("raiseHand:%s"), (Void) null);
        JsonElementBuildersKt.put(jsonObjectBuilder, getSourceRelatedKey().getKey("raiseHandOrder:%s"), (Void) null);
        JsonElementBuildersKt.put(jsonObjectBuilder, getSourceRelatedKey().getKey("canPublish:%s"), (Void) null);
        JsonElementBuildersKt.put(jsonObjectBuilder, getSourceRelatedKey().getKey("connectionId:%s"), (Void) null);
        JsonElementBuildersKt.put(jsonObjectBuilder, getSourceRelatedKey().getKey("audio:%s"), (Void) null);
        JsonElementBuildersKt.put(jsonObjectBuilder, getSourceRelatedKey().getKey("video:%s"), (Void) null);
        return jsonObjectBuilder.build().toString();
    }

    @Override // com.lorvotix.seltarix.signaling.payload.BasePayload
    @Nullable
    public JsonElement getJsonMessage() {
        // Null because this payload travels only as the string built by getMessage.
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
