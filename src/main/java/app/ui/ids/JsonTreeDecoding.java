/*
 * Decodes a value of type T from an already parsed JSON object, using a given deserializer and a
 * class discriminator key.
 */
package app.ui.ids;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.serialization.json.JsonObject;
import kotlinx.serialization.json.internal.JsonTreeDecoder;

public abstract class JsonTreeDecoding {
    public static final <T> T decodeFromTree(JsonFormat json, String discriminator, JsonObject element, ValueDeserializer<T> deserializer) {
        // A null argument throws before any decoding starts.
        Intrinsics.checkNotNullParameter(json, "<this>");
        Intrinsics.checkNotNullParameter(discriminator, "discriminator");
        Intrinsics.checkNotNullParameter(element, "element");
        Intrinsics.checkNotNullParameter(deserializer, "deserializer");
        // Each call builds a fresh tree decoder from the element, the discriminator and the
        // deserializer's descriptor, so no decoder state is carried between calls.
        return new JsonTreeDecoder(json, element, discriminator, deserializer.getDescriptor()).z(deserializer);
    }
}
