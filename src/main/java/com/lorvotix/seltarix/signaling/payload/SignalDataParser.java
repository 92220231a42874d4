/*
 * Turns kotlinx JSON elements into nullable Java values. parseString yields text for any element
 * kind, parseLong reads only primitives, and both return null for a null argument or an element of
 * another kind.
 */
package com.lorvotix.seltarix.signaling.payload;

import kotlinx.serialization.json.JsonElementKt;

import kotlinx.serialization.json.JsonArray;
import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.JsonObject;
import kotlinx.serialization.json.JsonPrimitive;

import org.jetbrains.annotations.Nullable;

final class SignalDataParser {

    public SignalDataParser() {
    }

    /**
     * Returns the raw content of a primitive, or the JSON text of an object or array.
     */
    @Nullable
    public final String parseString(@Nullable JsonElement element) {
        return element instanceof JsonPrimitive ? JsonElementKt.getJsonPrimitive(element).getContent()
                : element instanceof JsonObject ? JsonElementKt.getJsonObject(element).toString()
                : element instanceof JsonArray ? JsonElementKt.getJsonArray(element).toString()
                : null;
    }

    @Nullable
    public final Long parseLong(@Nullable JsonElement element) {
        // A non-primitive element gives null, but a primitive whose content is not a whole number
        // makes getLong throw instead of returning null.
        return element instanceof JsonPrimitive ? Long.valueOf(JsonElementKt.getLong(JsonElementKt.getJsonPrimitive(element))) : null;
    }
}
