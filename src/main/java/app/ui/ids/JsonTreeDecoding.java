package app.ui.ids;

import kotlinx.serialization.json.JsonObject;
import kotlinx.serialization.json.internal.JsonTreeDecoder;

public abstract class JsonTreeDecoding {
    public static final <T> T decodeFromTree(JsonFormat json, String discriminator, JsonObject element, ValueDeserializer<T> deserializer) {
        Checks.checkNotNullParameter(json, "<this>");
        Checks.checkNotNullParameter(discriminator, "discriminator");
        Checks.checkNotNullParameter(element, "element");
        Checks.checkNotNullParameter(deserializer, "deserializer");
        return new JsonTreeDecoder(json, element, discriminator, deserializer.getDescriptor()).z(deserializer);
    }
}
