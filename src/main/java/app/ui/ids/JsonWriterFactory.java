package app.ui.ids;

import kotlin.jvm.internal.Intrinsics;

public abstract class JsonWriterFactory {
    public static final JsonWriter createWriter(JsonStringBuilder sb, JsonConfig json) {
        Intrinsics.checkNotNullParameter(sb, "sb");
        Intrinsics.checkNotNullParameter(json, "json");
        // Pretty printing needs the config, so that writer gets it. The plain writer gets only the
        // builder.
        return json.getConfiguration().isPrettyPrint() ? new PrettyJsonWriter(sb, json) : new JsonWriter(sb);
    }
}
